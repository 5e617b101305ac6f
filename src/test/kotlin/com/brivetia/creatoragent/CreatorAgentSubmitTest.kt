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
        LocalBackend.await("prompt editor") { find<TaggedEditText>(root) }.setText("a red kite over the sea")
        // The send button is the clickable that shows the credit cost.
        val send = LocalBackend.await("send button") {
            nodes(find<ViewRootForTest>(root)!!.semanticsOwner.rootSemanticsNode).firstOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    it.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.matches(Regex("\\d+")) == true
            }
        }
        send.config[SemanticsActions.OnClick].action!!.invoke()

        LocalBackend.await("screen closes after the task is created") { activity.takeIf { it.isFinishing } }
        val tasks = runBlocking {
            RetrofitClient.createService(TaskApi::class.java).getTaskHistory(0, null, 20, null, null, null, null)
        }.tasks
        assertEquals(TaskType.AUTO2VIDEO, tasks.single().type)
        assertEquals("a red kite over the sea", tasks.single().input?.prompts?.first()?.content)
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T> find(v: View): T? = views(v).filterIsInstance<T>().firstOrNull()
}
