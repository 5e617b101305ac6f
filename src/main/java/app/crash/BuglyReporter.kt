/*
 * Wraps the Bugly SDK. init configures it with device, user and build details and then starts it.
 * The two report methods forward handled errors to Bugly. During crash handling, Bugly calls
 * CrashExtraProvider, which adds page history and the newest log.
 */
package app.crash

import android.content.Context
import android.os.Build
import com.tencent.bugly.library.Bugly
import com.tencent.bugly.library.BuglyBuilder
import com.tencent.bugly.library.BuglyLogLevel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.UserSessionStore

object BuglyReporter {

    /**
     * Forwards a caught throwable with its thread, its message and an optional raw payload;
     * isUpload is passed through unchanged.
     */
    fun reportCaughtException(
        thread: Thread,
        throwable: Throwable,
        msg: String?,
        extraData: ByteArray?,
        isUpload: Boolean
    ) {
        Bugly.handleCatchException(thread, throwable, msg, extraData, isUpload)
    }

    fun reportException(
        category: Int,
        errorType: String,
        errorMsg: String,
        stack: String,
        extraInfo: MutableMap<String, String>
    ) {
        Bugly.postException(category, errorType, errorMsg, stack, extraInfo)
    }

    fun init(applicationContext: Context) {

        val builder = BuglyBuilder("YOUR_BUGLY_APP_ID", "YOUR_BUGLY_APP_KEY")
            .apply {
                setServerHostType("https://pro.bugly.qq.com")
                // The device id becomes the report's unique id and is also printed to standard
                // output.
                uniqueId = DeviceIdHelper.getDeviceId(applicationContext).also {
                    println("uniqueId is $it")
                }
                // If there is no user info, or the user has no id, the user id falls back to an
                // empty string.
                userId = (UserSessionStore.getUserInfo()?.id ?: "").also {
                    println("userId is $it")
                }
                deviceModel = Build.MODEL
                appVersion = AppInfoHelper.getVersionName()
                buildNumber = AppInfoHelper.getVersionCode().toString()
                appVersionType = "Release"
                logLevel = BuglyLogLevel.LEVEL_OFF
                enableAllThreadStackCrash = true
                enableAllThreadStackAnr = true
                enableCrashProtect = true
                debugMode = false
                // The listener is placed on the builder here, so Bugly.init receives it along with
                // the other settings.
                setCrashHandleListener(CrashExtraProvider())
            }

        Bugly.init(applicationContext, builder)
    }
}
