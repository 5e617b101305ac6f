/*
 * Opens the delete sheet from settings for a logged-in user, then either confirms or closes it and
 * checks whether the account survives. openDeleteSheet, shared by both tests, initialises DialogX
 * with the application and taps the settings entry. It then builds the account screen from the
 * intent settings started and taps deregister. The sheet's views are then looked up in the
 * window's decor view. Whether an account survives is judged by logging in with the same phone
 * again and comparing the user id.
 */
package com.brivetia.setting

import android.app.Application
import android.view.View
import com.brivetia.R
import com.brivetia.network.LocalBackend
import com.brivetia.utils.UserSessionStore
import com.kongzue.dialogx.DialogX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Delete account: from settings to the account screen, where the confirm sheet deletes the account and the close button keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDeleteTest {
    /**
     * Runs before each test, since JUnit builds a new instance for every test method.
     */
    init { LocalBackend.start() }

    private fun openDeleteSheet(): AccountSettingsActivity {
        DialogX.init(RuntimeEnvironment.getApplication())
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tvSettingAccountSetting).performClick()
        val intent = LocalBackend.await("account screen") { shadowOf(settings).nextStartedActivity }
        val account = Robolectric.buildActivity(AccountSettingsActivity::class.java, intent).setup().get()
        account.findViewById<View>(R.id.tvDeregisterAccount).performClick()
        return account
    }

    @Test
    fun confirmedDeletionEndsTheAccount() {
        val id = LocalBackend.login("13960000041").user.id
        val account = openDeleteSheet()
        LocalBackend.await("confirm") { account.window.decorView.findViewById<View>(R.id.settingCancelAccountConfirm) }.performClick()

        LocalBackend.await("signed out") { UserSessionStore.getUserInfo() == null }
        // the same phone now signs up a new account
        assertNotEquals(id, LocalBackend.login("13960000041").user.id)
    }

    @Test
    fun closedSheetKeepsTheAccount() {
        val id = LocalBackend.login("13960000042").user.id
        val account = openDeleteSheet()
        LocalBackend.await("close") { account.window.decorView.findViewById<View>(R.id.ivSettingClose) }.performClick()
        // Waiting for the confirm view to disappear shows the sheet is gone before the session is
        // read.
        LocalBackend.await("sheet closed") { account.window.decorView.findViewById<View>(R.id.settingCancelAccountConfirm) == null }
        assertEquals(id, UserSessionStore.getUserInfo()?.id)
        assertEquals(id, LocalBackend.login("13960000042").user.id)
    }
}
