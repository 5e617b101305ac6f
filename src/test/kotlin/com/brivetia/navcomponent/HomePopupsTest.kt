package com.brivetia.navcomponent

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.navcomponent.dialog.SquareThemePopupDialog
import com.brivetia.navcomponent.popup.PopupManager
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.EncryptedPrefs
import com.brivetia.utils.MmkvStore
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.util.Calendar

/** Home popups: entering the main screen shows the first popup whose data the backend holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomePopupsTest {
    @Before
    fun freshProcess() {
        StartHarness.install()
        LocalBackend.start()
        // PopupManager lives as long as the process; each test is a fresh start of the app.
        PopupManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // and no guide, themed event or check-in has been shown today yet (other tests of this JVM may have shown one)
        EncryptedPrefs.get().putValue("key_first_user_dialog", 0L)
        MmkvStore.getInstance("key_user_file").apply { put2("key_square_theme_dialog", 0L); put2("key_daily_check_in_dialog", 0L) }
        SquareThemePopupDialog::class.java.getDeclaredField("isShowing").apply { isAccessible = true }.set(null, false)
    }

    private fun main(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<App>()
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    }

    @Test
    fun dailyCheckInClaimsTheDaysCredits() {
        LocalBackend.login("13920000011")
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        val main = main()
        // a new user's first session gets no themed event, so the check-in popup comes
        LocalBackend.await("check-in popup") { main.window.decorView.findViewById<View>(R.id.btnCheckIn) }.performClick()
        LocalBackend.await("claimed") { runBlocking { UserRepository.queryCredits().first() }.credits.takeIf { it > before } }
        assertEquals(before + 5, runBlocking { UserRepository.queryCredits().first() }.credits)
    }

    @Test
    fun checkInShownOnThisDateLastYearComesAgain() {
        LocalBackend.login("13920000013")
        val lastYear = Calendar.getInstance().run { val day = get(Calendar.DAY_OF_YEAR); add(Calendar.YEAR, -1); set(Calendar.DAY_OF_YEAR, day); timeInMillis }
        MmkvStore.getInstance("key_user_file").put2("key_daily_check_in_dialog", lastYear)
        val main = main()
        LocalBackend.await("check-in popup") { main.window.decorView.findViewById<View>(R.id.btnCheckIn) }
    }

    @Test
    fun themedEventComesFirstAndTheCheckInOnTheNextVisit() {
        LocalBackend.login("13920000012")
        LocalBackend.login("13920000012") // a returning user: the running themed event is announced
        val first = main()
        val theme = LocalBackend.await("themed-event popup") { first.window.decorView.findViewById<View>(R.id.slExperience) }
        assertNull(first.window.decorView.findViewById<View>(R.id.btnCheckIn))
        (theme.parent as View).findViewById<View>(R.id.ivClose).performClick() // closed for today
        val next = main()
        LocalBackend.await("check-in popup") { next.window.decorView.findViewById<View>(R.id.btnCheckIn) }
        assertNull(next.window.decorView.findViewById<View>(R.id.slExperience))
    }

    @Test
    fun signedOutVisitorGetsTheNewUserRewardGuide() {
        UserSessionStore.logout()
        val main = main()
        // the check-in needs a user and fails; the first-user guide shows the reward the backend holds for visitors
        val text = LocalBackend.await("first-user guide") {
            main.window.decorView.findViewById<TextView>(R.id.tvContent1)?.text?.toString()?.takeIf { it.contains("80") }
        }
        assertTrue(text.contains("80"))
    }

    @Test
    fun closingTheNewUserGuideLetsTheNextVisitShowTheCheckIn() {
        UserSessionStore.logout()
        val first = main()
        val guide = LocalBackend.await("first-user guide") { first.window.decorView.findViewById<View>(R.id.tvContent1)?.takeIf { it.isShown } }
        (guide.parent as View).findViewById<View>(R.id.ivClose).performClick()
        LocalBackend.login("13920000014")
        val next = main()
        LocalBackend.await("check-in popup") { next.window.decorView.findViewById<View>(R.id.btnCheckIn) }
    }
}
