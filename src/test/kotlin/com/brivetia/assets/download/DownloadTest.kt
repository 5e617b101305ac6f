package com.brivetia.assets.download

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsKit
import com.brivetia.assets.new1.AssetsCreationDetailsActivity
import com.brivetia.model.Creation
import com.brivetia.model.PlanType
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.AssetsRepository
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.DownloadUtil
import com.brivetia.utils.UserSessionStore
import java.io.ByteArrayInputStream
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/** Download from a creation's detail screen: a free user gets the file with the mark, a paid one the file without it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DownloadTest {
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

    /** Which of the creation's two files the app handed to the system's download manager. */
    private fun downloads(creation: Creation) = listOfNotNull(creation.uri, creation.nomarkUri).filter { DownloadUtil.isEnqueued(it) }

    /** The bottom-right corner of a served picture, where the mark goes. */
    private fun corner(uri: String) = ImageIO.read(ByteArrayInputStream(URL(uri).readBytes())).let { it.getRGB(it.width - 1, it.height - 1) and 0xFFFFFF }

    @Test
    fun freeUserDownloadsTheMarkedFile() {
        val (creation, _) = detail("13950000311")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvWithMark).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(creation.uri), downloads(creation))
        assertEquals(0xFFFFFF, corner(creation.uri!!))
    }

    @Test
    fun paidUserDownloadsTheFileWithoutMark() {
        val (creation, _) = detail("13950000312", paid = true)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<SwitchCompat>(R.id.switchOffPeak).isChecked = true
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(creation.nomarkUri), downloads(creation))
        assertNotEquals(creation.uri, creation.nomarkUri)
        assertNotEquals(0xFFFFFF, corner(creation.nomarkUri!!))
    }

    @Test
    fun freeUserAskingForNoMarkGetsNoFileWithoutAFinishedAd() {
        val (creation, screen) = detail("13950000313")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvWithoutMark).performClick()
        // The backend hands out an ad token and the app offers the ad; the ad stand-in never finishes one.
        LocalBackend.await("ad offer") { AssetsKit.views(AssetsKit.layout(screen)).firstOrNull { it.id == R.id.btnOk && it.isShown } }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), downloads(creation))
        assertEquals(0, runBlocking { AssetsRepository.assetsMissionsQuota("watch_ad_watermark").first() }.usedToday)
    }
}
