/*
 * Robolectric tests that drive the Home tab's recommended feed in MainActivity against the
 * in-process LocalBackend. A test logs in or logs out first, then calls home() to build the
 * activity, feed() to wait for the first page, and page() to reach the view of one feed item.
 * Clicks go through the real views, and results are checked in two places: in the views, and in
 * the backend through votes(), which reads the feed straight from the API. The seeded feed is
 * published once per class loader through the companion list, so every test reads the same videos.
 * The backend's users and campaigns maps are changed and read directly where the UI alone cannot
 * show a result.
 */
package com.brivetia.home.new1

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.home.FeedSeed
import com.brivetia.model.TaskType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import sellero.ExploreApi
import java.time.Duration

/** The Home tab's recommended feed: paging, like, follow, the details popup and the campaign strip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeFeedTest {
    /**
     * The harness must be installed before LocalBackend.start(). JUnit builds a new instance for
     * each test, so this runs before every test. The backend is kept so tests can read its users
     * and change its campaigns.
     */
    private val backend = run { StartHarness.install(); LocalBackend.start() }

    /**
     * Seeds the feed if needed, selects the overseas build and builds a resumed MainActivity; any
     * login or logout must happen before this call so the activity's first requests carry that
     * session.
     */
    private fun home(): MainActivity {
        // The companion list outlives each test instance, and the lock on FeedSeed keeps the
        // publish to one run, so repeated calls do not add more seeded videos.
        synchronized(FeedSeed) { if (seeded.isEmpty()) seeded += FeedSeed.publish("a kite over the sea", "13920000001", "13920000002", "13920000003") }
        AppInitializer.domesticCache = false // the overseas build, which opens on the Home tab
        val app = ApplicationProvider.getApplicationContext<App>()
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    }

    /**
     * The block yields null until the recommend pager has a HomeRecommendAdapter with items;
     * await's result is then used as that pager.
     */
    private fun feed(main: MainActivity) = LocalBackend.await("first feed page") {
        main.findViewById<ViewPager2>(R.id.vp2RecommendHome)?.takeIf { (it.adapter as? HomeRecommendAdapter)?.items?.isNotEmpty() == true }
    }

    /** The video page shown for the feed item at [position]: the current page of its inner pager. */
    private fun page(pager: ViewPager2, position: Int): View = LocalBackend.await("page $position") {
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ViewPager2>(R.id.vp2ViewPager)
            ?.let { inner -> (inner.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(inner.currentItem)?.itemView }
    }

    /**
     * A signed-in user pages past the first 20 items, then likes and collects the first video, and
     * the backend keeps both.
     */
    @Test
    fun feedPagesOnAndKeepsALikeAndACollect() {
        // Logging in before home() means the feed and the like and collect requests carry this
        // user's session.
        LocalBackend.login("13920000004")
        val pager = feed(home())
        assertEquals(20, pager.adapter!!.itemCount) // the first page
        pager.currentItem = 17 // swiping near the end asks for the next page
        LocalBackend.await("second page") { pager.adapter!!.itemCount.takeIf { it > 20 } }

        // Moving back to item 0 makes sure its view holder is bound before page() looks it up.
        pager.currentItem = 0
        val item = page(pager, 0)
        item.findViewById<View>(R.id.llVerticalScreenVoted).performClick()
        LocalBackend.await("liked") { item.findViewById<View>(R.id.llVerticalScreenVoted).takeIf { it.isSelected } }
        // One like from this user should give a count of exactly "1" on the item's counter.
        assertEquals("1", item.findViewById<TextView>(R.id.tvVerticalScreenVotedCount).text.toString())
        item.findViewById<View>(R.id.llVerticalScreenCollect).performClick()
        LocalBackend.await("collected") { item.findViewById<View>(R.id.llVerticalScreenCollect).takeIf { it.isSelected } }
        // the backend kept the like and the collect: the next read of the feed gives them back
        val id = (pager.adapter as HomeRecommendAdapter).items[0].id
        assertTrue(votes(id).voted)
        assertEquals(1, votes(id).voteCount)
        assertTrue(votes(id).collected)
        assertEquals(1, votes(id).collectCount)
    }

    /**
     * Without a session, tapping like changes neither the button nor the backend's counts.
     */
    @Test
    fun signedOutLikeSendsNothing() {
        // The session is cleared before the activity is built, so the feed loads signed out.
        UserSessionStore.logout()
        val pager = feed(home())
        val id = (pager.adapter as HomeRecommendAdapter).items[0].id
        val before = votes(id)
        val item = page(pager, 0)
        item.findViewById<View>(R.id.llVerticalScreenVoted).performClick() // asks for login instead
        LocalBackend.await("posted") { true }
        assertFalse(item.findViewById<View>(R.id.llVerticalScreenVoted).isSelected)
        // The whole reactInfo value is compared, so neither the like counts nor the collect counts
        // may change.
        assertEquals(before, votes(id))
    }

    /**
     * On a video made by another user the follow button shows, and tapping it both records the
     * follow in the backend and hides the button.
     */
    @Test
    fun followButtonShowsForAnotherUsersVideoAndFollows() {
        val me = LocalBackend.login("13920000007").user.id
        // Lottie plays only in a shown window, as a phone's is; Robolectric marks its windows shown only when asked
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        // The finally clears the property as soon as the activity is built, even if building
        // fails, so later tests do not start with windows marked visible.
        val pager = feed(try { home() } finally { System.clearProperty("robolectric.areWindowsMarkedVisible") })
        // The creator of the first item is a seeded publisher, not the logged-in user, which is
        // why the follow button is expected to show.
        val creator = (pager.adapter as HomeRecommendAdapter).items[0].userId!!
        val item = page(pager, 0)
        // All four action views must be visible, and the follow button is among them.
        for (id in listOf(R.id.llVerticalScreenVoted, R.id.llVerticalScreenCollect, R.id.tvVerticalScreenShare, R.id.ivVerticalScreenUserAdd)) {
            assertTrue(item.findViewById<View>(id).isShown)
        }
        item.findViewById<View>(R.id.ivVerticalScreenUserAdd).performClick()
        // The follow is checked in the backend's own record of the signed-in user.
        LocalBackend.await("followed") { (creator in backend.users.getValue(me).follows).takeIf { it } }
        // the follow animation runs on the main looper's clock and hides the button when it ends
        LocalBackend.await("follow button hidden") {
            // Each poll moves the main looper's clock on by one second, so the animation can
            // finish within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            item.findViewById<View>(R.id.ivVerticalScreenUserAdd).takeIf { it.visibility == View.GONE }
        }
    }

    /**
     * Asks for up to 100 feed items with every other filter null, keeps only entries that carry a
     * miniVideo, and returns the reactInfo of the one with this id; single() throws if the id is
     * missing or appears twice.
     */
    private fun votes(id: String) = runBlocking { RetrofitClient.createService(ExploreApi::class.java).getFeedList(null, 100, null, null, null, null, null) }
        .body()!!.list.mapNotNull { it.miniVideo }.single { it.id == id }.reactInfo

    /**
     * Tapping the info view on the first video opens a popup that shows the prompt of the task
     * that made the video.
     */
    @Test
    fun detailsPopupShowsTheTaskBehindTheVideo() {
        LocalBackend.login("13920000005")
        val main = home()
        page(feed(main), 0).findViewById<View>(R.id.create_info).performClick()
        val container = LocalBackend.await("details") {
            // The popup is looked up under the window's decor view and counts as open once its
            // container has children.
            main.window.decorView.findViewById<ViewGroup>(R.id.container)?.takeIf { it.childCount > 0 }
        }
        // startsWith allows the shown text to carry more after the seeded prompt.
        assertTrue(texts(container).any { it.startsWith("a kite over the sea") })
    }

    /**
     * Remix starts CreatorAgentActivity with the remix task type, the video's URL and the page it
     * came from.
     */
    @Test
    fun remixHandsTheVideoToTheCreatorAgent() {
        LocalBackend.login("13920000006")
        val main = home()
        val pager = feed(main)
        val video = (pager.adapter as HomeRecommendAdapter).items[0]
        page(pager, 0).findViewById<View>(R.id.slSecondaryCreation).performClick()
        // The intent is taken from this activity's shadow, so it is the one the remix tap started.
        val agent = LocalBackend.await("creator agent") { shadowOf(main).nextStartedActivity }
        assertEquals(CreatorAgentActivity::class.java.name, agent.component!!.className)
        assertEquals(TaskType.VIDEO_REMIX, agent.getParcelableExtra<TaskType>(CreatorAgentActivity.KEY_TASK_TYPE))
        assertEquals(video.videoUrl, agent.getStringExtra(CreatorAgentActivity.KEY_VIDEO_URL))
        assertEquals("feed_recommend", agent.getStringExtra(CreatorAgentActivity.KEY_FROM_PAGE))
    }

    /**
     * The campaign strip shows while campaign "1" runs and is gone once the campaign has ended.
     */
    @Test
    fun campaignStripShowsOnlyWhileTheCampaignRuns() {
        val strip = home().findViewById<View>(R.id.llActivity)
        LocalBackend.await("campaign strip") { strip.takeIf { it.visibility == View.VISIBLE } }

        // getValue throws if the backend has no campaign "1".
        val running = backend.campaigns.getValue("1")
        // Adding a pair to the JsonObject gives a plain Map with end_time replaced by a date in
        // the past, which is wrapped back into a JsonObject.
        backend.campaigns["1"] = kotlinx.serialization.json.JsonObject(running + ("end_time" to kotlinx.serialization.json.JsonPrimitive("2020-01-01T00:00:00Z")))
        // The original campaign is restored in finally, so later tests see it running again.
        try {
            // A second activity is needed because the first one has already read the running
            // campaign.
            val ended = home()
            // Waiting for the feed gives the second activity time to load its data, including the
            // ended campaign, before the strip is checked.
            feed(ended)
            LocalBackend.await("campaign answered") { ended.findViewById<View>(R.id.llActivity) }
            assertEquals(View.GONE, ended.findViewById<View>(R.id.llActivity).visibility)
        } finally {
            backend.campaigns["1"] = running
        }
    }

    /**
     * Collects the text of every TextView in the tree depth first, TextView subclasses included;
     * other views give nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Holds the seeded result across test instances; the list is only ever checked for being
     * empty.
     */
    companion object {
        private val seeded = mutableListOf<String>()
    }
}
