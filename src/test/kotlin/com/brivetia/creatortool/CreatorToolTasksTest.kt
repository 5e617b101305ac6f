/*
 * Exercises the creator tool's task list under Robolectric against LocalBackend. userWithTasks
 * installs StartHarness, starts the backend, signs in, creates text tasks through the account
 * service and waits for them to finish. openSheet starts CreatorToolActivity with a page type
 * extra and returns its single CreatorToolFragment once the first page has loaded and the refresh
 * layout is idle. The tests then drive that fragment's refresh layout, adapter and task cards.
 * LocalBackend.await waits until its block gives a non-null value and returns that value.
 */
package com.brivetia.creatortool

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brivetia.base.ui.activity.NavigationActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsKit
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.ScheduleMode
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.scwang.smart.refresh.layout.constant.RefreshState
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.brivetia.network.repository.UserRepository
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The creator tool's task sheet shows a page of ten tasks and loads the next one as the user pulls up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreatorToolTasksTest {
    /** Signs a new user in, has them create [count] off-peak text tasks on model 1.5, newest last, and waits until they have finished. */
    private fun userWithTasks(phone: String, count: Int): List<String> {
        // The harness and backend come up before login, and login comes before any service call,
        // because the calls below run with the new user's session.
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login(phone)
        val ids = runBlocking {
            (1..count).map {
                // Tasks are created one at a time with prompts "kite 1" to "kite count", so ids
                // holds them oldest first; body()!! throws when a call returns no body, which
                // fails the setup.
                RetrofitClient.accountService.createTask(TaskHDRequest(TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = "kite $it"))),
                    TaskSettings(modelVersion = "1.5", scheduleMode = ScheduleMode.NOPEAK), TaskType.TEXT2VIDEO)).body()!!.id
            }
        }
        // Only the last id is polled: await retries while getTask gives no body or any state other
        // than SUCCESS, and that task finishing is taken as all of them done.
        LocalBackend.await("tasks done") { runBlocking { RetrofitClient.accountService.getTask(ids.last()).body() }?.takeIf { it.state == TaskState.SUCCESS } }
        return ids
    }

    /**
     * shown is how many items the first page must hold: ten by default, or the total when the user
     * has fewer tasks.
     */
    private fun openSheet(shown: Int = 10): CreatorToolFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatorToolActivity::class.java).putExtra("CreateToolArgs_type", 2)
        // setup() takes the activity through create, start and resume; single() fails unless
        // exactly one CreatorToolFragment is attached.
        val tool = Robolectric.buildActivity(CreatorToolActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        // Waiting for RefreshState.None as well as the item count means the first load has
        // finished, not only that its items arrived.
        LocalBackend.await("first page") { tool.takeIf { it.adapter.items.size == shown && it.binding.refresh.state == RefreshState.None } }
        return tool
    }

    @Test
    fun pullingUpAppendsTheNextPage() {
        val ids = userWithTasks("13930000051", 12)
        val tool = openSheet()
        // The list is newest first, so with ids t1..t12 the first page shows t12 down to t3.
        assertEquals(ids.reversed().take(10), tool.adapter.items.map { it.id })

        // autoLoadMore returns whether it started a load, so true means paging was still open
        // after a full first page.
        assertTrue(tool.binding.refresh.autoLoadMore())
        // The second page brings the remaining two, t2 and t1, for twelve in all.
        LocalBackend.await("next page") { tool.takeIf { it.adapter.items.size == 12 && it.binding.refresh.state == RefreshState.None } }
        assertEquals(ids.reversed(), tool.adapter.items.map { it.id })
        // A page shorter than ten ends the list: no further load-more starts.
        assertFalse(tool.binding.refresh.autoLoadMore())
    }

    @Test
    fun aFailedNextPageKeepsTheList() {
        // Eleven tasks leave exactly one for a second page, so a load-more has something to ask
        // for.
        val ids = userWithTasks("13930000052", 11)
        val tool = openSheet()
        // The session ends on the server, so the next page is refused.
        runBlocking { UserRepository.logout().first() }

        assertTrue(tool.binding.refresh.autoLoadMore())
        // The failure shows as a "Load failed" toast, read through AssetsKit.toast().
        LocalBackend.await("failure shown") { AssetsKit.toast()?.takeIf { it == "Load failed" } }
        LocalBackend.await("load-more finished") { tool.takeIf { it.binding.refresh.state == RefreshState.None } }
        // The refused page leaves the list as it was: the first ten, newest first.
        assertEquals(ids.reversed().take(10), tool.adapter.items.map { it.id })
        // Paging has not ended: the user can pull up again.
        assertTrue(tool.binding.refresh.autoLoadMore())
    }

    @Test
    fun tappingAFinishedCardOpensItsCreation() {
        val id = userWithTasks("13930000053", 1).single()
        // Only one task exists, so the first page must show one item.
        val tool = openSheet(1)
        val cover = LocalBackend.await("card's creation") { tool.binding.rvTasks.getChildAt(0)?.findViewById<View>(com.brivetia.R.id.ivCover) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        cover.performClick()

        // nextStartedActivity is read from the shadow of the activity hosting the tool, and await
        // retries until the tap has started one.
        val player = LocalBackend.await("player") { shadowOf(tool.requireActivity()).nextStartedActivity }
        assertEquals(NavigationActivity::class.java.name, player.component?.className)
        // The bundle's "id" must be the task id followed by "-0": for a task id abc that is abc-0.
        assertEquals("$id-0", player.getBundleExtra("extra_bundle")?.getString("id"))
    }

    @Test
    fun rePromptFillsTheTextPage() {
        userWithTasks("13930000054", 1)
        val tool = openSheet(1)
        val rePrompt = LocalBackend.await("card's re-prompt") { tool.binding.rvTasks.getChildAt(0)?.findViewById<View>(com.brivetia.R.id.btnRePrompt) }
        // The tap waits for the shared view model's model list to be non-empty, as well as for the
        // button to be bound.
        LocalBackend.await("models") { tool.sharedViewModel.modelList.takeIf { it.isNotEmpty() } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rePrompt.performClick()

        // "kite 1" is the prompt of the single task userWithTasks made, so the text page's prompt
        // must be filled with it.
        LocalBackend.await("prompt on the text page") {
            tool.childFragmentManager.fragments.filterIsInstance<TxtVideoFragment>().single().binding.etPrompt.text?.takeIf { it.toString() == "kite 1" }
        }
    }

    @Test
    fun eachPageShowsItsOwnEmptyView() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13930000055")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatorToolActivity::class.java).putExtra("CreateToolArgs_type", 0)
        val tool = Robolectric.buildActivity(CreatorToolActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        // No tasks yet: the reference page shows an empty view of its own, the image page the plain one.
        val title = LocalBackend.await("reference page's empty view") {
            // The title is read from the adapter's state view only once the refresh layout is
            // idle, so it belongs to a finished load.
            tool.adapter.stateView?.findViewById<TextView>(com.brivetia.R.id.tvTitle)?.takeIf { tool.binding.refresh.state == RefreshState.None }
        }
        assertEquals("Label1Label2", title.text.toString())

        // The indicator's second title (index 1) must be shown before it is tapped, and the page
        // it opens must then show a state view carrying tvTips.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        ((tool.binding.magicIndicator.navigator as CommonNavigator).getPagerTitleView(1) as View).also { assertTrue(it.isShown) }.performClick()
        LocalBackend.await("image page's empty view") { tool.adapter.stateView?.findViewById<View>(com.brivetia.R.id.tvTips) }
    }
}
