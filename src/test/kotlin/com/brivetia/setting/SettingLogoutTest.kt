/*
 * Logs in, opens SettingActivity, taps its logout entry, then confirms once the sheet's button
 * appears in the window. DialogX is initialised with the application before the screen is built,
 * and the backend is started in init before each test. The test passes when the screen is
 * finishing and the stored session is gone.
 */
package com.brivetia.setting

import android.app.Application
import android.view.View
import com.brivetia.R
import com.brivetia.network.LocalBackend
import com.brivetia.utils.UserSessionStore
import com.kongzue.dialogx.DialogX
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Settings job: log out from the settings screen's logout sheet ends the session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingLogoutTest {
    init { LocalBackend.start() }

    @Test
    fun logoutSheetEndsTheSessionAndClosesSettings() {
        DialogX.init(RuntimeEnvironment.getApplication())
        LocalBackend.login("13800000301")
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.tvSettingLogout).performClick()

        val confirm = LocalBackend.await("logout sheet") { screen.window.decorView.findViewById<View>(R.id.tvLogout) }
        confirm.performClick()

        // takeIf maps false to null, so the await keeps polling until both conditions hold.
        LocalBackend.await("session ended and settings closed") { (screen.isFinishing && UserSessionStore.getUserInfo() == null).takeIf { it } }
    }
}
