package com.brivetia

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.brivetia.onboarding.SplashActivity
import com.brivetia.onboarding.WelcomeGuideActivity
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

/** App and SplashActivity from the manifest, through each branch of the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartPathTest {

    private fun start(domestic: Boolean, privacyAgreed: Boolean, welcomeShown: Boolean): App {
        StartHarness.install()
        AppInitializer.domesticCache = domestic
        val app = ApplicationProvider.getApplicationContext<App>()
        // The stored flags, as a run that did or did not get this far left them.
        EncryptedPrefs.get().putValue("privacy1", privacyAgreed)
        EncryptedPrefs.get().putValue("welcomeV1", welcomeShown)
        return app
    }

    private fun launch(app: App): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun firstRunShowsWelcomeAndSkipOpensMain() {
        val app = start(domestic = false, privacyAgreed = false, welcomeShown = false)
        val splash = launch(app)
        assertTrue(splash.isFinishing)
        val welcomeIntent = shadowOf(app).nextStartedActivity
        assertEquals(WelcomeGuideActivity::class.java.name, welcomeIntent.component!!.className)

        val welcome = Robolectric.buildActivity(WelcomeGuideActivity::class.java, welcomeIntent).setup().get()
        welcome.findViewById<View>(R.id.slSkip).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(UserSessionStore.isWelcomeV1Shown())
    }

    @Test
    fun welcomeShownGoesStraightToMain() {
        val app = start(domestic = false, privacyAgreed = false, welcomeShown = true)
        launch(app)
        val mainIntent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        // MainActivity comes up on the Home tab, its fragment in the content frame
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(main.findViewById<View>(R.id.tvMainTab0).isSelected)
        assertTrue(main.supportFragmentManager.fragments.any { it.isVisible })
    }

    @Test
    fun declinedPrivacyEndsTheProcessAndRecordsNothing() {
        val app = start(domestic = true, privacyAgreed = false, welcomeShown = false)
        val splash = launch(app)
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        val exits = mutableListOf<Int>()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit($status)")
            }
        })
        try {
            runCatching {
                splash.window.decorView.findViewById<View>(R.id.btnNotAccept).performClick()
                ShadowLooper.idleMainLooper()
            }
        } finally {
            System.setSecurityManager(previous)
        }
        assertEquals(listOf(0), exits)
        assertFalse(UserSessionStore.isPrivacyAgreed())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
