/*
 * Youth mode tests on a domestic build that the remote config marks as under review. Before each
 * test, setup starts the harness and the backend, selects the domestic build, sets the device
 * brand and writes a remote-config file with under_review true. It then initializes
 * RemoteConfigManager from that file and asserts that ReviewGate agrees. The tests enter a
 * password through typePassword: on the main screen's dialog to set it, and in Settings to leave
 * youth mode. After each test, teardown goes back to the overseas build and deletes the file so
 * other test classes do not start under review.
 */
package com.brivetia.home.new1

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.update.RemoteConfigManager
import app.update.ReviewGate
import java.util.concurrent.TimeUnit
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import com.brivetia.setting.SettingActivity
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore
import com.tencent.rdelivery.RDelivery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Youth mode, on a domestic OPPO build under review: set from the main screen's dialog, left in Settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class YouthModeTest {
    /**
     * A getter, so each use asks the provider for the application again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * The steps run in order: the config file has to be in place before RemoteConfigManager.init
     * reads it.
     */
    @Before
    fun underReview() {
        StartHarness.install()
        LocalBackend.start()
        AppInitializer.domesticCache = true
        ShadowBuild.setBrand("OPPO")
        // The file's directory may not exist yet in a fresh test sandbox, so it is created before
        // writing.
        RDelivery.remoteFile(app, "YOUR_APP_ID").apply { parentFile!!.mkdirs() }.writeText("""{"under_review": true}""")
        RemoteConfigManager.init(app)
        // Fails in setup, not in the test, if the config was not picked up.
        assertTrue(ReviewGate.isUnderReview())
    }

    @After
    fun overseas() {
        AppInitializer.domesticCache = false
        RDelivery.remoteFile(app, "YOUR_APP_ID").delete()
    }

    /**
     * Waits until the hidden password field is shown, types the digits and taps submit.
     */
    private fun typePassword(root: View, digits: String) {
        LocalBackend.await("password dialog") { root.findViewById<EditText>(R.id.etHiddenInput)?.takeIf { it.isShown } }.setText(digits)
        root.findViewById<View>(R.id.tvSubmit).performClick()
        // a tap counts again after the buttons' debounce time
        Thread.sleep(650)
        ShadowLooper.idleMainLooper(650, TimeUnit.MILLISECONDS)
    }

    /**
     * The dialog shown when MainActivity starts leads to password entry; a short password is
     * refused, and four digits set it and select the first main tab.
     */
    @Test
    fun mainScreenDialogSetsThePassword() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The dialog is shown while the activity starts, so the test waits for it to appear among
        // the shown dialogs.
        val dialog = LocalBackend.await("youth mode dialog") { ShadowDialog.getShownDialogs().filterIsInstance<YouthModeDialog>().firstOrNull() }
        dialog.binding.rightTv.performClick()
        typePassword(main.window.decorView, "123") // too short: the tip shows and nothing is set
        assertEquals(View.VISIBLE, main.window.decorView.findViewById<View>(R.id.tvErrorTips).visibility)
        assertFalse(UserSessionStore.hasYouthModePassword())

        typePassword(main.window.decorView, "1234")
        assertEquals("1234", UserSessionStore.getYouthModePassword())
        // Once the password is set, the first main tab is selected.
        assertTrue(main.findViewById<View>(R.id.tvMainTab1).isSelected)
    }

    /**
     * In Settings a wrong password keeps youth mode on, while the stored password turns it off and
     * closes the screen.
     */
    @Test
    fun settingsLeavesOnlyWithThePassword() {
        // The password is stored before Settings is built, so the screen starts with youth mode
        // on.
        UserSessionStore.setYouthModePassword("4321")
        val settings = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()
        assertEquals("已开启", settings.findViewById<TextView>(R.id.tvYouthModeState).text.toString())

        settings.findViewById<View>(R.id.tvSettingYouthMode).performClick()
        typePassword(settings.window.decorView, "1111") // another password keeps youth mode on
        assertEquals("4321", UserSessionStore.getYouthModePassword())

        settings.findViewById<View>(R.id.tvSettingYouthMode).performClick()
        // With the right password the stored password is removed and Settings finishes.
        typePassword(settings.window.decorView, "4321")
        assertFalse(UserSessionStore.hasYouthModePassword())
        assertTrue(settings.isFinishing)
    }
}
