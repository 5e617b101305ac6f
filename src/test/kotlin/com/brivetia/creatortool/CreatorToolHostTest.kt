/*
 * Signs in a free user and opens the creator tool with type 1. It waits for the resumed image tab
 * inside the tool fragment and taps the "8" entry of its duration selector. The tap must start
 * ProductsActivity and must not set the view model's duration to 8.
 */
package com.brivetia.creatortool

import com.brivetia.App
import com.brivetia.StartHarness
import org.robolectric.annotation.experimental.LazyApplication
import android.content.Intent
import android.widget.TextView
import com.brivetia.network.LocalBackend
import com.brivetia.products.ProductsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** On the creator tool, a free user's 8 s tap goes to the plans instead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreatorToolHostTest {
    /** The app's start (App, with its list headers and footers) points the network at the backend. */
    private fun login(phone: String) {
        // The harness and backend must be running before login so the login reaches the local
        // backend.
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login(phone)
    }

    /**
     * Builds the tool with its type in the CreateToolArgs_type extra.
     */
    private fun open(type: Int): CreatorToolActivity = Robolectric.buildActivity(CreatorToolActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CreatorToolActivity::class.java).putExtra("CreateToolArgs_type", type)).setup().get()

    @Test
    fun freeUserTappingEightSecondsIsOfferedPlans() {
        login("13930000032")
        val screen = open(1)
        // single() fails if the activity holds no tool fragment or more than one.
        val tool = screen.supportFragmentManager.fragments.filterIsInstance<CreatorToolFragment>().single()
        val page = LocalBackend.await("image tab") {
            // The tab is a child fragment added after the tool, so the test waits until it is
            // resumed before its binding is used.
            tool.childFragmentManager.fragments.filterIsInstance<ImgVideoFragment>().singleOrNull()?.takeIf { it.isResumed }
        }
        val selector = page.binding.timeSelectorDuration
        val eight = LocalBackend.await("8 s on the time selector") {
            (0 until selector.childCount).map { selector.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull { it.text.toString() == "8" }
        }
        // One second on the clock before the tap, so a time-based click guard does not drop it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        eight.performClick()
        val plans = LocalBackend.await("plans screen") { shadowOf(screen).nextStartedActivity }
        assertEquals(ProductsActivity::class.java.name, plans.component?.className)
        // The selection must not switch to 8 for a user without a plan.
        assertNotEquals(8, page.vm.durationLiveData.value)
    }
}
