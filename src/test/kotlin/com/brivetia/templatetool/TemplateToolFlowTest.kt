/*
 * Runs the template tool's photo-to-task flow against a locally started backend in two ways. The
 * first hosts the fragment directly in a bare AppCompatActivity under a plain Application; the
 * second takes the full NavigationActivity route under App, where a template with a forced ratio
 * adds a crop step. Both tap the empty photo slot, choose the album in the picker sheet and answer
 * the picker's result with a PNG written to the cache directory. The first test checks that
 * creating the task takes 10 credits, and the second stops once create is enabled after the crop.
 */
package com.brivetia.templatetool

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.base.ui.activity.NavigationActivity
import com.canhub.cropper.CropImageView
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Template tool: a picked photo is uploaded and the template task is created on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemplateToolFlowTest {
    init { StartHarness.install() } // before App, which the crop case runs
    /**
     * The backend starts in a field initializer, so each test's new instance starts it right after
     * the harness is installed.
     */
    private val backend = LocalBackend.start()

    @Test
    fun pickedPhotoCreatesTemplateTask() {
        LocalBackend.login("13800000031")
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        // Robolectric's MIME map starts empty, and mapping png lets the picked file resolve to
        // image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "face.png").also {
            // A 60x80 RGB image is written before the picker's result refers to it.
            ImageIO.write(BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", it)
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The arguments NavigationActivity.startTemplateTool hands to the screen.
        val screen = TemplateToolFragment().apply { arguments = bundleOf("id" to "portrait", "scene" to "portrait", "sceneName" to "portrait") }
        // commitNow makes the fragment's views present at once, before the first lookup.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        LocalBackend.await("photo slot") { activity.findViewById<View>(R.id.tvEmpty) }.performClick()
        LocalBackend.await("picker sheet") { activity.findViewById<View>(R.id.tvAlbum) }.performClick()
        val pick = LocalBackend.await("photo picker") { shadowOf(activity).nextStartedActivityForResult }
        // The album pick is answered with the file's Uri as if the user had chosen it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        LocalBackend.await("create enabled") { activity.findViewById<View>(R.id.clCreate).takeIf { it.isEnabled } }.performClick()
        LocalBackend.await("created alert") { activity.findViewById<View>(R.id.progress_card) }
        // The template task costs 10 credits: for example, 100 before gives 90 after.
        assertEquals(before - 10, runBlocking { UserRepository.queryCredits().first() }.credits)
    }

    @Test
    @Config(application = App::class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun forcedRatioPhotoIsCroppedIntoTheSlot() {
        LocalBackend.login("13800000032")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "face.png").also {
            ImageIO.write(BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", it)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationActivity.startTemplateTool(host, "square", "square", "square")
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        LocalBackend.await("photo slot") { activity.findViewById<View>(R.id.tvEmpty) }.performClick()
        LocalBackend.await("picker sheet") { activity.findViewById<View>(R.id.tvAlbum) }.performClick()
        val pick = LocalBackend.await("photo picker") { shadowOf(activity).nextStartedActivityForResult }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The template's forced ratio opens the crop screen; its confirmed crop fills the photo slot.
        LocalBackend.await("photo in the crop screen") { activity.findViewById<CropImageView>(R.id.cropImageView)?.cropRect }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the confirm button's double-tap guard
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // Create turning enabled shows that the confirmed crop reached the photo slot.
        LocalBackend.await("create enabled") { activity.findViewById<View>(R.id.clCreate)?.takeIf { it.isEnabled } }
    }
}
