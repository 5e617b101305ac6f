/*
 * Exercises the player screen's routes into the creator tool, the template tool and the upscale
 * task against a locally started backend. openFinished makes a finished task through the Retrofit
 * services, keeps it in finished and opens its creation in NavigationActivity as the assets detail
 * route does. Tests then use applyTo, imagePage, openUpscale and upscaleSheet to reach the tool's
 * pages or the upscale sheet. finished is lateinit and set only by openFinished, so tests read it
 * after that call. Checks go to the backend: task history through tasks, credits through
 * UserRepository and creation files through download.
 */
package com.brivetia.videoplayer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.creatortool.CreatorToolActivity
import com.brivetia.creatortool.CreatorToolFragment
import com.brivetia.creatortool.ImgVideoFragment
import com.brivetia.creatortool.RefVideoFragment
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.StringIds
import com.brivetia.model.Prompt
import com.brivetia.model.PromptRequest
import com.brivetia.model.PromptRequestType
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.TaskConfigRequest
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInputRequest
import com.brivetia.model.TaskRequest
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
import com.brivetia.network.repository.UserRepository
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowToast

/** The player's jobs that reach the creator tool: apply an image to the image tool, upscale a video. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlayerToToolTest {

    @Test
    fun appliedImageBecomesTheImageToolsFirstFrame() {
        // A 400x300 picture is uploaded as a prompt, well above the 128 px the image tool takes.
        val player = openFinished("13930000011", TaskType.REFERENCE2IMAGE, image = 400 to 300)
        val tool = applyToImageTool(player)
        val page = imagePage(tool)
        // The applied picture arrives in the page's first-frame LiveData as a local file Uri.
        val frame = LocalBackend.await("applied first frame") { page.vm.pickImage0LiveData.value }
        assertTrue(frame.originUri.toString().startsWith("file:"))
        // The tool's own pager must be on page 1 after the apply.
        assertEquals(1, tool.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single().binding.vpContainer.currentItem)
    }

    @Test
    fun appliedImageBecomesAReferenceOfReferenceToVideo() {
        val player = openFinished("13930000015", TaskType.REFERENCE2IMAGE, image = 400 to 300)
        // cvr2v is the apply sheet's option that must open the tool with a RefVideoFragment among
        // its child pages.
        val tool = applyTo(player, R.id.cvr2v)
        val host = tool.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        val page = LocalBackend.await("reference tab") {
            host.childFragmentManager.fragments.filterIsInstance<RefVideoFragment>().singleOrNull()?.takeIf { it.isResumed }
        }
        // The test waits for a non-empty reference list, which must hold exactly one
        // PickImageBean.
        val picked = LocalBackend.await("applied reference") { page.vm.pickImageListLiveData.value?.takeIf { it.isNotEmpty() } }
        assertTrue(picked.single() is PickImageBean)
    }

    @Test
    fun tooSmallImageIsRefused() {
        // A creation drawn from a text prompt alone is 64x36, under the 128 px the image tool takes.
        val player = openFinished("13930000012", TaskType.REFERENCE2IMAGE, image = null)
        val page = imagePage(applyToImageTool(player))
        val warning = RuntimeEnvironment.getApplication().getString(StringIds.c_pick_img_warn_size)
        // The warning is matched in the latest toast against the string resource, and no first
        // frame may be set.
        LocalBackend.await("size warning") { toastText()?.takeIf { it == warning } }
        assertNull(page.vm.pickImage0LiveData.value)
    }

    @Test
    fun upscaleMakesTaskFromTheCreation() {
        val player = openFinished("13930000013", TaskType.TEXT2VIDEO, image = null)
        // The creation id is read from finished, which openFinished has just set.
        val creation = finished.creations.single().id
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        val options = openUpscale(player)
        // The options cost what the task costs: 1080p and 4k of the video's 4 s.
        assertEquals(listOf("1080P" to 20, "4K" to 40), options)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val sheet = upscaleSheet(player)
        // Row 0 is 1080P, the first of the two options read above; confirm then makes the task.
        sheet.findViewById<View>(R.id.rvModelList).let { it as androidx.recyclerview.widget.RecyclerView }
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        sheet.findViewById<View>(R.id.buttonConfirm).performClick()
        // The player closing marks the task as made. The task is then polled in history until it
        // succeeds.
        LocalBackend.await("player closes after the upscale task is made") { player.takeIf { it.isFinishing } }
        val upscale = LocalBackend.await("finished upscale") {
            tasks().firstOrNull { it.type == TaskType.UPSCALE }?.takeIf { it.state == TaskState.SUCCESS }
        }
        // The upscale names its source creation by id as its single prompt.
        assertEquals(creation, upscale.input!!.prompts!!.single().content)
        assertEquals("1080p", upscale.settings!!.resolution)
        // Credits drop by the 1080P price: for example, 80 before gives 60 after.
        assertEquals(before - 20, runBlocking { UserRepository.queryCredits().first() }.credits)
        // The upscaled video is made from the creation it names.
        val source = tasks().single { it.type == TaskType.TEXT2VIDEO }.creations.single().uri!!
        // Byte-equal downloads show that the upscaled file comes from the source creation's file.
        assertEquals(download(source).toList(), download(upscale.creations.single().uri!!).toList())
    }

    @Test
    fun upscaleBeyondCreditsOffersUpgradeInstead() {
        // A 16 s video leaves 40 of the 80 sign-up credits; its 4k upscale costs 160.
        val player = openFinished("13930000014", TaskType.TEXT2VIDEO, image = null, duration = 16)
        // The options are opened only to reach the sheet. Row 1 is 4K at 160 credits, against the
        // 40 left.
        openUpscale(player)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val sheet = upscaleSheet(player)
        (sheet.findViewById<View>(R.id.rvModelList) as androidx.recyclerview.widget.RecyclerView)
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val upgrade = RuntimeEnvironment.getApplication().getString(StringIds.c_upscale_out_of_credits_content)
        LocalBackend.await("out-of-credits dialog") {
            org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.takeIf { upgrade in it }
        }
        sheet.findViewById<View>(R.id.buttonConfirm).performClick()
        // The pause gives any request the confirm started time to land in history before the check
        // that none was made.
        Thread.sleep(300)
        assertTrue(tasks().none { it.type == TaskType.UPSCALE })
    }

    @Test
    fun recreateOfATemplateTaskOpensTheTemplateTool() {
        // A SCENE task under the portrait scene is made the way the template tool makes it, so its
        // recreate leads back to the template tool.
        val player = openFinished("13930000016", TaskType.SCENE, image = null, scene = "portrait")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val recreate = LocalBackend.await("recreate button") { player.findViewById<ViewGroup>(R.id.recreateButton)?.takeIf { it.isShown } }
        recreate.getChildAt(0).performClick() // the button's face takes the tap
        val open = LocalBackend.await("template tool") { shadowOf(player).nextStartedActivity }
        assertEquals(NavigationActivity::class.java.name, open.component!!.className)
        // The template tool's arguments travel in the extra_bundle Bundle: the scene, the creation
        // id and the original text prompt.
        val args = open.getBundleExtra("extra_bundle")!!
        assertEquals("portrait", args.getString("scene"))
        assertEquals(finished.creations.single().id, args.getString("creation_id"))
        assertEquals("a red kite", args.getParcelableArrayList<Prompt>("prompts")!!.single().content)
    }

    private lateinit var finished: Task

    /** Signs a new user in, makes a finished creation (from an uploaded picture when [image] is given) and opens it in the player as Assets does. */
    private fun openFinished(phone: String, type: TaskType, image: Pair<Int, Int>?, duration: Int = 4, scene: String? = null): NavigationActivity {
        StartHarness.install()
        LocalBackend.start() // before App: its start points the network at the backend
        LocalBackend.login(phone)
        val prompts = mutableListOf(Prompt(type = PromptType.TEXT, content = "a red kite"))
        // With a size given, a PNG of that size is written, turned into a prompt by generateInput
        // and added after the text prompt. Without a size the task has the text prompt alone.
        image?.let { (w, h) ->
            val png = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "$phone.png").also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", it) }
            prompts += runBlocking { generateInput(PickImage(Uri.fromFile(png)), CreatorTools.CreatorPage.REFERENCE2IMAGE) }
        }
        // Non-template tasks ask for 720p, one sample and the given duration in seconds.
        val request = TaskHDRequest(TaskInput(prompts = prompts), TaskSettings(duration = duration, resolution = "720p", sampleCount = 1), type)
        // A template task is made as the template tool makes it, under its scene.
        val id = scene?.let { runBlocking { RetrofitClient.getFileService().createTask(TaskConfigRequest("template_based", it, it,
            TaskRequest(TaskInputRequest(listOf(PromptRequest(PromptRequestType.TEXT, "a red kite"))), type = "scene"))) }.body()!!.id }
            ?: runBlocking { RetrofitClient.accountService.createMiniTask(request) }.body()!!.id
        // The task is polled until it reaches SUCCESS, so its creations exist.
        val task = LocalBackend.await("finished task") {
            runBlocking { RetrofitClient.accountService.getTask(id) }.body()!!.takeIf { it.state == TaskState.SUCCESS }
        }
        finished = task
        val creation = task.creations.single()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The creation opens as Assets opens it, and the picture flag is true only when a picture
        // was uploaded.
        NavigationActivity.startAssetsDetails(host, null, creation.id!!, "MINE_FRAGMENT", image != null, creation, task)
        return Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Taps Apply, then "image to video" in the apply sheet; the creator tool opens. */
    private fun applyToImageTool(player: NavigationActivity) = applyTo(player, R.id.cvp2v)

    private fun applyTo(player: NavigationActivity, option: Int): CreatorToolActivity {
        // The test waits for the shown Apply button and taps it, then lets a second pass on the
        // clock before the sheet option is tapped.
        LocalBackend.await("apply button") { player.findViewById<View>(R.id.smallButtonApply)?.takeIf { it.isShown } }.performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The apply sheet's option is looked up from the player window's decor view.
        LocalBackend.await("apply sheet") { player.window.decorView.findViewById<View>(option) }.performClick()
        val open = LocalBackend.await("creator tool") { shadowOf(player).nextStartedActivity }
        // The creator tool is built from the intent the player recorded.
        return Robolectric.buildActivity(CreatorToolActivity::class.java, open).setup().get()
    }

    private fun imagePage(tool: CreatorToolActivity): ImgVideoFragment {
        val host = tool.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        // The image tab is a child of CreatorToolFragment and counts only once it is resumed.
        return LocalBackend.await("image tab") {
            host.childFragmentManager.fragments.filterIsInstance<ImgVideoFragment>().singleOrNull()?.takeIf { it.isResumed }
        }
    }

    /** Taps HD on the player; returns the sheet's options as (resolution, cost). */
    private fun openUpscale(player: NavigationActivity): List<Pair<String, Int>> {
        LocalBackend.await("HD button") {
            // Whichever of the two HD buttons is shown is the one tapped.
            listOf(R.id.hd360Button, R.id.hd360ButtonFull).map { player.findViewById<View>(it) }.firstOrNull { it.isShown }
        }.performClick()
        val sheet = upscaleSheet(player)
        // Polls until exactly two bound rows have text. Each row is mapped to its first label
        // ending in P or K and its first integer, for example ["1080P", "20"] gives ("1080P", 20).
        return LocalBackend.await("upscale options") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) // the sheet lays out on the clock
            val list = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvModelList)
            // The list is measured 1080 wide and at most 1920 tall, then laid out by hand so its
            // rows get view holders to read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.let(::texts) }
                .filter { it.isNotEmpty() }.takeIf { it.size == 2 }
                ?.map { t -> t.first { it.endsWith("P") || it.endsWith("K") } to t.first { it.toIntOrNull() != null }.toInt() }
        }
    }

    private fun upscaleSheet(player: NavigationActivity): View = LocalBackend.await("upscale sheet") {
        // Fragments are searched at every depth. The sheet is the single UpscaleListDialog, and
        // its dialog window's decor view is returned.
        fragments(player.supportFragmentManager).filterIsInstance<com.brivetia.creatortool.UpscaleListDialog>().singleOrNull()?.dialog?.window?.decorView
    }

    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun tasks(): List<Task> = runBlocking {
        // Reads the first 20 tasks of the user's history.
        RetrofitClient.createService(sellero.TaskApi::class.java).getTaskHistory(0, null, 20, null, null, null, null)
    }.tasks

    /**
     * Reads the whole file at the URL into memory.
     */
    private fun download(url: String): ByteArray = java.net.URL(url).openStream().use { it.readBytes() }

    /**
     * Returns the first text inside the latest toast's view, or null when there is no toast or no
     * view.
     */
    private fun toastText(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    /**
     * Collects the texts of every TextView under v in depth-first order; other views give none.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
