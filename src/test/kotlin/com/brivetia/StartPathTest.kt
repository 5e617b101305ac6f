/*
 * Drives the app from its manifest launcher entry through SplashActivity's branches (privacy
 * prompt, welcome guide, main screen) and on to login, deep links and the main tabs' contents, all
 * against LocalBackend. Every test first calls start, which installs StartHarness, sets the build
 * flag, starts the backend and resets the stored session and flags before App is created lazily on
 * the first getApplicationContext. Robolectric only records the activities the app starts: started
 * takes the recorded start intents, and next builds the wanted activity from its intent with
 * setup, so each screen change is an explicit step. Asynchronous results are awaited through
 * LocalBackend.await, whose block returns null until the awaited state is there.
 */
package com.brivetia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.creatortool.subjects.PreviewSubjectsActivity
import com.brivetia.login.LoginVerificationCodeActivity
import com.brivetia.login.PhoneLoginActivity
import com.brivetia.login.view.VerificationCodeInputView
import com.brivetia.network.LocalBackend
import com.brivetia.onboarding.SplashActivity
import com.brivetia.onboarding.WelcomeGuideActivity
import com.brivetia.upgrade.UpgradeDialogFragment
import com.brivetia.video.CommonVideoPlay
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.EncryptedPrefs
import com.brivetia.utils.UserSessionStore
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/** App and SplashActivity from the manifest, through each branch of the start, on to the main screen, login and a deep link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartPathTest {

    /**
     * Order matters: the harness and domesticCache must be in place before getApplicationContext
     * creates App, because App.onCreate loads React Native and opens EncryptedPrefs, and the flags
     * must be written after logout so they are the last values stored.
     */
    private fun start(domestic: Boolean, privacyAgreed: Boolean, welcomeShown: Boolean): App {
        StartHarness.install()
        AppInitializer.domesticCache = domestic
        LocalBackend.start()
        val app = ApplicationProvider.getApplicationContext<App>()
        // a session that an earlier test in this JVM left behind
        UserSessionStore.logout()
        // The stored flags, as a run that did or did not get this far left them.
        EncryptedPrefs.get().putValue("privacy1", privacyAgreed)
        EncryptedPrefs.get().putValue("welcomeV1", welcomeShown)
        return app
    }

    /**
     * Going through getLaunchIntentForPackage checks that the manifest's launcher entry really is
     * SplashActivity; idling the main looper after setup runs the work the splash posted, so its
     * next start is already recorded.
     */
    private fun launch(app: App): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    /** The app's next start of [type]; other starts in between are passed over. */
    private fun started(app: App, type: Class<out Activity>): Intent = LocalBackend.await(type.simpleName) {
        // Each nextStartedActivity call removes one recorded start and returns null when none is
        // left, which ends the sequence; firstOrNull stops at the first match, so starts of other
        // types before it are dropped for good, and if there is no match yet the block returns
        // null and the wait goes on.
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
    }

    /** Builds the activity that the app started, as the system would. */
    private fun <T : Activity> next(app: App, type: Class<T>): T = Robolectric.buildActivity(type, started(app, type)).setup().get()

    @Test
    fun firstRunWelcomeSkipThenMineLogsInWithTheSentCodeAndShowsCredits() {
        // Outside the domestic build an unagreed privacy flag doesn't hold the splash: it finishes
        // at once and the welcome guide is the next start.
        val app = start(domestic = false, privacyAgreed = false, welcomeShown = false)
        val backend = LocalBackend.server
        assertTrue(launch(app).isFinishing)
        val welcome = next(app, WelcomeGuideActivity::class.java)
        // the welcome clip, from the app's assets
        val player = welcome.findViewById<CommonVideoPlay>(R.id.pvWelcomePlayerView).exoPlayer
        assertEquals("asset:///video/welcome.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The player's URI alone doesn't prove the clip ships with the app, so the asset is opened
        // and must hold bytes.
        app.assets.open("video/welcome.mp4").use { assertTrue(it.available() > 0) }
        welcome.findViewById<View>(R.id.slSkip).performClick()
        // Skip stores the welcome flag itself, before the main screen is built.
        assertTrue(UserSessionStore.isWelcomeV1Shown())
        val main = next(app, MainActivity::class.java)

        // Mine needs a login: the login screen, the code the backend sent, the code screen
        main.findViewById<View>(R.id.tvMainTab4).performClick()
        val login = next(app, PhoneLoginActivity::class.java)
        login.findViewById<EditText>(R.id.etLoginPhone).setText(EMAIL)
        login.findViewById<View>(R.id.btnGetCode).performClick()
        val codeScreen = next(app, LoginVerificationCodeActivity::class.java)
        // outbox holds (recipient, code) pairs; last picks the newest code sent to this address,
        // so a code from an earlier test in the same JVM isn't used.
        val code = backend.outbox.last { it.first == EMAIL }.second
        // No button is pressed after the code: filling the view's input alone has to lead to a
        // session, which the next wait checks.
        codeScreen.findViewById<VerificationCodeInputView>(R.id.vcvVerificationCode).editText.setText(code)
        // Waiting for a session with this email, rather than any session, keeps a stale user from
        // passing.
        LocalBackend.await("session") { UserSessionStore.getUserInfo()?.takeIf { it.email == EMAIL } }

        // Mine is tapped again after login so it shows the signed-in user instead of sending to
        // login.
        main.findViewById<View>(R.id.tvMainTab4).performClick()
        // single also checks the backend made exactly one account for this email.
        val credits = backend.users.values.single { it.email == EMAIL }.credits
        val shown = LocalBackend.await("credits on Mine") {
            // The field is empty until the user's data arrives, so an empty text keeps the wait
            // going.
            main.findViewById<TextView>(R.id.tvMineUserVipIntegral)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertEquals(credits.toString(), shown)

        // Each tab's lists sit in their refresh layouts: none shows SmartRefreshLayout's empty-content message
        val empty = app.getString(R.string.srl_content_empty)
        // flMainTab3 is a frame rather than a text tab, but a click selects it like the others;
        // the resource entry name as the assertion message names the tab whose list failed.
        for (tab in listOf(R.id.tvMainTab0, R.id.tvMainTab1, R.id.flMainTab3, R.id.tvMainTab4)) {
            main.findViewById<View>(tab).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(app.resources.getResourceEntryName(tab), texts(main.window.decorView).contains(empty))
        }
    }

    /**
     * Depth first over the whole tree, hidden views included, so an empty-content message fails
     * the check even while it isn't visible; EditText and other TextView subclasses count as
     * texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun acceptedPrivacyStartsTheLateModulesAndGoesOnThroughWelcomeToMain() {
        // In the domestic build an unagreed privacy flag shows the prompt inside the splash
        // window, which is why its buttons are found through the decor view.
        val app = start(domestic = true, privacyAgreed = false, welcomeShown = false)
        val splash = launch(app)
        splash.window.decorView.findViewById<View>(R.id.btnAccept).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(UserSessionStore.isPrivacyAgreed())
        next(app, WelcomeGuideActivity::class.java).findViewById<View>(R.id.slSkip).performClick()
        // The domestic build opens on Square, its Home and Create tabs hidden
        val main = next(app, MainActivity::class.java)
        // The domestic build starts on the second tab with the first one gone, not merely
        // unselected.
        assertTrue(main.findViewById<View>(R.id.tvMainTab1).isSelected)
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvMainTab0).visibility)
    }

    @Test
    fun sharedSubjectLinkOpensMainAndThePreview() {
        val app = start(domestic = false, privacyAgreed = false, welcomeShown = true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("brivetia://app/app?object_type=share_element&object_id=el42&utm_source=test"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving the browsable link through the package manager checks the manifest's intent
        // filter as a browser would use it.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        Robolectric.buildActivity(MainActivity::class.java, link.setClassName(app, target.name)).setup()
        // the preview opens on the shared subject
        val preview = next(app, PreviewSubjectsActivity::class.java)
        // The link's object_id comes through unchanged as the preview's subject_id extra.
        assertEquals("el42", preview.intent.getStringExtra("subject_id"))
        assertFalse(preview.isFinishing)
    }

    @Test
    fun webLinkOpensTheAppsOwnPageButNoOtherSite() {
        val app = start(domestic = false, privacyAgreed = false, welcomeShown = true)
        fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse("brivetia://app/app?object_type=webview&url=" + Uri.encode(url)))
            .setClassName(app, MainActivity::class.java.name)
        // The first link points to a foreign site and must lead to no web screen; the sequence
        // drains every recorded start to check that.
        val main = Robolectric.buildActivity(MainActivity::class.java, link("https://www.other-site.example/page")).setup()
        ShadowLooper.idleMainLooper()
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CommonWebActivity::class.java.name })
        // newIntent hands the second link to the running MainActivity, so the new-intent path is
        // tested as well as the launch path.
        main.newIntent(link("https://www.studio.example/terms?headless=false"))
        // The URL, query included, reaches the web screen's webUrl extra as it was encoded into
        // the link.
        assertEquals("https://www.studio.example/terms?headless=false", started(app, CommonWebActivity::class.java).getStringExtra("webUrl"))
    }

    @Test
    fun welcomeShownGoesStraightToMain() {
        val app = start(domestic = false, privacyAgreed = false, welcomeShown = true)
        launch(app)
        // Taking only the first recorded start also checks that nothing else was started before
        // the main screen.
        val mainIntent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        // MainActivity comes up on the Home tab, its fragment in the content frame
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(main.findViewById<View>(R.id.tvMainTab0).isSelected)
        assertTrue(main.supportFragmentManager.fragments.any { it.isVisible })
        // The upgrade check on entering finds no strategy in the Shiply stand-in: no upgrade dialog
        assertNull(main.supportFragmentManager.findFragmentByTag(UpgradeDialogFragment::class.java.simpleName))
    }

    @Test
    fun declinedPrivacyEndsTheProcessAndRecordsNothing() {
        // The domestic build with privacy unagreed waits on the prompt: the splash stays and
        // starts nothing.
        val app = start(domestic = true, privacyAgreed = false, welcomeShown = false)
        val splash = launch(app)
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        val exits = mutableListOf<Int>()
        val previous = System.getSecurityManager()
        // The manager records each exit status and throws instead of letting the JVM exit;
        // checkPermission allows everything else, which the restore in the finally block also
        // needs.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit($status)")
            }
        })
        try {
            // runCatching swallows the SecurityException that the blocked exit throws out of the
            // click.
            runCatching {
                splash.window.decorView.findViewById<View>(R.id.btnNotAccept).performClick()
                ShadowLooper.idleMainLooper()
            }
        } finally {
            System.setSecurityManager(previous)
        }
        // Exactly one exit with status 0 was asked for, and the privacy flag stayed false.
        assertEquals(listOf(0), exits)
        assertFalse(UserSessionStore.isPrivacyAgreed())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private companion object {
        /**
         * Typed into the phone field of the login screen, then used to find the sent code, the
         * session and the backend account.
         */
        const val EMAIL = "start1@mail.example"
    }
}
