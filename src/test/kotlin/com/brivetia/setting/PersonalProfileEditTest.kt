/*
 * Renames the signed-in user through the account screen, the profile screen and its name sheet,
 * then compares the screen and the backend. rename expects a logged-in session: it builds each
 * screen from the intent the previous one started, fills the name field once the sheet shows and
 * taps save. backendName takes the first value of the user-info flow under runBlocking, so the
 * check reads what the repository returns rather than the label on screen.
 */
package com.brivetia.setting

import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.mine.MineScreens.toast
import com.brivetia.mine.MineScreens.views
import org.robolectric.annotation.experimental.LazyApplication
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brivetia.R
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Edit profile: from the account screen, a new nickname is saved to the backend; one under four characters is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PersonalProfileEditTest {

    private fun start() {
        StartHarness.install()
        LocalBackend.start()
    }

    private fun rename(name: String): PersonalProfileActivity {
        val account = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        account.findViewById<View>(R.id.tvEditPersonalData).performClick()
        val intent = LocalBackend.await("profile screen") { shadowOf(account).nextStartedActivity }
        val profile = Robolectric.buildActivity(PersonalProfileActivity::class.java, intent).setup().get()
        profile.findViewById<View>(R.id.tvUserName).performClick()
        LocalBackend.await("name sheet") { profile.window.decorView.findViewById<EditText>(R.id.tvSettingEditName) }.setText(name)
        profile.window.decorView.findViewById<View>(R.id.tvSettingEditNameSave).performClick()
        return profile
    }

    private fun backendName() = runBlocking { UserRepository.getUserInfo().first() }.nickname

    @Test
    fun newNicknameIsSavedAndShown() {
        start()
        LocalBackend.login("13960000051")
        val profile = rename("Kite Flyer")
        // The label is polled until it shows the new name, since saving completes after the click.
        LocalBackend.await("name shown") { profile.findViewById<TextView>(R.id.tvUserName).text.toString().takeIf { it == "Kite Flyer" } }
        assertEquals("Kite Flyer", backendName())
    }

    @Test
    fun shortNicknameIsRefused() {
        start()
        // The nickname from login is kept so the test can prove that a three-character name leaves
        // the stored one unchanged.
        val before = LocalBackend.login("13960000052").user.nickname
        val profile = rename("abc")
        // The toast must match the length-hint string resource exactly.
        LocalBackend.await("length hint") { toast()?.takeIf { it == profile.getString(R.string.setting_username_length) } }
        assertEquals(before, backendName())
    }
}
