/*
 * Two flows through the creator agent against the local backend. The first types a prompt, taps
 * the send button labelled with digits, and checks the one AUTO2VIDEO task in the history. The
 * second has one user create 70 subjects and another open the subject sheet. It pages the sheet's
 * grid, then closes and reopens the sheet while holding the server's lock during a page load, and
 * checks that later pages still arrive. Helpers walk the view tree to the Compose root and flatten
 * its semantics nodes.
 */
package com.brivetia.creatoragent

import android.view.View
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
import org.robolectric.shadows.ShadowDialog
import com.brivetia.model.subject.Recaption
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectType
import sellero.TaskApi

/** Creator agent: a logged-in user types a prompt, taps send, and the task is created on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreatorAgentSubmitTest {

    @Test
    fun sentPromptCreatesAutoVideoTask() {
        StartHarness.install()
        LocalBackend.start() // before App: its start points the network at the backend
        LocalBackend.login("13800000271")

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CreatorAgentActivity.start(host, TaskType.AUTO2VIDEO)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CreatorAgentActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // setText replaces whatever the editor holds, so the prompt sent is exactly this text.
        LocalBackend.await("prompt editor") { find<TaggedEditText>(root) }.setText("a red kite over the sea")
        // The send button is the clickable that shows the credit cost.
        val send = LocalBackend.await("send button") {
            // The joined text must be digits only, so nodes labelled with words are skipped even
            // when they are clickable.
            nodes(find<ViewRootForTest>(root)!!.semanticsOwner.rootSemanticsNode).firstOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    it.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.matches(Regex("\\d+")) == true
            }
        }
        send.config[SemanticsActions.OnClick].action!!.invoke()

        // History is read only after the activity finishes, which happens once the task has been
        // created.
        LocalBackend.await("screen closes after the task is created") { activity.takeIf { it.isFinishing } }
        val tasks = runBlocking {
            RetrofitClient.createService(TaskApi::class.java).getTaskHistory(0, null, 20, null, null, null, null)
        }.tasks
        // single() also checks that this new user has exactly one task.
        assertEquals(TaskType.AUTO2VIDEO, tasks.single().type)
        assertEquals("a red kite over the sea", tasks.single().input?.prompts?.first()?.content)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun subjectSheetReopenedDuringAPageLoadPagesOn() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13800000281") // another user's 70 public subjects: four pages of the hot tab
        runBlocking {
            // Names run S01 to S70 through %02d. The checks below expect pages of 20, newest
            // first: S70 on the first page, S49 on the second, S11 on the third, S01 on the
            // fourth.
            for (i in 1..70) RetrofitClient.getUserService().createSubjectElement(SubjectElement("", "S%02d".format(i),
                listOf(SubjectComponent("cover", null, "cover", SubjectComponentType.MAIN)), emptyList(), "", "", Recaption("", ""), SubjectType.USER, "", ""))
        }
        // From here on the second user is the one signed in.
        LocalBackend.login("13800000282")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CreatorAgentActivity.start(host, TaskType.AUTO2VIDEO)
        val activity = Robolectric.buildActivity(CreatorAgentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val add = activity.getString(com.brivetia.R.string.c_preview_empty_add_subject)
        // Taps the add-subject node and waits until the sheet shows S70, the first page's first
        // item; used twice, so it needs a fresh lookup each time.
        val openSheet = {
            step("add subject") { nodes(find<ViewRootForTest>(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).firstOrNull { text(it).contains(add) && it.config.getOrNull(SemanticsActions.OnClick) != null } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            step("sheet") { sheet().firstOrNull { text(it).endsWith("S70") } }
        }
        openSheet()
        // Scrolling to 19 and then 21 moves past the first 20 items, which brings in the second
        // page, where S49 is.
        step("second page") { scrollTo(19); scrollTo(21); sheet().firstOrNull { text(it).endsWith("S49") } }
        // The lock is held from the scroll to index 39 until the sheet has been reopened. The
        // check inside waits for a node with progress-bar info, the grid's loading indicator.
        synchronized(LocalBackend.server.lock) { // the third page is on its way while the sheet is closed and opened again
            step("loading the third page") { scrollTo(39); sheet().firstOrNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null } }
            val close = activity.getString(com.brivetia.R.string.vidu_creator_agent_close_icon_description)
            // first() throws if the sheet has no close icon with this description.
            sheet().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(close) == true }.config[SemanticsActions.OnClick].action!!.invoke()
            // getLatestDialog still returns the closed sheet, so its closing is seen through
            // isShowing.
            step("sheet closed") { ShadowDialog.getLatestDialog().takeIf { !it.isShowing } }
            openSheet()
        }
        // Once the lock is released, the reopened sheet must go on to the third page: index 59
        // must reach S11.
        step("third page") { scrollTo(59); sheet().firstOrNull { text(it).endsWith("S11") } }
        // Its end reached, the grid asks for the fourth page
        step("fourth page") { scrollTo(69); sheet().firstOrNull { text(it).endsWith("S01") } }
    }

    /** The subject sheet's nodes, laid out: it is a dialog window of its own. */
    private fun sheet() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find<ViewRootForTest>(it) }
        ?.let { it.measureAndLayoutForTest(); nodes(it.semanticsOwner.rootSemanticsNode) }.orEmpty()

    /** Scrolls the sheet's grid (its one vertical list) to an item, if the grid has it yet; the sheet's panel merges what it holds, so the grid's own actions are in the unmerged tree. */
    private fun scrollTo(index: Int) = runCatching {
        // Uses the unmerged tree, where the grid's scroll actions are kept. runCatching swallows
        // the failure when the grid or the index is not there yet, and step's next round tries
        // again.
        nodes(find<ViewRootForTest>(ShadowDialog.getLatestDialog()!!.window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    }

    /**
     * The node's text items joined, or an empty string when it has none, so contains and endsWith
     * never see null.
     */
    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

    /**
     * Depth-first list of a semantics node and all of its descendants.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    /**
     * Depth-first list of a view and all of its descendants.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The first view of type T in that order, or null.
     */
    private inline fun <reified T> find(v: View): T? = views(v).filterIsInstance<T>().firstOrNull()
}
