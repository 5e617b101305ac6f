/*
 * Checks that a finished creation opens in the video player with its prompt, end to end. The test
 * signs a user in to the local backend and creates a four-second, one-sample text-to-video task
 * through the app's own Retrofit service. It then polls that task until it reports SUCCESS. The
 * sole creation is opened the way the creator tool opens it, by replaying the intent that
 * startAssetsDetails fires from a plain host activity. The test waits for the description view to
 * fill, then checks its text and that the player view is visible.
 */
package com.brivetia.videoplayer

import android.view.View
import android.widget.TextView
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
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

/** Video player: a finished creation, opened the way the creator tool opens it, shows its video and prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VideoPlayerCreationTest {

    @Test
    fun openedCreationShowsVideoAndPrompt() {
        StartHarness.install()
        LocalBackend.start() // before App: its start points the network at the backend
        LocalBackend.login("13800000311")
        val request = TaskHDRequest(
            input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = "a paper boat"))),
            settings = TaskSettings(duration = 4, sampleCount = 1),
            type = TaskType.AUTO2VIDEO,
        )
        // Retrofit's body() is null for an unsuccessful response, so the !! fails the test there.
        val id = runBlocking { RetrofitClient.accountService.createMiniTask(request) }.body()!!.id
        val task = LocalBackend.await("finished task") {
            // takeIf yields null until the task's state is SUCCESS, which is the value the wait is
            // for.
            runBlocking { RetrofitClient.accountService.getTask(id) }.body()!!.takeIf { it.state == TaskState.SUCCESS }
        }
        // single() throws unless exactly one creation exists, which sampleCount = 1 is meant to
        // give.
        val creation = task.creations.single()

        // The bare Activity only serves as the context whose started intent Robolectric records
        // for the next step.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationActivity.startAssetsDetails(host, null, creation.id!!, "MINE_FRAGMENT", false, creation, task)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()

        // The description is filled after setup, so reading it at once could find it empty;
        // waiting for non-empty text avoids that.
        val prompt = LocalBackend.await("prompt") { activity.findViewById<TextView>(R.id.tv_desc)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("a paper boat", prompt.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.video_player).visibility)
    }
}
