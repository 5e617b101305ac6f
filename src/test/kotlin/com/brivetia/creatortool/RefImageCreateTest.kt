/*
 * Tests the reference-to-image page of the creator tool under Robolectric against LocalBackend.
 * open starts the tool on page 3 and returns the activity controller with the RefImageFragment,
 * once that fragment is resumed on model V3_0. pickPhoto answers the photo picker with a generated
 * PNG, and createSubject stores a subject through the user service. chooseMySubject then picks one
 * of the user's subjects through the add tile and the choose-subject sheet, and it expects exactly
 * one reference already picked. The tests check a created task's prompts and charge, how typing
 * opens the subject list, that recreating the screen closes its dialogs, and that too few credits
 * create nothing.
 */
package com.brivetia.creatortool

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.webkit.MimeTypeMap
import com.brivetia.R
import com.brivetia.assets.AssetsKit
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.chooseSubject.ChooseSubjectDialog
import com.brivetia.creatortool.chooseSubject.ShareSubjectListFragment
import com.brivetia.creatortool.chooseSubject.SubjectListFragment
import com.brivetia.creatortool.dialog.TipsDialog
import com.brivetia.model.ModelVersion
import com.brivetia.model.subject.Recaption
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.brivetia.network.repository.UserRepository
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** On the reference-to-image page a picked photo is cropped, a subject chosen, a prompt typed and an image task created from them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefImageCreateTest {
    /**
     * Started once per test instance; the tests read its host, users and tasks directly.
     */
    private val backend = LocalBackend.start()

    /** Opens the creator tool on the reference-to-image page (page 3) with the 3.0 model. */
    private fun open(): Pair<ActivityController<CreatorToolActivity>, RefImageFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatorToolActivity::class.java).putExtra("CreateToolArgs_type", 3)
        // The controller, not only the activity, is returned so tests can pause, resume or
        // recreate the screen.
        val controller = Robolectric.buildActivity(CreatorToolActivity::class.java, intent).setup().visible()
        val screen = controller.get()
        val tool = screen.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        val page = LocalBackend.await("reference-to-image page") {
            // Waiting for the model as well as the resumed state means the page has taken V3_0
            // before a test acts on it.
            tool.childFragmentManager.fragments.filterIsInstance<RefImageFragment>().singleOrNull()?.takeIf { it.isResumed && it.vm.currentModel == ModelVersion.V3_0 }
        }
        return controller to page
    }

    /** Taps "add image" and picks a 400x300 photo. */
    private fun pickPhoto(screen: CreatorToolActivity, page: RefImageFragment) {
        // Robolectric's MimeTypeMap starts without this mapping, so the picked PNG's type would
        // not resolve.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "lighthouse.png").also {
            ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", it)
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The add button opens the photo picker, and its request is answered with the file's URI.
        page.binding.btnAddImg.performClick()
        val pick = LocalBackend.await("photo picker") { shadowOf(screen).nextStartedActivityForResult }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Picking counts as done once the page's list of references is non-empty.
        LocalBackend.await("picked reference") { page.vm.pickImageListLiveData.value?.takeIf { it.isNotEmpty() } }
    }

    /**
     * The subject is named "Captain Kite" and has one MAIN cover component. The call's result is
     * returned, and its id is what a later MATERIAL prompt must carry.
     */
    private fun createSubject() = runBlocking {
        RetrofitClient.getUserService().createSubjectElement(SubjectElement("", "Captain Kite", listOf(SubjectComponent("cover", null, "cover", SubjectComponentType.MAIN)),
            emptyList(), "", "", Recaption("a sailor", "watercolor"), SubjectType.USER, "", ""))
    }

    /** With one reference on the page: the add tile's "subject" choice, the first of the user's own subjects ticked, [beforeConfirm], confirm. */
    private fun chooseMySubject(screen: CreatorToolActivity, page: RefImageFragment, beforeConfirm: (ChooseSubjectDialog) -> Any? = {}) {
        // With one reference at position 0, the add tile sits at position 1.
        val add = LocalBackend.await("add tile") { page.binding.gridPics.findViewHolderForAdapterPosition(1)?.itemView }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        add.performClick()
        // The image-or-subject chooser is looked up in the window's decor view, not in the page's
        // own views.
        LocalBackend.await("image or subject") { screen.window.decorView.findViewById<View>(R.id.llChooseSubject) }.performClick()
        // The sheet is a child of the page's fragment manager and is used only once resumed.
        val sheet = LocalBackend.await("choose-subject sheet") { page.childFragmentManager.fragments.filterIsInstance<ChooseSubjectDialog>().singleOrNull()?.takeIf { it.isResumed } }
        val check = LocalBackend.await("my subject listed") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // The subject lists sit two fragment managers down, under the sheet's children. The
            // first SubjectListFragment with a view is taken and its first row's check box is
            // tapped, with the looper run 50 ms per try so the list can load and bind.
            sheet.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SubjectListFragment>().firstOrNull { it.view != null }
                ?.binding?.rvList?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.flCheck)
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        check.performClick()
        // The hook runs after the tick and before confirm, while the sheet is still open.
        beforeConfirm(sheet)
        val confirm: View = sheet.requireView().findViewById(R.id.btnConfirm)
        // Confirm is tapped only once it has become enabled.
        LocalBackend.await("confirm enabled") { confirm.takeIf { it.isEnabled } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        confirm.performClick()
    }

    @Test
    fun croppedPhotoAndPromptCreateAnImageTask() {
        LocalBackend.login("13931000001")
        val before = runBlocking { UserRepository.queryCredits().first() }.credits
        val (controller, page) = open()
        val screen = controller.get()
        pickPhoto(screen, page)
        // single() also checks that exactly one reference was picked; its imageName is the name
        // the mention uses.
        val name = (page.vm.pickImageListLiveData.value!!.single() as PickImageBean).bean.imageName
        // Picking a reference writes a "[@name]" mention into the prompt.
        LocalBackend.await("mention in the prompt") { page.binding.etPrompt.text.toString().takeIf { it.contains("[@$name]") } }

        val tile = LocalBackend.await("reference tile") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            page.binding.gridPics.findViewHolderForAdapterPosition(0)?.itemView
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Tapping a picked reference opens the crop screen for it.
        tile.performClick()
        val crop = LocalBackend.await("crop screen") { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(RefCropActivity::class.java.name, crop.intent.component?.className)
        // The tool screen is paused and stopped before the crop activity is built, as when one
        // activity covers another, and it is started again after the result is delivered.
        controller.pause().stop()
        val cropping = Robolectric.buildActivity(RefCropActivity::class.java, crop.intent).setup().visible()
        val cropper = cropping.get()
        val cropPage = cropper.supportFragmentManager.fragments.filterIsInstance<RefCropFragment>().single()
        LocalBackend.await("image in the crop view") { cropPage.binding.cropImageView.wholeImageRect?.takeIf { it.width() > 0 } }
        // r11 chooses the square frame; the check allows 2% off, so 300x297 (ratio about 1.0101)
        // passes.
        cropPage.binding.r11.clRoot.performClick()
        LocalBackend.await("1:1 frame") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            cropPage.binding.cropImageView.cropRect?.takeIf { Math.abs(it.width().toFloat() / it.height() - 1) < 0.02 }
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        cropPage.binding.btnConfirm.performClick()
        LocalBackend.await("crop result") { shadowOf(cropper).resultIntent?.takeIf { cropper.isFinishing } }
        // The crop result reaches the tool screen under the intent that started the crop, and then
        // the crop activity is destroyed.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        cropping.pause().stop().destroy()
        controller.start().resume()
        // The picked bean must now carry a cropFilePath, and the next line requires that file to
        // exist.
        val cropped = LocalBackend.await("cropped reference") {
            (page.vm.pickImageListLiveData.value?.singleOrNull() as? PickImageBean)?.bean?.cropFilePath
        }
        assertTrue(File(cropped).exists())

        // A subject of the user's own, from the add tile's "subject" choice and the choose-subject sheet.
        val subject = createSubject()
        chooseMySubject(screen, page) { sheet ->
            // The shared subjects' tab lists it as well (a user's subjects are public).
            val shareTab = AssetsKit.views(sheet.requireView()).filterIsInstance<TextView>().first { it.text == sheet.getString(StringIds.c_ref_title_share) }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            // The shared tab was found by its text among all the sheet's views.
            shareTab.performClick()
            LocalBackend.await("shared subjects") {
                sheet.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ShareSubjectListFragment>()
                    .firstOrNull { l -> l.subjectAdapter.items.any { it.element.name == "Captain Kite" } }
            }
        }
        // Two items: the picked photo and the chosen subject.
        LocalBackend.await("subject on the page") { page.vm.pickImageListLiveData.value?.takeIf { it.size == 2 } }
        LocalBackend.await("subject in the prompt") { page.binding.etPrompt.text.toString().takeIf { it.contains("[@Captain Kite]") } }

        // The appended words mark the prompt, so the task can be found in the list.
        page.binding.etPrompt.text!!.append(" on a cliff at dusk")
        // The quote is read from creditLiveData, with the looper run 100 ms per try so the quote
        // can follow the edited prompt.
        val cost = LocalBackend.await("credit") { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); page.vm.creditLiveData.value }.costCredits
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the binding writes the quote on the next frame
        val shown = page.binding.tvPoints.text.toString() // the cost on the create button
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.binding.clCreate.performClick()

        // The task list lives on the CreatorToolFragment, found again from the screen.
        val tool = screen.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        val task = LocalBackend.await("task listed") {
            tool.adapter.items.firstOrNull { t -> t.input?.prompts?.any { it.content?.contains("on a cliff at dusk") == true } == true }
        }
        assertEquals("reference2image", task.type.typeName)
        val image = task.input!!.prompts!!.single { it.type?.name == "IMAGE" }
        // The image prompt keeps the picked reference's name.
        assertEquals(name, image.name)
        assertNotEquals(image.srcImgs!!.single(), image.content) // the crop, uploaded beside the original
        // The single MATERIAL prompt refers to the subject created for this test.
        assertEquals(subject.id, task.input!!.prompts!!.single { it.type?.name == "MATERIAL" }.material?.id)
        assertTrue(image.content!!.startsWith("https://${backend.host}/files/"))
        assertTrue(cost > 0)
        val after = runBlocking { UserRepository.queryCredits().first() }.credits
        // The charge must equal the quote: with 100 before and a cost of 8, the balance after is
        // 92 and the button must have shown "8".
        assertEquals(before - cost, after)
        assertEquals((before - after).toString(), shown) // the button showed what the task then charged
    }

    @Test
    fun aSubjectPickedFromTheSheetIsInThePromptSentRightAway() {
        LocalBackend.login("13931000004")
        // Here the subject exists before the page opens.
        createSubject()
        val (controller, page) = open()
        val screen = controller.get()
        pickPhoto(screen, page)
        chooseMySubject(screen, page)
        LocalBackend.await("subject in the prompt") { page.binding.etPrompt.text.toString().takeIf { it.contains("[@Captain Kite]") } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Create is tapped as soon as the mention appears, with nothing else typed.
        page.binding.clCreate.performClick()
        val tool = screen.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        val task = LocalBackend.await("task listed") { tool.adapter.items.firstOrNull() }
        // The task's TEXT prompt must carry the mention as it was sent.
        assertTrue(task.input!!.prompts!!.single { it.type?.name == "TEXT" }.content!!.contains("[@Captain Kite]"))
    }

    @Test
    fun aLetterAfterAMentionOpensNoListAnAtDoes() {
        LocalBackend.login("13931000003")
        val (controller, page) = open()
        pickPhoto(controller.get(), page)
        val prompt = page.binding.etPrompt
        LocalBackend.await("mention in the prompt") { prompt.text.toString().takeIf { it.contains("[@") } }
        prompt.requestFocus()
        // The cursor goes to the end, just after the mention.
        prompt.setSelection(prompt.text!!.length)
        prompt.text!!.insert(prompt.selectionStart, "a")
        // Half a second of main-looper time lets any list the letter might open appear before the
        // check.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(page.childFragmentManager.fragments.none { it is ChooseSubjectDialog })
        prompt.text!!.insert(prompt.selectionStart, "@")
        // An @ at the same place does open the sheet; the wait lasts until its dialog is showing.
        LocalBackend.await("subject list") { page.childFragmentManager.fragments.filterIsInstance<ChooseSubjectDialog>().singleOrNull()?.dialog?.takeIf { it.isShowing } }
    }

    @Test
    fun recreatingTheScreenWithADialogOpenClosesIt() {
        LocalBackend.login("13931000005")
        val (controller, first) = open()
        // The page as the recreated screen (after a rotation) holds it.
        val pageAfter = { old: RefImageFragment -> LocalBackend.await("recreated page") {
            // pageAfter waits for a resumed RefImageFragment that is a different instance from old
            // (!==). It finds that fragment through the activity the controller now holds.
            controller.get().supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().singleOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<RefImageFragment>()?.singleOrNull()?.takeIf { it !== old && it.isResumed }
        } }
        // Create with no reference warns in a dialog.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // With no reference picked, create shows a TipsDialog on the page.
        first.binding.clCreate.performClick()
        LocalBackend.await("warning") { first.childFragmentManager.fragments.filterIsInstance<TipsDialog>().singleOrNull()?.dialog?.takeIf { it.isShowing } }
        controller.recreate()
        val page = pageAfter(first)
        // takeIf { it } turns false into null, so await keeps waiting until no TipsDialog is
        // attached to the new page.
        LocalBackend.await("warning closed") { page.childFragmentManager.fragments.none { it is TipsDialog }.takeIf { it } }
        // An @ opens the subject sheet.
        val prompt = page.binding.etPrompt
        prompt.requestFocus()
        // The @ goes in at the cursor of the recreated page's prompt.
        prompt.text!!.insert(prompt.selectionStart, "@")
        LocalBackend.await("subject list") { page.childFragmentManager.fragments.filterIsInstance<ChooseSubjectDialog>().singleOrNull()?.takeIf { it.isResumed } }
        controller.recreate()
        val last = pageAfter(page)
        LocalBackend.await("subject list closed") { last.childFragmentManager.fragments.none { it is ChooseSubjectDialog }.takeIf { it } }
        // The tool's model name opens the model list.
        val tool = last.requireParentFragment() as CreatorToolFragment
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tool.binding.tvModelName.performClick()
        // The model list is a child of the tool fragment, not of the page.
        LocalBackend.await("model list") { tool.childFragmentManager.fragments.filterIsInstance<ModelListDialog>().singleOrNull()?.takeIf { it.isResumed } }
        controller.recreate()
        // After the third recreation, the newest page's parent must hold no ModelListDialog.
        LocalBackend.await("model list closed") { (pageAfter(last).requireParentFragment().childFragmentManager.fragments.none { it is ModelListDialog }).takeIf { it } }
    }

    @Test
    fun tooFewCreditsOffersPlansAndCreatesNothing() {
        // The backend's own record of the user is found by the phone's ending, so its balance can
        // be set directly.
        val user = LocalBackend.login("13931000002").let { backend.users.values.single { it.phone.endsWith("13931000002") } }
        user.credits = 1
        val (controller, page) = open()
        val screen = controller.get()
        pickPhoto(screen, page)
        page.binding.etPrompt.text!!.append(" at dawn")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.binding.clCreate.performClick()

        val offer = screen.getString(StringIds.c_out_of_credits_content_free)
        // AssetsKit.texts gathers the texts shown in the window, and the wait ends once the
        // out-of-credits offer is among them.
        LocalBackend.await("out-of-credits dialog") { AssetsKit.texts(screen.window.decorView).takeIf { offer in it } }
        // No task is stored for this user, and the balance is still 1.
        assertTrue(backend.tasks.values.none { it.owner == user.id })
        assertEquals(1, user.credits)
    }
}
