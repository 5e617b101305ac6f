/*
 * Tests the reference-to-video page of the creator tool under Robolectric, with App as the
 * application and LocalBackend behind the network. login must run first in each test.
 * openReferenceTab starts the tool on page 0 and returns the screen, the tool fragment and the
 * resumed RefVideoFragment. chooseInAddCell taps the grid's add cell and then a choice in the
 * image-or-subject chooser, and pickPhoto writes a PNG, runs the given tap and answers the picker
 * that tap opened. The tests cover character2video tasks built from subjects and photos, whole and
 * ordered mentions, refusal without a reference, @-only opening of the subject list, and a task
 * row's reference count.
 */
package com.brivetia.creatortool

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import app.router.ToolRouterHelper
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsKit
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.chooseSubject.ChooseSubjectDialog
import com.brivetia.creatortool.chooseSubject.ShareSubjectListFragment
import com.brivetia.model.Material
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskType
import com.brivetia.model.subject.Recaption
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApi
import com.brivetia.network.repository.UserRepository
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** Reference to video, opened with a subject; a photo is added, a prompt typed, and a character2video task made from both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RefVideoCreateTest {
    /** The app's start (App, with its toasts and dialogs) points the network at the backend. */
    private fun login(phone: String) {
        // Order matters: the harness and backend start before login, and the backend must be up
        // before any service call.
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login(phone)
    }

    /** Opens the creator tool on the reference-to-video page (page 0). */
    private fun openReferenceTab(): Triple<CreatorToolActivity, CreatorToolFragment, RefVideoFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatorToolActivity::class.java).putExtra("CreateToolArgs_type", 0)
        // visible() lays out the views, so grid cells and dialogs can be found.
        val screen = Robolectric.buildActivity(CreatorToolActivity::class.java, intent).setup().visible().get()
        val tool = screen.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        // Page 0's fragment is used only once it is resumed.
        val page = LocalBackend.await("reference tab") {
            tool.childFragmentManager.fragments.filterIsInstance<RefVideoFragment>().singleOrNull()?.takeIf { it.isResumed }
        }
        return Triple(screen, tool, page)
    }

    /** Taps the grid's add cell, then [choice] in the image-or-subject chooser. */
    private fun chooseInAddCell(screen: CreatorToolActivity, page: RefVideoFragment, choice: Int) {
        val add = LocalBackend.await("add cell") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // The add cell follows the picked items, at position items.size: with two items picked
            // it is at position 2. The looper runs 50 ms per try so the grid can bind.
            page.binding.gridPics.findViewHolderForAdapterPosition(page.pickAdapter.items.size)?.itemView
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        add.performClick()
        // The chooser is searched for in the window's decor view after idling, and it is tapped
        // once it appears.
        LocalBackend.await("image or subject") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); screen.window.decorView.findViewById<View>(choice) }.performClick()
    }

    /** [open] opens the photo picker, which gives back a 400x300 photo [name]. */
    private fun pickPhoto(screen: CreatorToolActivity, name: String, open: () -> Unit) {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, name).also { ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", it) }
        // open runs before the picker intent is awaited, so the intent taken is the one that tap
        // started.
        open()
        val pick = LocalBackend.await("photo picker") { shadowOf(screen).nextStartedActivityForResult }
        // The picker is answered with the file URI, as if the user had chosen it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    @Test
    fun subjectAndPickedPhotoMakeACharacterTask() {
        login("13932000001")
        // The balance before the run, to compare with the charge at the end.
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        val subject = runBlocking {
            val made = RetrofitClient.getUserService().createSubjectElement(SubjectElement("", "Captain Kite", listOf(SubjectComponent("cover", null, "cover", SubjectComponentType.MAIN)),
                emptyList(), "", "", Recaption("a pilot", "ink"), SubjectType.USER, "", ""))
            // The detail is fetched by the new id; its element.id is what the page and the task
            // must match.
            RetrofitClient.getUserService().getSubjectElementDetail(made.id)
        }
        // "Use this subject" opens the creator tool through the tool router.
        val opener = Robolectric.buildActivity(Activity::class.java).setup()
        val host = opener.get()
        // openSubjectEditor starts the tool from the plain host activity, and that start is later
        // read from the host's shadow as nextStartedActivity.
        ToolRouterHelper.openSubjectEditor(host, subject)
        opener.pause().stop().destroy() // the opener is gone, so the tool is the top activity its DialogX dialogs show in
        // The models (and with them the subject) arrive before the first frame lays out the pages, as on a slow start.
        val started = Robolectric.buildActivity(CreatorToolActivity::class.java, shadowOf(host).nextStartedActivity).create().start()
        val screen = started.get()
        val tool = screen.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        // Only create and start have run so far; the wait ends when clBottomSheet becomes visible,
        // which marks the models as loaded.
        LocalBackend.await("models") { tool.requireView().findViewById<View>(R.id.clBottomSheet).takeIf { it.visibility == View.VISIBLE } }
        // The rest of the lifecycle runs only after the models are in.
        started.postCreate(null).resume().visible()
        // The page counts only once the subject appears in its pick adapter as a SubjectImageBean
        // with the subject's element id.
        val page = LocalBackend.await("reference tab with the subject") {
            tool.childFragmentManager.fragments.filterIsInstance<RefVideoFragment>().singleOrNull()?.takeIf { p ->
                p.isResumed && p.pickAdapter.items.any { it is SubjectImageBean && it.bean.id == subject.element.id }
            }
        }

        // The grid's add cell offers an image or a subject; the image opens the photo picker.
        pickPhoto(screen, "pilot.png") { chooseInAddCell(screen, page, R.id.tvChooseImage) }
        // A PickImageBean in the list shows that the photo was added beside the subject.
        LocalBackend.await("photo added") { page.vm.pickImageListLiveData.value?.takeIf { l -> l.any { it is PickImageBean } } }

        page.binding.etPrompt.text!!.append(" flies a kite")
        // The quote is read after the prompt edit, with the looper run 100 ms per try.
        val cost = LocalBackend.await("credit") { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); page.vm.creditLiveData.value }.costCredits
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.binding.clCreate.performClick()

        val task = LocalBackend.await("task listed") {
            // The task is found by the typed words.
            tool.adapter.items.firstOrNull { t -> t.input?.prompts?.any { it.content?.contains("flies a kite") == true } == true }
        }
        assertEquals("character2video", task.type.typeName)
        val prompts = task.input!!.prompts!!
        // The single MATERIAL prompt carries the subject's element id.
        assertEquals(subject.element.id, prompts.single { it.type == PromptType.MATERIAL }.material!!.id)
        // The IMAGE prompt must be a URL under the backend's /files/ path.
        assertTrue(prompts.single { it.type == PromptType.IMAGE }.content!!.startsWith("https://${LocalBackend.server.host}/files/"))
        assertTrue(cost > 0)
        // The balance drops by exactly the quoted cost.
        assertEquals(before - cost, runBlocking { UserRepository.queryCredits().first() }.credits)
    }

    @Test
    fun twoPhotosAndAnotherUsersSubjectKeepEveryMentionWhole() {
        login("13932000003")
        val subject = runBlocking {
            RetrofitClient.getUserService().createSubjectElement(SubjectElement("", "Captain Kite", listOf(SubjectComponent("cover", null, "cover", SubjectComponentType.MAIN)),
                emptyList(), "", "", Recaption("a pilot", "ink"), SubjectType.USER, "", ""))
        }
        // A second user signs in, so the subject belongs to someone else and is chosen from the
        // shared tab.
        LocalBackend.login("13932000004")
        val (screen, tool, page) = openReferenceTab()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The first photo comes from the add button, and the second from the grid's add cell.
        pickPhoto(screen, "hill.png") { page.binding.btnAddImg.performClick() }
        LocalBackend.await("first photo") { page.vm.pickImageListLiveData.value?.takeIf { it.size == 1 } }
        pickPhoto(screen, "kite.png") { chooseInAddCell(screen, page, R.id.tvChooseImage) }
        LocalBackend.await("second photo") { page.vm.pickImageListLiveData.value?.takeIf { it.size == 2 } }

        // The other user's subject, from the shared subjects' tab of the choose-subject sheet.
        chooseInAddCell(screen, page, R.id.tvChooseSubject)
        val sheet = LocalBackend.await("choose-subject sheet") { page.childFragmentManager.fragments.filterIsInstance<ChooseSubjectDialog>().singleOrNull()?.takeIf { it.isResumed } }
        // The shared tab is found by its text among the sheet's views.
        val shareTab = AssetsKit.views(sheet.requireView()).filterIsInstance<TextView>().first { it.text == sheet.getString(StringIds.c_ref_title_share) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        shareTab.performClick()
        val check = LocalBackend.await("shared subject") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // The subject's row is located by id in a ShareSubjectListFragment's adapter. A
            // missing id gives index -1, no view holder and so null, and a list with no view yet
            // is skipped, so await keeps trying.
            sheet.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ShareSubjectListFragment>().firstNotNullOfOrNull { l ->
                val at = l.subjectAdapter.items.indexOfFirst { it.element.id == subject.id }
                l.view?.let { l.binding.rvList.findViewHolderForAdapterPosition(at)?.itemView?.findViewById<View>(R.id.flCheck) }
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        check.performClick()
        val confirm: View = sheet.requireView().findViewById(R.id.btnConfirm)
        LocalBackend.await("confirm enabled") { confirm.takeIf { it.isEnabled } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        confirm.performClick()
        // Three items: two photos and the subject.
        LocalBackend.await("subject on the page") { page.vm.pickImageListLiveData.value?.takeIf { it.size == 3 } }

        // The expected mentions come from the picked photos in adapter order, then the subject:
        // with photos a and b this is "[@a][@b][@Captain Kite]".
        val mentions = page.pickAdapter.items.filterIsInstance<PickImageBean>().map { "[@${it.bean.imageName}]" } + "[@Captain Kite]"
        page.binding.etPrompt.text!!.append(" flies a kite")
        // Create waits until the quote has arrived.
        LocalBackend.await("credit") { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); page.vm.creditLiveData.value }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.binding.clCreate.performClick()
        // The content of the first prompt that carries the typed words is the text that was sent.
        val prompt = LocalBackend.await("task listed") { tool.adapter.items.firstNotNullOfOrNull { t -> t.input?.prompts?.firstNotNullOfOrNull { p -> p.content?.takeIf { "flies a kite" in it } } } }
        // Each mention reaches the backend whole, in the order the references were added.
        assertEquals(mentions.joinToString("") + " flies a kite", prompt)
    }

    @Test
    fun createWithoutAReferenceIsRefused() {
        login("13932000002")
        val (screen, _, page) = openReferenceTab()
        // The page has a prompt but no reference.
        page.binding.etPrompt.setText("A kite over the hills")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.binding.clCreate.performClick()
        val warning = screen.getString(StringIds.c_ref_warn_img_choose)
        // The warning is a toast whose message view must read the StringIds.c_ref_warn_img_choose
        // string.
        LocalBackend.await("warning") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()?.takeIf { it == warning } }
        // A short pause gives any create request time to reach the backend before the history is
        // read.
        Thread.sleep(300)
        // The user's task history, read through sellero.TaskApi, must be empty.
        assertTrue(runBlocking { RetrofitClient.createService(sellero.TaskApi::class.java).getTaskHistory(0, null, 20, null, null, null, null) }.tasks.isEmpty())
    }

    @Test
    fun onlyATypedAtOpensTheSubjectList() {
        login("13932000005")
        val (screen, _, page) = openReferenceTab()
        // The add button's photo is mentioned in the prompt as "[@name]".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        pickPhoto(screen, "hills.png") { page.binding.btnAddImg.performClick() }
        val prompt = page.binding.etPrompt
        LocalBackend.await("mention") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); prompt.text?.takeIf { it.contains("[@") } }
        // The prompt must take focus, and the cursor goes to its end, just after the mention.
        assertTrue(prompt.requestFocus())
        prompt.setSelection(prompt.length())
        // listOpen drains the main looper before it looks for a ChooseSubjectDialog, so a list
        // opened by the last insert is counted.
        val listOpen = { ShadowLooper.idleMainLooper(); page.childFragmentManager.fragments.any { it is ChooseSubjectDialog } }
        prompt.text!!.insert(prompt.selectionStart, "a")
        // A letter opens nothing, while the @ inserted next must open the subject list.
        assertFalse(listOpen())
        prompt.text!!.insert(prompt.selectionStart, "@")
        assertTrue(listOpen())
    }

    @Test
    fun aTaskWithThreePhotosAndASubjectShowsItsReferenceCount() {
        login("13932000006")
        val files = "https://${LocalBackend.server.host}/files"
        // Three IMAGE prompts, photo0 to photo2, plus one MATERIAL prompt, all under the backend's
        // files URL.
        val refs = List(3) { Prompt(PromptType.IMAGE, "$files/photo$it") } +
            Prompt(PromptType.MATERIAL, "$files/kite", material = Material("el1", "1", listOf("$files/kite")))
        // The task is made directly through ViduApi, with no screen involved.
        runBlocking { RetrofitClient.createService(ViduApi::class.java).createTask(TaskHDRequest(TaskInput(prompts = refs), type = TaskType.CHARACTER2VIDEO)) }
        val (_, tool, _) = openReferenceTab()
        // The cover stands for the references, so their count shows beside it: the subject counts too.
        val count = LocalBackend.await("task row") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // The first row's tvNum is looked up, with the looper run 50 ms per try.
            tool.requireView().findViewById<RecyclerView>(R.id.rvTasks).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvNum)
        }
        // A further 500 ms of looper time runs before the count is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, count.visibility)
        // 3 IMAGE prompts + 1 MATERIAL prompt = "4".
        assertEquals("4", count.text.toString())
    }
}
