/*
 * Opens SettingActivity from the intent the settings router starts and writes one warning to the
 * log. It then taps the version label three times and once more, checking the DiagCore outbox for
 * a zip named after the user id. No file may appear after three taps. After the fourth tap exactly
 * one file is awaited, and the joined text of all its entries must contain the logged warning.
 */
package com.brivetia.setting

import android.app.Activity
import android.app.Application
import android.view.View
import app.router.PersonalPageRouter
import com.brivetia.R
import com.brivetia.log.VLog
import com.brivetia.network.LocalBackend
import com.tencent.tddiag.proguard.DiagCore
import java.util.zip.ZipFile
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings, opened through the settings router: the version tapped four times uploads the recent logs; three taps upload nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingVersionTapTest {
    init { LocalBackend.start() }

    @Test
    fun fourTapsOnTheVersionUploadTheRecentLogs() {
        val userId = LocalBackend.login("13960000031").user.id
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PersonalPageRouter.openSettings(host)
        val screen = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        VLog.w("Setting", "before the report")
        // Only files prefixed with the user id and an underscore count, so other outbox files are
        // ignored.
        fun uploads() = DiagCore.outbox().listFiles().orEmpty().filter { it.name.startsWith("${userId}_") }

        val version = screen.findViewById<View>(R.id.tvSettingAppVersion)
        repeat(3) { version.performClick() }
        assertTrue(uploads().isEmpty())
        version.performClick()
        val zip = LocalBackend.await("log upload") { uploads().singleOrNull() }
        val text = ZipFile(zip).use { z -> z.entries().toList().joinToString { z.getInputStream(it).reader().readText() } }
        assertTrue(text, "before the report" in text)
    }
}
