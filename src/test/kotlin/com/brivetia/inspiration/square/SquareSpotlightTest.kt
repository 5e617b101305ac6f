/*
 * Robolectric tests for what tapping a Square banner spotlight does. tapSpotlight logs in, opens
 * the Square tab, waits for a banner with at least two spotlights, moves to the requested page and
 * taps it. Started activities are cleared just before the tap, so a later read sees only what the
 * tap started. One test follows a running event into the React Native topic page and checks the id
 * it receives. The other checks that an offline event only shows a toast and starts nothing.
 */
package com.brivetia.inspiration.square

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsKit
import com.brivetia.network.LocalBackend
import com.brivetia.rn.ViduReactActivity
import com.facebook.react.ReactRootView
import com.brivetia.utils.AppInitializer
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Square and topic pages: the Square tab's banner shows the backend's spotlights; a running themed
 * event opens the React Native topic page with the event's id, one taken offline only says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SquareSpotlightTest {
    /**
     * A getter, so each use asks the provider for the application again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Opens the Square tab and taps the banner page [page] (0 the first spotlight). */
    private fun tapSpotlight(phone: String, page: Int): MainActivity {
        // Harness, build flag, backend and login are set in this order before MainActivity is
        // built, so the activity starts signed in on the overseas build.
        StartHarness.install()
        AppInitializer.domesticCache = false
        LocalBackend.start()
        LocalBackend.login(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<View>(R.id.tvMainTab1).performClick()
        // More than one spotlight is required because the tests tap pages 0 and 1.
        val banner = LocalBackend.await("spotlight banner") { main.findViewById<Banner<*, *>>(R.id.bannerAct)?.takeIf { it.isShown && it.realCount > 1 } }
        // Pages are counted from the banner's startPosition, so page 0 is the first real
        // spotlight; false skips the smooth scroll.
        banner.setCurrentItem(banner.startPosition + page, false)
        AssetsKit.layout(main)
        // Clears activities started while the screen opened, so the first started activity after
        // the tap is the one the tap launched.
        shadowOf(app).clearNextStartedActivities()
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // The holder must be bound at the current item; !! fails the test if it is not.
        pages.findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        return main
    }

    /**
     * A running themed event opens ViduReactActivity on the topic route with the event's id, and
     * that id reaches the React Native launch options.
     */
    @Test
    fun runningThemedEventOpensTopicPageWithItsId() {
        tapSpotlight("13950000331", 0)
        val topic = LocalBackend.await("topic page") { shadowOf(app).nextStartedActivity }
        assertEquals(ViduReactActivity::class.java.name, topic.component!!.className)
        assertEquals("/topic", topic.getStringExtra("initialRoute"))
        // The id travels inside the bundle extra, not as a top-level extra.
        assertEquals("te-city", topic.getBundleExtra("bundle")!!.getString("id"))
        // the React Native page gets the event's id in its launch options
        val page = Robolectric.buildActivity(ViduReactActivity::class.java, topic).setup().get()
        // The activity is expected to host exactly one fragment, whose view is the ReactRootView.
        val options = (page.supportFragmentManager.fragments.single().view as ReactRootView).appProperties!!
        assertEquals("te-city", options.getString("id"))
    }

    /**
     * An event taken offline shows the invalid toast and starts no activity.
     */
    @Test
    fun offlineThemedEventSaysInvalidAndOpensNothing() {
        val main = tapSpotlight("13950000332", 1)
        val text = main.getString(R.string.subject_act_invalid)
        LocalBackend.await("invalid toast") { AssetsKit.toast()?.takeIf { it == text } }
        // Running the pending main-looper work lets any delayed start happen before nothing is
        // asserted.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
