/*
 * Tests PreviewSubjectsActivity, which is reached by routing the "share" tool with a subject id.
 * One user creates a subject with a voice, and a second user opens it, plays the voice, collects
 * it, uncollects it and hands it to CreatorAgentActivity. A second test opens an id that does not
 * exist and waits for the error text. The compose screens are read through their semantics trees:
 * views() walks the view hierarchy, nodes() takes each compose root's tree, and click() or
 * collect() invoke a node's OnClick action.
 */
package com.brivetia.creatortool.subjects

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.core.content.IntentCompat
import app.router.ToolRouterHelper
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.model.subject.Recaption
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectType
import com.brivetia.model.subject.Voice
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ShareElementService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Subject preview: another user's public subject, opened as a shared link opens it, plays its voice and is collected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w411dp-h891dp") // a phone's screen: the compose screens lay out their whole content
@LazyApplication(LazyApplication.LazyLoad.ON)
class PreviewSubjectsTest {

    @Test
    fun voicePlaysAndCollectIsReadBack() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13940000003")
        val made = runBlocking {
            // The subject is created by the first user; the login below switches to a second user,
            // so the preview is seen by someone other than the creator.
            RetrofitClient.getUserService().createSubjectElement(SubjectElement("", "Lady Fern", listOf(SubjectComponent("cover", null, "cover", SubjectComponentType.MAIN)),
                emptyList(), "", "", Recaption("a gardener", "watercolor"), SubjectType.USER, "", "", voice = Voice(id = "voice_warm")))
        }
        LocalBackend.login("13940000004")
        // The device plays the bundled clip that voice.json names for the subject's voice
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///android_asset/voice/voice_warm.wav"), ShadowMediaPlayer.MediaInfo(500, 0))

        val preview = open("share-${made.id}")
        // Taps the first clickable node whose content description contains "播放".
        click(preview) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("播放") == true }
        // Playback is taken as started once some node's content description contains "暂停".
        LocalBackend.await("playing") { nodes(preview).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("暂停") == true } }

        collect(preview)
        // collected() reads the feed back from the server, so the check covers what was saved and
        // not just the button state.
        LocalBackend.await("collected") { collected().takeIf { made.id in it } }
        // Opened again, it shows as collected, so the same button takes the collect back
        val again = open("share-${made.id}")
        collect(again)
        LocalBackend.await("uncollected") { collected().takeIf { made.id !in it } }

        // "Use" hands the subject to the creator agent
        val use = again.getString(com.brivetia.R.string.template_create)
        click(again) { text(it) == use }
        // The agent is started without a result request, so nextStartedActivity is read instead of
        // the for-result queue.
        val agent = LocalBackend.await("agent") { shadowOf(again).nextStartedActivity }
        assertEquals(CreatorAgentActivity::class.java.name, agent.component!!.className)
        // The subject goes to the agent as a parcelable ArrayList under KEY_SUBJECT_ELEMENT, and
        // it must hold exactly the created subject.
        assertEquals(made.id, IntentCompat.getParcelableArrayListExtra(agent, CreatorAgentActivity.KEY_SUBJECT_ELEMENT, SubjectElement::class.java)!!.single().id)
    }

    @Test
    fun missingSubjectShowsTheError() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13940000005")
        // No subject has this id, so the preview's load fails.
        val preview = open("share-nosuchsubject")
        // The block yields null until some node's text contains "no subject".
        LocalBackend.await("error") { nodes(preview).firstOrNull { text(it).contains("no subject") } }
    }

    private fun open(id: String): Activity {
        // The router needs a FragmentActivity host to start the preview for a result.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Routes the "share" tool with the subject id and an empty callback; the preview is then
        // read from the host's for-result queue.
        ToolRouterHelper.openToolForResult<Any?>(host, "share", null, id) {}
        val started = LocalBackend.await("preview") { shadowOf(host).nextStartedActivityForResult }
        assertEquals(PreviewSubjectsActivity::class.java.name, started.intent.component!!.className)
        // The preview is built from the exact intent the router produced, extras included.
        return Robolectric.buildActivity(PreviewSubjectsActivity::class.java, started.intent).setup().get()
    }

    /** The collect button sits between like and "use" in the action row. */
    private fun collect(preview: Activity) {
        val use = preview.getString(com.brivetia.R.string.template_create)
        // The "use" node anchors the search: the collect button is found by its position relative
        // to it.
        val create = LocalBackend.await("actions") { nodes(preview).firstOrNull { text(it) == use } }
        // Keeps the clickable nodes on the same row left of "use" and takes the rightmost; with
        // like at left 100, collect at 200 and use at 300, the one at 200 is tapped.
        nodes(preview).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top == create.boundsInRoot.top && it.boundsInRoot.left < create.boundsInRoot.left }
            .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun collected() = runBlocking {
        // Only the ids of the returned feed's elements are kept; tests check membership of the
        // created id.
        RetrofitClient.createService(ShareElementService::class.java).getShareElementFeed(null, true, null, null, null, null, 0, null, 50)
    }.body()!!.shareElements.map { it.element.id }

    /**
     * Waits for the first node that matches and has an OnClick action, then invokes that action;
     * action!! fails the test if it is null.
     */
    private fun click(a: Activity, which: (SemanticsNode) -> Boolean) =
        LocalBackend.await("node") { nodes(a).firstOrNull { which(it) && it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Joins the node's text entries with ", ", and gives an empty string when the node has no
     * text.
     */
    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

    /**
     * Only views that are compose roots carry semantics, so non-compose views add no nodes.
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
