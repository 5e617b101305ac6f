/*
 * Tests for the content assets on a user's profile. openContent logs in and, if asked, creates a
 * text-to-video task, polls until it succeeds and submits its one creation as a mini video. It
 * then opens the profile and taps the content assets tab. The checks find views by walking the
 * tree with MineScreens.views, and tabs are tapped through tap().
 */
package com.brivetia.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.app.Application
import com.brivetia.R
import com.brivetia.mine.MineScreens.views
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.brivetia.network.repository.ExploreRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My published / liked / collected content: the Mine tab's content assets list what the user published; a tab with nothing shows the empty view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineContentTest {
    /**
     * Each test instance starts the backend before any test runs.
     */
    init { LocalBackend.start() }

    /**
     * Finds a shown TextView with exactly this text and clicks the nearest view, itself or an
     * ancestor, that has a click listener; first() throws if none has one.
     */
    private fun tap(root: View, text: String) =
        LocalBackend.await(text) { views(root).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown } }.let { tab ->
            generateSequence(tab) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }

    private fun openContent(phone: String, publish: Boolean): UserProfileActivity {
        val userId = LocalBackend.login(phone).user.id
        if (publish) {
            val request = TaskHDRequest(input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = "a red kite"))),
                settings = TaskSettings(duration = 4, sampleCount = 1), type = TaskType.AUTO2VIDEO)
            val id = runBlocking { RetrofitClient.accountService.createMiniTask(request) }.body()!!.id
            val task = LocalBackend.await("finished task") {
                // Each poll reads the task again and stops once its state is SUCCESS.
                runBlocking { RetrofitClient.accountService.getTask(id) }.body()!!.takeIf { it.state == TaskState.SUCCESS }
            }
            runBlocking { ExploreRepository.miniVideoSubmit(task.creations.single().id).first() }
        }
        // The profile opens only after any publish, so its first load already includes the new
        // video.
        val main = MineScreens.openProfile(userId)
        tap(main.findViewById(R.id.tabLayout_top), main.getString(R.string.content_assets))
        return main
    }

    /**
     * Takes the creation list that is shown right now among the pager's pages, or null if none is
     * shown.
     */
    private fun shownList(main: UserProfileActivity) =
        views(main.findViewById(R.id.vp2MineViewPager)).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.rvCreationList && it.isShown }

    @Test
    fun publishedCreationIsListed() {
        val main = openContent("13960000071", publish = true)
        val list = LocalBackend.await("published item") { shownList(main)?.takeIf { it.adapter?.itemCount == 1 } }
        // The empty view is also an adapter item, so an item count of 1 alone would not prove that
        // real content is listed.
        assertNotEquals(R.layout.layout_mine_view_empty, list.adapter!!.getItemViewType(0))
    }

    /**
     * A user who liked nothing sees the likes empty hint.
     */
    @Test
    fun likesTabWithNothingLikedShowsTheEmptyView() {
        val main = openContent("13960000072", publish = false)
        // The likes tab sits in the second tab layout, under the content assets tab.
        tap(main.findViewById(R.id.tabLayout), main.getString(R.string.mine_likes))
        val hint = main.getString(R.string.mine_likes_empty_hint)
        LocalBackend.await("empty hint") { views(main.findViewById(R.id.vp2MineViewPager)).firstOrNull { (it as? TextView)?.text?.toString() == hint && it.isShown } }
    }
}
