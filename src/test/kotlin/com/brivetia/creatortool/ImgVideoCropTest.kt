/*
 * Runs the image-to-video flow end to end under Robolectric against LocalBackend. A generated
 * 400x300 PNG is picked, cropped to 16:9 in ImgCropActivity and sent with a prompt, and then the
 * listed task and the credit balance are checked. Activity results are passed by hand: each
 * started intent is taken from the screen's shadow and either answered or built into an activity.
 * Its result is then fed back to the creator tool screen with receiveResult.
 */
package com.brivetia.creatortool

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import com.brivetia.creatortool.util.cropFilePath
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** A picked photo is cropped to 16:9 on the crop screen, uploaded, and an image-to-video task is created from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImgVideoCropTest {
    /**
     * The backend starts when the test instance is built; uploaded file URLs must begin with its
     * host.
     */
    private val backend = LocalBackend.start()

    @Test
    fun pickedPhotoIsCroppedUploadedAndCreated() {
        LocalBackend.login("13930000001")
        // The balance before the run, for the final comparison.
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        // Robolectric's MimeTypeMap has no mappings until they are added, so png is registered for
        // the picked file's type to resolve.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "kite.png").also {
            // 400x300 is 4:3, so reaching 16:9 shows that the crop frame really changed.
            ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", it)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatorToolActivity::class.java).putExtra("CreateToolArgs_type", 1)
        val screen = Robolectric.buildActivity(CreatorToolActivity::class.java, intent).setup().get()
        val tool = screen.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        val page = LocalBackend.await("image tab") {
            tool.childFragmentManager.fragments.filterIsInstance<ImgVideoFragment>().singleOrNull()?.takeIf { it.isResumed }
        }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The first tap opens the photo picker; the same view tapped again after an image is
        // picked opens the crop screen.
        page.binding.ivImg0.performClick()
        val pick = LocalBackend.await("photo picker") { shadowOf(screen).nextStartedActivityForResult }
        // The picker is answered with the file's URI, as if the user had chosen it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        LocalBackend.await("first frame") { page.vm.pickImage0LiveData.value }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.binding.ivImg0.performClick()
        val crop = LocalBackend.await("crop screen") { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(ImgCropActivity::class.java.name, crop.intent.component?.className)
        // visible() attaches and lays out the views, so the crop view can hold an image rect.
        val cropper = Robolectric.buildActivity(ImgCropActivity::class.java, crop.intent).setup().visible().get()
        // A non-zero width of wholeImageRect shows the photo has loaded into the crop view.
        LocalBackend.await("image in the crop view") { cropper.mBinding.cropImageView0.wholeImageRect?.takeIf { it.width() > 0 } }
        cropper.mBinding.r169.clRoot.performClick()
        LocalBackend.await("16:9 frame") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // The looper runs 50 ms on each try so the frame can settle. The ratio passes if exact
            // (400x225) or within 2%: 400x226 gives 3600/226/16 ≈ 0.9956, less than half a percent
            // off.
            cropper.mBinding.cropImageView0.cropRect?.takeIf { it.width() * 9 == it.height() * 16 || Math.abs(it.width() * 9f / it.height() / 16 - 1) < 0.02 }
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        cropper.mBinding.btnConfirm.performClick()
        LocalBackend.await("crop result") { shadowOf(cropper).resultIntent?.takeIf { cropper.isFinishing } }
        // The crop's result code and intent go back to the screen under the intent that started
        // the crop.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val cropped = LocalBackend.await("cropped frame") { page.vm.pickImage0LiveData.value?.cropFilePath() }
        assertTrue(File(cropped.path!!).exists())

        page.binding.etPrompt.setText("A kite rises")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.binding.clCreate.performClick()
        val task = LocalBackend.await("task listed") {
            // The task is found in the tool's list by the prompt typed on the page.
            tool.adapter.items.firstOrNull { t -> t.input?.prompts?.any { it.content == "A kite rises" } == true }
        }
        assertEquals("img2video", task.type.typeName)
        val image = task.input!!.prompts!!.single { it.type?.name == "IMAGE" }
        // The image prompt must be a URL under the backend's /files/ path, so the image reached
        // the backend as an uploaded file.
        assertTrue(image.content!!.startsWith("https://${backend.host}/files/"))
        // Credits must have fallen below the balance read before the run.
        assertTrue(before > runBlocking { UserRepository.queryCredits().first() }.credits)
    }
}
