/*
 * Stores the SDK version under the app id key in preferences and logs an init line only when the
 * stored value differs; DiagCore schedules it on its executor after host init.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import com.tencent.tddiag.util.LogUtil

internal class BuglyInitTask(context: Context) : Runnable {
    private val appId = "YOUR_BUGLY_APP_ID"
    private val appVersion = "0.4.11"
    private val diagContext = context
    override fun run() {
        val sp = diagContext.getSharedPreferences(
            "BuglySdkInfos",
            Context.MODE_PRIVATE,
        )
        val lastAppVersion = sp.getString(appId, null)
        // A null value on the first run counts as a change.
        if (appVersion != lastAppVersion) {
            LogUtil.i("tddiag.core", "initBugly appid=$appId, version=$appVersion")
            sp.edit().putString(appId, appVersion).apply()
        } else {
            LogUtil.d("tddiag.core", "initBugly skip same version")
        }
    }
}
