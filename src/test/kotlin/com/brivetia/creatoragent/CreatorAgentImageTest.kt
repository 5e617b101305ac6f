/*
 * Sends one prompt with an image through the creator agent. It writes a 400×300 PNG into the
 * cache, opens the agent, taps the image button in the Compose tree, accepts the media agreement,
 * and answers the picker with the file. The agent then starts the crop screen; its confirmed
 * result is passed back, and the prompt is extended and sent. The backend's task history must then
 * hold an image prompt pointing at a file the local backend serves. The file-level step() runs the
 * main looper in batches because idle() does not return while an animation keeps posting frames.
 */
package com.brivetia.creatoragent

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import com.brivetia.creatortool.RefCropActivity
import com.brivetia.model.PromptType
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowSystemClock
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.creatoragent.view.TaggedEditText
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import sellero.TaskApi

/** Creator agent, images: an attached photo goes through the crop screen, is uploaded and sent with the prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w411dp-h891dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreatorAgentImageTest {

    @Test
    fun attachedImageGoesThroughTheCropScreenAndIsSent() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13940000007")
        // Registers the png extension so the picked file resolves to the image/png type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(ApplicationProvider.getApplicationContext<App>().cacheDir, "harbour.png").also {
            ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", it)
        }
        // A bare host activity lets CreatorAgentActivity.start build its intent the way callers
        // do; that intent is then read back to build the agent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CreatorAgentActivity.start(host, TaskType.AUTO2VIDEO)
        val activity = Robolectric.buildActivity(CreatorAgentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = activity.window.decorView

        // The image button; the media agreement is asked the first time only
        LocalBackend.await("image button") { nodes(find<ViewRootForTest>(root)!!.semanticsOwner.rootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Creator Agent Icon") == true } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val agree = activity.getString(com.brivetia.R.string.p_btn_agree)
        // The agreement button may be in either window, so both trees are searched. Each pass
        // clicks it if present and then checks for a for-result launch, so the block returns only
        // once the picker has been started.
        val pick = LocalBackend.await("photo picker") {
            (views(root) + views(host.window.decorView)).filterIsInstance<TextView>().firstOrNull { it.text == agree }?.performClick()
            shadowOf(activity).nextStartedActivityForResult
        }
        // Answers the picker with a file Uri pointing at the PNG written above.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The agent reacts to the picked image by starting the crop screen for a result.
        val crop = LocalBackend.await("crop screen") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(RefCropActivity::class.java.name, crop.intent.component?.className)
        // visible() attaches the crop screen's window so its views are laid out before the confirm
        // button is looked up.
        val cropper = Robolectric.buildActivity(RefCropActivity::class.java, crop.intent).setup().visible().get()
        val confirm = LocalBackend.await("confirm") { cropper.findViewById<View>(com.brivetia.R.id.btnConfirm) }
        // One second on the clock before the click, so a time-based click guard does not drop the
        // tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        confirm.performClick()
        // The crop screen must both set a result and finish; a result while it is still open does
        // not count.
        LocalBackend.await("crop result") { shadowOf(cropper).resultIntent?.takeIf { cropper.isFinishing } }
        // Passes the cropper's result code and data back to the agent as the answer to its crop
        // request.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        // The editor already holds text once the image is attached, so waiting for non-blank text
        // waits for the image to land in the prompt; the words are added after it.
        step("prompt editor") { find<TaggedEditText>(root)?.takeIf { it.text.toString().isNotBlank() } }
            .append(" sails at dawn")
        // The send button is the clickable node whose text is digits only: "12" matches, "12
        // credits" does not.
        val send = step("send button") {
            nodes(find<ViewRootForTest>(root)!!.semanticsOwner.rootSemanticsNode).firstOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    it.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.matches(Regex("\\d+")) == true
            }
        }
        send.config[SemanticsActions.OnClick].action!!.invoke()
        // Uses step rather than await because animations on the screen keep the looper busy.
        step("screen closes after the task is created") { activity.takeIf { it.isFinishing } }
        // Reads page 0 with up to 20 tasks and no filters; first() takes the first task in the
        // returned list.
        val task = runBlocking { RetrofitClient.createService(TaskApi::class.java).getTaskHistory(0, null, 20, null, null, null, null) }.tasks.first()
        val image = task.input!!.prompts!!.single { it.type == PromptType.IMAGE }
        // The image prompt must hold a URL under the local backend's files path, which shows the
        // picture was uploaded before sending.
        assertTrue(image.content!!.startsWith("https://${LocalBackend.server.host}/files/"))
    }

    /**
     * Lists a semantics node and all of its descendants, depth first, each parent before its
     * children.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    /**
     * The same walk over the view tree; any view that is not a ViewGroup is a leaf.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The first view of type T in that walk, or null if there is none.
     */
    private inline fun <reified T> find(v: View): T? = views(v).filterIsInstance<T>().firstOrNull()
}

/** Runs the main looper a task at a time until [value] gives a result: an endless shimmer or spinner keeps idle() from returning. */
internal fun <T> step(what: String, value: () -> T?): T {
    // The deadline is 15 seconds of wall-clock time. Each round runs up to 200 main-looper tasks,
    // checks value, and sleeps 20 ms so background work can go on; a null result keeps it waiting.
    val deadline = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < deadline) {
        repeat(200) { shadowOf(Looper.getMainLooper()).runOneTask() }
        value()?.let { return it }
        Thread.sleep(20)
    }
    // Fails the test, naming the awaited step.
    error("timed out waiting for $what")
}
