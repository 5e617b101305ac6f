package com.brivetia.onboarding

import android.app.Application
import com.brivetia.StartHarness
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 1: the launcher screen sends a first run to the welcome guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashRoutingTest {
    @Test
    fun firstRunOpensWelcomeGuide() {
        StartHarness.install()
        val app = RuntimeEnvironment.getApplication()
        AppInfoHelper.application = app
        AppInitializer.domesticCache = false
        assertFalse(UserSessionStore.isWelcomeV1Shown())

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()

        assertTrue(splash.isFinishing)
        assertEquals(WelcomeGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
