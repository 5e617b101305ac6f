/*
 * Opens template details for the "portrait" scene through the avatar router and taps create on the
 * page being shown. Signed in, details finishes and starts NavigationActivity, whose nav host
 * shows TemplateToolV2Fragment with that scene. Signed out, details starts PhoneLoginActivity and
 * stays open. The init block runs for each test instance, so the harness and backend are in place
 * before either test builds an activity.
 */
package com.brivetia.home.details

import android.app.Activity
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.base.ui.AvatarRouter
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.login.PhoneLoginActivity
import com.brivetia.network.LocalBackend
import com.brivetia.templatetool.TemplateToolV2Fragment
import com.brivetia.utils.UserSessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Template details: "create" hands the template on to the template tool. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TemplateCreateTest {
    init {
        StartHarness.install()
        LocalBackend.start() // App's start: the network and the session store, which the login or logout below use
    }

    private fun details(): TemplateDetailsActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AvatarRouter.openTemplate(host, "portrait")
        // Builds details from the intent the router actually started, so it gets the same extras a
        // real navigation would give it.
        return Robolectric.buildActivity(TemplateDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun create(activity: TemplateDetailsActivity) {
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // Waits because the page's view holder exists only once the pager has loaded and laid out.
        // The pager's first child is its inner RecyclerView, and the current item picks the page
        // on screen.
        LocalBackend.await("template page") {
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.findViewById<View>(R.id.cbTemplateCreate)
        }.performClick()
    }

    @Test
    fun createOpensTheTemplateTool() {
        LocalBackend.login("13920000021")
        val activity = details()
        create(activity)
        // Polls for the started activity, since create may start it only after asynchronous work.
        val tool = LocalBackend.await("template tool") { shadowOf(activity).nextStartedActivity }
        assertEquals(NavigationActivity::class.java.name, tool.component!!.className)
        // Details closes once it has handed the template on.
        assertTrue(activity.isFinishing)

        val screen = Robolectric.buildActivity(NavigationActivity::class.java, tool).setup().get()
        // single() fails the test if there is no NavHostFragment or more than one.
        val host = screen.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // The destination fragment appears only after the navigation graph is set up, hence the
        // wait.
        assertTrue(LocalBackend.await("tool screen") { host.childFragmentManager.primaryNavigationFragment } is TemplateToolV2Fragment)
        // The scene passed to the router, "portrait", must reach the tool as its "scene" argument.
        assertEquals("portrait", host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getString("scene"))
    }

    @Test
    fun signedOutCreateStaysForLogin() {
        // Clears any session, so create runs with no signed-in user.
        UserSessionStore.logout()
        val activity = details()
        create(activity)
        // asks for login instead
        val login = LocalBackend.await("login screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(PhoneLoginActivity::class.java.name, login.component!!.className)
        // Details stays open, so the user comes back to it after logging in.
        assertTrue(!activity.isFinishing)
    }
}
