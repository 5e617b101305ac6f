/*
 * Drives the app from a signed-in start through the Mine tab's avatar to the React Native page
 * that the avatar launches, then reads the launch options held by that page's root view. The
 * backend is started and a user logged in before MainActivity is built. The intent the avatar
 * starts is then handed to ViduReactActivity, whose one fragment's ReactRootView carries the
 * options.
 */
package com.brivetia.rn

import android.view.View
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import com.facebook.react.ReactRootView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** React Native pages: a route opened from the app reaches the RN page with its caller's extras as launch options. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RnRouteTest {
    @Test
    fun mineAvatarOpensTheFansListOnItsTab() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13980000061")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tvMainTab4).performClick()
        // The avatar is polled until it is shown rather than clicked straight after the tab
        // switch.
        LocalBackend.await("Mine avatar") { main.findViewById<View>(R.id.avatar)?.takeIf { it.isShown } }.performClick()

        val intent = LocalBackend.await("RN page") { shadowOf(main).nextStartedActivity }
        val page = Robolectric.buildActivity(ViduReactActivity::class.java, intent).setup().get()
        // single() fails unless the page holds exactly one fragment, and appProperties must be
        // set.
        val options = (page.supportFragmentManager.fragments.single().view as ReactRootView).appProperties!!
        assertEquals("/follow-fans", options.getString("initialRoute"))
        assertEquals(1, options.getInt("index"))
    }
}
