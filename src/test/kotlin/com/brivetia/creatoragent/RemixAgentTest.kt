package com.brivetia.creatoragent

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.ui.PlayerView
import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.assets.new1.AssetsCreationDetailsActivity
import com.brivetia.creatoragent.view.TaggedEditText
import com.brivetia.model.Creation
import com.brivetia.model.PromptType
import com.brivetia.model.Prompt
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import sellero.ExploreApi
import sellero.TaskApi

/** Remix agent: remix from an asset opens the remix agent on that video, and what the user asks is sent as a remix of that creation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w411dp-h891dp") // a phone's screen: the compose screens lay out their whole content
@LazyApplication(LazyApplication.LazyLoad.ON)
class RemixAgentTest {

    @Test
    fun remixFromAssetOpensItsVideoAndTransfersStyle() {
        val (agent, creation) = remix("13940000001", "a lighthouse at dusk")
        val root = agent.window.decorView

        val player = LocalBackend.await("remix video") { views(root).filterIsInstance<PlayerView>().firstOrNull()?.player?.currentMediaItem }
        assertEquals(creation.uri, player.localConfiguration!!.uri.toString())

        assertNull(send(root)) // nothing asked for yet: nothing to send
        LocalBackend.await("prompt editor") { views(root).filterIsInstance<TaggedEditText>().firstOrNull() }.setText("the same lighthouse in snow")
        LocalBackend.await("send button") { send(root) }.config[SemanticsActions.OnClick].action!!.invoke()

        val remix = LocalBackend.await("remix task") { tasks().firstOrNull { it.type == TaskType.VIDEO_REMIX } }
        assertEquals(creation.id, remix.input?.creationId)
        assertEquals("the same lighthouse in snow", remix.input?.prompts.orEmpty().single { it.type == PromptType.TEXT }.content)
    }

    @Test
    fun deadVideoLinkEndsOnTheErrorView() {
        // The video's file is gone from the server: its link now fails every time
        val (agent, _) = remix("13940000011", "a harbour at night") { LocalBackend.server.files.remove(it.uri!!.substringAfterLast('/')) }

        // After some retries, not a day of them, the player gives up and says so
        val failed = agent.getString(com.brivetia.R.string.video_load_error)
        val deadline = System.currentTimeMillis() + 75_000 // the player's 3-second pauses between retries run on the real clock
        while (System.currentTimeMillis() < deadline) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            repeat(200) { shadowOf(android.os.Looper.getMainLooper()).runOneTask() } // idle() would not return: a spinner's frames follow one another
            if (nodes(agent.window.decorView).any { text(it) == failed }) return
            Thread.sleep(100)
        }
        error("no error view after 75 seconds of a failing video")
    }

    /**
     * A finished, published creation of the user [phone] (made from [prompt]), remixed from its asset's detail screen
     * ([beforeRemix] runs just before the tap): the remix agent and the creation.
     */
    private fun remix(phone: String, prompt: String, beforeRemix: (Creation) -> Unit = {}): Pair<CreatorAgentActivity, Creation> {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login(phone)
        val request = TaskHDRequest(
            input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = prompt))),
            settings = TaskSettings(duration = 4, sampleCount = 1), type = TaskType.AUTO2VIDEO,
        )
        val id = runBlocking { RetrofitClient.accountService.createMiniTask(request) }.body()!!.id
        val creation = LocalBackend.await("finished task") {
            runBlocking { RetrofitClient.accountService.getTask(id) }.body()!!.takeIf { it.state == TaskState.SUCCESS }
        }.creations.single()
        runBlocking { RetrofitClient.createService(ExploreApi::class.java).getMiniVideoInspirations(mapOf("related_creation_id" to creation.id!!)) }

        // The asset's detail screen: "remix" on a published creation
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AssetsCreationDetailsActivity.start(host, creation.id)
        val details = Robolectric.buildActivity(AssetsCreationDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // the layout shows both buttons until the creation's details arrive; then a published creation offers remix, not publish
        val remixButton = LocalBackend.await("remix button") {
            details.findViewById<View>(com.brivetia.R.id.slSecondaryCreation)?.takeIf { it.isShown && !details.findViewById<View>(com.brivetia.R.id.cvPublish).isShown }
        }
        beforeRemix(creation)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the button's double-tap guard
        remixButton.performClick()
        val intent = LocalBackend.await("remix agent") { shadowOf(details).nextStartedActivity }
        return Robolectric.buildActivity(CreatorAgentActivity::class.java, intent).setup().get() to creation
    }

    private fun send(root: View) = nodes(root).firstOrNull { text(it).matches(Regex("\\d+")) && it.config.getOrNull(SemanticsActions.OnClick) != null }

    private fun tasks() = runBlocking { RetrofitClient.createService(TaskApi::class.java).getTaskHistory(0, null, 20, null, null, null, null) }.tasks

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

    private fun nodes(root: View): List<SemanticsNode> =
        views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
