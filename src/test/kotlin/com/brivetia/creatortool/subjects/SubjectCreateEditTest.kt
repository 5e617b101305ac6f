/*
 * Tests creating and editing a subject through the app's screens. Each test starts from
 * namedOnStep1(), which signs in, opens Mine's create entry and types the name "Captain Kite".
 * pickMainImage() walks the album pick and the crop screen. Every screen change is a pair of
 * calls: next() builds the activity the previous one started for a result, and back() waits for it
 * to finish and delivers its result to the parent. The parent must receive results in the reverse
 * order the screens were opened. Server state is checked through getPersonalElements and
 * getSubjectElementDetail, and preview text through the compose semantics tree.
 */
package com.brivetia.creatortool.subjects

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import app.router.ToolRouterHelper
import com.brivetia.model.subject.Recaption
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectType
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Duration
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** Subjects: created from Mine's "My subjects" through Step1, Crop, Tag and Step2, then renamed from its preview (a name in use is refused). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SubjectCreateEditTest {

    @Test
    fun createdSubjectShowsInMySubjectsAndEditRenamesIt() {
        // Only this test keeps the main screen and Step 1's request, because it returns through
        // Mine to the subject list.
        val (main, step1, step1Request) = namedOnStep1("13940000002")
        val app = ApplicationProvider.getApplicationContext<App>()
        assertFalse(step1.findViewById<View>(R.id.btnNext).isEnabled) // a name alone is not enough: the main image is missing

        pickMainImage(step1, app)

        // Label
        tap(step1.findViewById<View>(R.id.flLabel))
        // The label screen is opened for a result from Step 1; its returned label is handed back
        // by back() below.
        val (tag, tagRequest) = next(step1, TagActivity::class.java)
        // Typing alone does not add the label; the Done action on the editor does.
        tag.findViewById<EditText>(R.id.etTag).apply { setText("Heroes"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        // Waits until the tag view shows the typed label, so Confirm sends a label that has been
        // accepted.
        LocalBackend.await("label") { tag.findViewById<TextView>(R.id.tvTag).text.toString().takeIf { it == "Heroes" } }
        tap(tag.findViewById<View>(R.id.tvConfirm))
        back(step1, tagRequest, tag)

        tap(step1.findViewById<View>(R.id.btnNext))
        val (step2, step2Request) = next(step1, CreateSubjectsStep2Activity::class.java)
        step2.findViewById<EditText>(R.id.etStyle).setText("comic")
        tap(step2.findViewById<View>(R.id.btnNext))
        // Step 2 finishing is taken as the create call having returned successfully.
        LocalBackend.await("created") { step2.takeIf { it.isFinishing } }
        // Results go back innermost first: Step 2 to Step 1, then Step 1 to the main screen.
        back(step1, step2Request, step2)
        back(main, step1Request, step1)

        // single() requires this newly signed-in user to own exactly one subject.
        val saved = runBlocking { RetrofitClient.getUserService().getPersonalElements(null, 0, null, 20, null) }.body()!!.elements.single()
        assertEquals("Captain Kite", saved.name)
        assertEquals("Heroes", saved.labels.single().name)
        assertEquals("comic", saved.reCaption.style)
        // My subjects lists it; its preview offers editing to its creator
        val list = LocalBackend.await("my subjects") {
            // Several lists may carry this id; the one wanted has a subject card with a cover in
            // its first row.
            views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.rvInspirationList && it.getChildAt(0)?.findViewById<View>(R.id.ivMainCover) != null }
        }
        tap(list.getChildAt(0))
        val (preview, _) = next(main, PreviewSubjectsActivity::class.java)
        // The edit action is found by the content description "编辑" and needs an OnClick action.
        click(preview, "编辑")
        val (edit, editRequest) = next(preview, CreateSubjectsStep1Activity::class.java)
        // The edit opens on Step 1 already filled with the saved name.
        assertEquals("Captain Kite", edit.findViewById<EditText>(R.id.etObjectsName).text.toString())
        edit.findViewById<EditText>(R.id.etObjectsName).setText("Captain Gale")
        tap(edit.findViewById<View>(R.id.btnNext))
        val (edit2, edit2Request) = next(edit, CreateSubjectsStep2Activity::class.java)
        // Step 2 is saved unchanged, so only the name changes.
        tap(edit2.findViewById<View>(R.id.btnNext))
        LocalBackend.await("updated") { edit2.takeIf { it.isFinishing } }
        back(edit, edit2Request, edit2)
        // Closing the edit chain hands Step 1's result to the preview, which then shows the new
        // name.
        back(preview, editRequest, edit)

        LocalBackend.await("new name on the preview") { nodes(preview).firstOrNull { text(it) == "Captain Gale" } }
        val updated = runBlocking { RetrofitClient.getUserService().getSubjectElementDetail(saved.id) }.element
        assertEquals("Captain Gale", updated.name)
        assertEquals("Heroes", updated.labels.single().name)
        // One edit moves the version to "2"; the label added at create time is kept.
        assertEquals("2", updated.version)

        // A name another of the user's subjects has is refused, and the edit stays on its first step
        runBlocking { RetrofitClient.getUserService().createSubjectElement(saved.copy(id = "", name = "Captain Storm")) }
        click(preview, "编辑")
        val (again, _) = next(preview, CreateSubjectsStep1Activity::class.java)
        again.findViewById<EditText>(R.id.etObjectsName).setText("Captain Storm")
        tap(again.findViewById<View>(R.id.btnNext))
        val taken = again.getString(R.string.c_create_name_toast_exist)
        // The toast's text is read from its custom view, matching the c_create_name_toast_exist
        // string.
        LocalBackend.await("name refused") { ShadowToast.getLatestToast()?.view?.let { views(it) }?.filterIsInstance<TextView>()?.firstOrNull { it.text == taken } }
        // No Step 2 was started, so the edit stays on its first step.
        assertNull(shadowOf(again).nextStartedActivityForResult)
    }

    @Test
    fun subjectIsStillCreatedAfterLeavingStep2AndPressingNextAgain() {
        val (_, step1) = namedOnStep1("13940000003")
        val app = ApplicationProvider.getApplicationContext<App>()
        pickMainImage(step1, app)

        // Step 2 is left with its back button, then Next is pressed again with nothing changed
        tap(step1.findViewById<View>(R.id.btnNext))
        // Step 2 is opened and left with no changes, to check that a second visit still creates
        // the subject.
        val (left, leftRequest) = next(step1, CreateSubjectsStep2Activity::class.java)
        tap(left.findViewById<View>(R.id.ivBack))
        // Step 2's result after the back button is handed to Step 1 like any other.
        back(step1, leftRequest, left)
        // Next's double-tap guard reads the wall clock, which tap() doesn't move: the second press comes 600 ms later
        Thread.sleep(600)
        tap(step1.findViewById<View>(R.id.btnNext))
        // The second Next press must open a fresh Step 2.
        val (step2, _) = next(step1, CreateSubjectsStep2Activity::class.java)
        step2.findViewById<EditText>(R.id.etStyle).setText("comic")
        tap(step2.findViewById<View>(R.id.btnNext))
        LocalBackend.await("created") { step2.takeIf { it.isFinishing } }
        // single() also shows that leaving Step 2 created nothing extra: the user has just the one
        // subject.
        val saved = runBlocking { RetrofitClient.getUserService().getPersonalElements(null, 0, null, 20, null) }.body()!!.elements.single()
        assertEquals("Captain Kite", saved.name)
    }

    @Test
    fun pickerClosedWithoutAChoiceOnTheCropScreenKeepsItsImage() {
        val (_, step1) = namedOnStep1("13940000004")
        val app = ApplicationProvider.getApplicationContext<App>()
        // On the crop screen the picker is opened again and closed without a choice, then Save.
        pickMainImage(step1, app) { crop ->
            tap(crop.findViewById<View>(R.id.ivPickImage))
            tap(LocalBackend.await("album") { crop.window.decorView.findViewById<View>(R.id.tvAlbum) })
            val picker = LocalBackend.await("photo picker") { shadowOf(crop).nextStartedActivityForResult }
            // The picker returns RESULT_CANCELED with no data, as closing it without a choice
            // does.
            shadowOf(crop).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
            // Runs the queued main-thread work so the crop screen handles the cancel before Save.
            ShadowLooper.idleMainLooper()
        }
        tap(step1.findViewById<View>(R.id.btnNext))
        val (step2, _) = next(step1, CreateSubjectsStep2Activity::class.java)
        step2.findViewById<EditText>(R.id.etStyle).setText("comic")
        tap(step2.findViewById<View>(R.id.btnNext))
        LocalBackend.await("created") { step2.takeIf { it.isFinishing } }
        val saved = runBlocking { RetrofitClient.getUserService().getPersonalElements(null, 0, null, 20, null) }.body()!!.elements.single()
        // The saved main component still has a source image, so the cancel did not clear the
        // earlier pick.
        assertFalse(saved.components.single().srcImg.isEmpty())
    }

    @Test
    fun editedLongDescriptionReplacesTheCutOneOnThePreview() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13940000012")
        // Three sentences on three lines, longer than the two lines the preview shows.
        val old = "Wren keeps the lighthouse on the cape.\nShe rows out to the reef at dawn.\nShe sleeps through the noon heat."
        val made = runBlocking {
            RetrofitClient.getUserService().createSubjectElement(SubjectElement("", "Wren", listOf(SubjectComponent("cover", null, "cover", SubjectComponentType.MAIN)),
                emptyList(), "", "", Recaption(old, "watercolor"), SubjectType.USER, "", ""))
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The preview is opened by routing the "share" tool with the subject id, the same way
        // PreviewSubjectsTest does.
        ToolRouterHelper.openToolForResult<Any?>(host, "share", null, made.id) {}
        val (preview, _) = next(host, PreviewSubjectsActivity::class.java)
        // Longer than the two lines the preview shows: it is cut, with a label to expand it
        val more = preview.getString(R.string.c_subject_expand)
        // A cut description starts with the original text and ends with "..." followed by the
        // expand label.
        LocalBackend.await("cut description") { nodes(preview).firstOrNull { text(it).startsWith("Wren keeps") && text(it).endsWith("...$more") } }

        click(preview, "编辑")
        val (edit, editRequest) = next(preview, CreateSubjectsStep1Activity::class.java)
        // Step 1 is passed unchanged; only the description changes on Step 2.
        tap(edit.findViewById<View>(R.id.btnNext))
        val (edit2, edit2Request) = next(edit, CreateSubjectsStep2Activity::class.java)
        edit2.findViewById<EditText>(R.id.etDescription).setText("Gale sails the southern sea.\nHer crew of three mends the nets.\nThey fish until the moon sets.")
        tap(edit2.findViewById<View>(R.id.btnNext))
        LocalBackend.await("updated") { edit2.takeIf { it.isFinishing } }
        back(edit, edit2Request, edit2)
        back(preview, editRequest, edit)

        // The preview shows the new description, cut in its turn once laid out, and not the old one's beginning
        LocalBackend.await("new description") {
            // Each poll measures and lays out every compose root, so the new text is cut to its
            // two lines before it is read.
            views(preview.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            nodes(preview).firstOrNull { text(it).startsWith("Gale sails") && text(it).endsWith("...$more") }
        }
    }

    /** Mine's "create subject" as the user [phone]: the main screen, Step 1 with the name "Captain Kite" typed, and Step 1's request. */
    private fun namedOnStep1(phone: String): Triple<MainActivity, CreateSubjectsStep1Activity, org.robolectric.shadows.ShadowActivity.IntentForResult> {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login(phone)
        val app = ApplicationProvider.getApplicationContext<App>()
        // The main screen is built directly from an intent, and tapping its fourth tab opens Mine.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        tap(main.findViewById<View>(R.id.tvMainTab4))
        // The create entry is awaited because Mine's content appears only after the tab switch.
        tap(LocalBackend.await("create subject") { main.findViewById<View>(R.id.tvCreateSubject) })
        // The request is kept so back() can return Step 1's result to the main screen.
        val (step1, step1Request) = next(main, CreateSubjectsStep1Activity::class.java)
        step1.findViewById<EditText>(R.id.etObjectsName).setText("Captain Kite")
        return Triple(main, step1, step1Request)
    }

    /** The main reference image: album, then the crop screen ([beforeSave] acts on it before Save). */
    private fun pickMainImage(step1: Activity, app: App, beforeSave: (Activity) -> Unit = {}) {
        // Tapping the main image slot opens a sheet whose album entry starts the system picker for
        // a result.
        tap(step1.findViewById<View>(R.id.ivMainReferenceImage))
        tap(LocalBackend.await("album") { step1.window.decorView.findViewById<View>(R.id.tvAlbum) })
        val picked = LocalBackend.await("photo picker") { shadowOf(step1).nextStartedActivityForResult }
        // The picker's answer is faked with RESULT_OK and a file URI, which makes Step 1 start the
        // crop screen.
        shadowOf(step1).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(photo(app)))
        val (crop, cropRequest) = next(step1, CropSubjectsActivity::class.java)
        beforeSave(crop)
        tap(crop.findViewById<View>(R.id.slSave))
        // The crop screen's result carries the cropped image back to Step 1.
        back(step1, cropRequest, crop)
    }

    /** A user's tap, a second after the last one: the screens ignore double taps. */
    private fun tap(v: View) {
        // Moves Robolectric's clock, not the wall clock, which is why one test still sleeps before
        // a second press.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        v.performClick()
    }

    /** A photo in the app's cache, as the system picker hands one back. */
    private fun photo(app: App): Uri {
        val f = File(app.cacheDir, "kite.png")
        // A 64x64 bitmap filled with one colour; the quality value has no effect for PNG, which is
        // lossless.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, f.outputStream())
        return Uri.fromFile(f)
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): Pair<T, org.robolectric.shadows.ShadowActivity.IntentForResult> {
        // The block yields null until the activity has started something for a result.
        val started = LocalBackend.await(cls.simpleName) { shadowOf(from).nextStartedActivityForResult }
        // Fails at once if the screen started is not the one expected.
        assertEquals(cls.name, started.intent.component!!.className)
        // The new activity is built from the started intent, and the request is returned for
        // back().
        return Robolectric.buildActivity(cls, started.intent).setup().get() to started
    }

    private fun back(to: Activity, request: org.robolectric.shadows.ShadowActivity.IntentForResult, child: Activity) {
        // Waits for the child to finish so its result code and data are final.
        LocalBackend.await("${child.javaClass.simpleName} finishes") { child.takeIf { it.isFinishing } }
        // receiveResult finds the request code from the intent that was started, so the original
        // request intent has to be passed.
        shadowOf(to).receiveResult(request.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /**
     * Waits for a clickable node whose content description contains the given text, then invokes
     * its click action.
     */
    private fun click(a: Activity, description: String) =
        LocalBackend.await(description) { nodes(a).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true && it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Joins the node's text entries with ", ", and gives an empty string when the node has no
     * text.
     */
    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

    /**
     * Collects semantics nodes from every compose root under the decor view.
     */
    private fun nodes(a: Activity): List<SemanticsNode> =
        views(a.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    /**
     * Lists the node first, then its descendants depth-first.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)

    /**
     * Lists views in pre-order, the root first.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
