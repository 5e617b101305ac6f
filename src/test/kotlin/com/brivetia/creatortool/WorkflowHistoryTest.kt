/*
 * Tests applying a finished picture from WorkflowHistoryActivity. Each test first signs in through
 * login(), which must run StartHarness.install, LocalBackend.start and LocalBackend.login in that
 * order. It then makes a finished reference-to-image task with finishedPicture(), so the history
 * list has a card with an Apply button. tapApply() opens that card's apply sheet, and the
 * reference-to-video choice is tapped. One test goes back to the creator tool and checks that its
 * reference page received the image. The other starts the history with no room left and expects a
 * replace dialog and no applied count.
 */
package com.brivetia.creatortool

import com.brivetia.App
import com.brivetia.StartHarness
import org.robolectric.annotation.experimental.LazyApplication
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.R
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import android.net.Uri
import com.brivetia.analytics.tracks.CreatorTools
import com.brivetia.creatortool.util.generateInput
import com.brivetia.navigation.PickImage
import java.awt.image.BufferedImage
import java.time.Duration
import javax.imageio.ImageIO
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
import java.util.concurrent.TimeUnit

/**
 * From the workflow history over the creator tool, a finished
 * picture is applied to reference-to-video; back on the tool, the reference page holds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WorkflowHistoryTest {
    /** The app's start (App, with its list headers and footers) points the network at the backend. */
    private fun login(phone: String) {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login(phone)
    }

    @Test
    fun appliedPictureReachesReferenceToVideo() {
        login("13930000021")
        // The finished task must exist before the history screen loads, or the list has no card to
        // apply.
        finishedPicture()
        val tool = Robolectric.buildActivity(CreatorToolActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CreatorToolActivity::class.java).putExtra("CreateToolArgs_type", 0)).setup()
        // The tool fragment is kept so that, after the history screen closes, the same
        // RefVideoFragment instance can be checked.
        val host = tool.get().supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        val page = LocalBackend.await("reference tab") {
            host.childFragmentManager.fragments.filterIsInstance<RefVideoFragment>().singleOrNull()?.takeIf { it.isResumed }
        }

        // The limit test passes 0 as the first argument where this one passes 7, and only this one
        // sees the apply accepted.
        WorkflowHistoryActivity.start(tool.get(), 7, 2, 7)
        // Puts the tool in the background while the history is on top; start().resume() below
        // brings it back the way returning from another screen would.
        tool.pause().stop()
        // The history is built from the intent the tool started; visible() attaches its window so
        // the lists lay out and get view holders.
        val history = Robolectric.buildActivity(WorkflowHistoryActivity::class.java, shadowOf(tool.get()).nextStartedActivity).setup().visible().get()
        tapApply(history)
        LocalBackend.await("apply sheet") { history.window.decorView.findViewById<View>(R.id.cvr2v) }.performClick()
        val count = LocalBackend.await("applied toast") { history.window.decorView.findViewById<TextView>(R.id.tvCount) }
        // The count view shows "1" for the single applied picture.
        assertEquals("1", count.text.toString())

        history.finish()
        tool.start().resume()
        // The block yields null until the page's picked-image list holds at least one entry.
        val picked = LocalBackend.await("applied reference") { page.vm.pickImageListLiveData.value?.takeIf { it.isNotEmpty() } }
        assertTrue(picked.single() is PickImageBean)
        // Applying the picture also inserts text containing "[@" into the page's prompt.
        assertTrue(page.binding.etPrompt.text.toString().contains("[@"))
    }

    @Test
    fun applyingPastTheLimitAsksToReplaceTheLastImage() {
        login("13930000022")
        finishedPicture()
        // A bare Activity hosts the start call, so no creator tool takes part in this test.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WorkflowHistoryActivity.start(host, 0, 2, 7) // reference-to-video takes no more images
        val history = Robolectric.buildActivity(WorkflowHistoryActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        tapApply(history)
        LocalBackend.await("apply sheet") { history.window.decorView.findViewById<View>(R.id.cvr2v) }.performClick()
        val title = history.getString(StringIds.c_workflow_history_references_limit)
        // The replace dialog (a DialogX dialog) sits in the screen's own window.
        LocalBackend.await("replace dialog") { texts(history.window.decorView).takeIf { title in it } }
        // With the replace dialog shown instead, the applied-count view is never added.
        assertEquals(null, history.window.decorView.findViewById<View>(R.id.tvCount))
    }

    /** A finished reference-to-image task made from an uploaded 400x300 picture. */
    private fun finishedPicture() {
        // Writes a 400x300 RGB PNG into the cache directory; its pixels are left at their initial
        // value.
        val png = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "picture.png").also { ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", it) }
        // generateInput turns the picked file into a prompt entry for the reference-to-image page,
        // run blocking because it suspends.
        val image = runBlocking { generateInput(PickImage(Uri.fromFile(png)), CreatorTools.CreatorPage.REFERENCE2IMAGE) }
        val prompts = listOf(Prompt(type = PromptType.TEXT, content = "a red kite"), image)
        // The request pairs a text prompt with the image and asks for one sample; body()!! fails
        // the test if the response has no body.
        val id = runBlocking { RetrofitClient.accountService.createMiniTask(TaskHDRequest(TaskInput(prompts = prompts), TaskSettings(sampleCount = 1), TaskType.REFERENCE2IMAGE)) }.body()!!.id
        // Polls the task until its state is SUCCESS, so the history card shows as finished.
        LocalBackend.await("finished task") {
            runBlocking { RetrofitClient.accountService.getTask(id) }.body()!!.takeIf { it.state == TaskState.SUCCESS }
        }
    }

    /** Taps Apply on the first finished card of the history list. */
    private fun tapApply(history: WorkflowHistoryActivity) {
        // Looks through nested lists: the first task row, then the first creation in that row,
        // then its Apply button, which must be visible.
        val apply = LocalBackend.await("finished card") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) // layout passes and the refresh animation run on the clock
            history.findViewById<RecyclerView>(R.id.rvTasks).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.rvCreations)
                ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btnApply)?.takeIf { it.visibility == View.VISIBLE }
        }
        // The clock moves a second before and after the click, so neither this tap nor the next
        // one falls inside a double-tap window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        apply.performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    /**
     * Collects texts depth-first; an EditText counts as a TextView, and views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
