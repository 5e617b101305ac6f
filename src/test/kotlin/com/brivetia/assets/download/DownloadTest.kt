package com.brivetia.assets.download

import android.app.Activity
import android.app.DownloadManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsKit
import com.brivetia.assets.new1.AssetsCreationDetailsActivity
import com.brivetia.model.Creation
import com.brivetia.model.PlanType
import com.brivetia.network.LocalBackend
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore
import java.io.ByteArrayInputStream
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Download (job 31) from a creation's detail screen: a free user gets the file with the mark, a paid one the file without it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DownloadTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun detail(phone: String, paid: Boolean = false): Pair<Creation, Activity> {
        StartHarness.install()
        AppInitializer.domesticCache = false
        LocalBackend.start()
        val login = LocalBackend.login(phone)
        // A paid plan can't be bought here (payment is a stand-in): the test sets it on the session itself.
        if (paid) UserSessionStore.updateUserInfo(login.user.copy(subsPlan = PlanType.PREMIUM))
        val creation = AssetsKit.creation("a paper boat on a pond")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AssetsCreationDetailsActivity.start(host, creation.id)
        val screen = Robolectric.buildActivity(AssetsCreationDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        LocalBackend.await("detail loaded") { AssetsCreationDetailsActivity::class.java.getDeclaredField("creationDetailResponse").apply { isAccessible = true }.get(screen) }
        screen.findViewById<View>(R.id.btnRight1).performClick()
        AssetsKit.tap(screen, screen.getString(R.string.video_player_more_download))
        return creation to screen
    }

    /** The files handed to the system's download manager. */
    private fun downloads() = app.getSystemService(DownloadManager::class.java).query(DownloadManager.Query()).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) else null }.toList()
    }

    /** The bottom-right corner of a served picture, where the mark goes. */
    private fun corner(uri: String) = ImageIO.read(ByteArrayInputStream(URL(uri).readBytes())).let { it.getRGB(it.width - 1, it.height - 1) and 0xFFFFFF }

    @Test
    fun freeUserDownloadsTheMarkedFile() {
        val (creation, _) = detail("13950000311")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvWithMark).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(creation.uri), downloads().filter { it == creation.uri || it == creation.nomarkUri })
        assertEquals(0xFFFFFF, corner(creation.uri!!))
    }

    @Test
    fun paidUserDownloadsTheFileWithoutMark() {
        val (creation, _) = detail("13950000312", paid = true)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<SwitchCompat>(R.id.switchOffPeak).isChecked = true
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(creation.nomarkUri), downloads().filter { it == creation.uri || it == creation.nomarkUri })
        assertNotEquals(creation.uri, creation.nomarkUri)
        assertNotEquals(0xFFFFFF, corner(creation.nomarkUri!!))
    }

    @Test
    fun freeUserAskingForNoMarkGetsNoFileWithoutAFinishedAd() {
        val (creation, _) = detail("13950000313")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvWithoutMark).performClick()
        Thread.sleep(1500)
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), downloads().filter { it == creation.uri || it == creation.nomarkUri })
    }
}
