package com.brivetia.feed.new3

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.R
import com.brivetia.home.FeedSeed
import com.brivetia.mine.MineScreens
import com.brivetia.mine.adapter.MineCreationAdapter
import com.brivetia.mine.MineScreens.views
import com.brivetia.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Mini-video feed player: opened from a Mine list, it pages on from where the list stopped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiniVideoFeedTest {
    init { LocalBackend.start() }

    private fun tap(root: View, text: String) =
        LocalBackend.await(text) { views(root).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown } }.let { tab ->
            generateSequence(tab) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }

    /** Opens Mine's liked list, waits for its first page of [count] items and opens the feed on the first. */
    private fun openFromLikes(phone: String, count: Int): ActivityController<MiniVideoFeedActivity> {
        val mine = MineScreens.openMine(phone)
        tap(mine.findViewById(R.id.tabLayout_top), mine.getString(R.string.content_assets))
        tap(mine.findViewById(R.id.tabLayout), mine.getString(R.string.mine_likes))
        val list = LocalBackend.await("first page of likes") {
            views(mine.findViewById(R.id.vp2MineViewPager)).filterIsInstance<RecyclerView>()
                // the list's own adapter: while loading, the list shows a skeleton of as many placeholders
                .firstOrNull { it.id == R.id.rvCreationList && it.isShown && it.adapter is MineCreationAdapter && it.adapter?.itemCount == count && !it.hasPendingAdapterUpdates() && !it.isLayoutRequested }
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return Robolectric.buildActivity(MiniVideoFeedActivity::class.java,
            LocalBackend.await("feed") { shadowOf(mine).nextStartedActivity }).setup()
    }

    @Test
    fun likedFeedPagesOnFromTheList() {
        // the user likes forty videos of others: more than the lists' page of 36
        FeedSeed.like(FeedSeed.token("13920000041"), FeedSeed.publish("a lantern on the river", *Array(5) { "1392000005${it + 1}" }))
        val feed = openFromLikes("13920000041", 36).get()
        val pager = feed.findViewById<ViewPager2>(R.id.vp2Video)
        assertEquals(36, pager.adapter!!.itemCount)
        pager.currentItem = 33 // near the end the feed asks for the list's next page
        LocalBackend.await("next page") { pager.adapter!!.itemCount.takeIf { it == 40 } }
    }

    @Test
    fun feedKeepsItsVideosWhenRecreated() {
        FeedSeed.like(FeedSeed.token("13920000042"), FeedSeed.publish("a heron at dawn", "13920000061"))
        val feed = openFromLikes("13920000042", 8)
        feed.recreate() // a configuration change, such as a window size change, while the feed is open
        assertEquals(8, feed.get().findViewById<ViewPager2>(R.id.vp2Video).adapter!!.itemCount)
    }
}
