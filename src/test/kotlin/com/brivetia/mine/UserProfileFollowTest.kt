/*
 * Drives another user's profile screen against the local backend. The first login only creates the
 * profile's owner, and the second login leaves a different user signed in as the viewer. Button
 * text and follower count are read with text() and polled with await, because follow requests
 * complete asynchronously.
 */
package com.brivetia.mine

import android.app.Activity
import android.view.View
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.mine.MineScreens.openProfile
import com.brivetia.mine.MineScreens.text
import com.brivetia.mine.MineScreens.toast
import com.brivetia.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Another user's profile, opened through the profile router: follow, and a follow the backend refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserProfileFollowTest {

    /**
     * StartHarness is installed before the backend starts, and each test calls this first.
     */
    private fun start() {
        StartHarness.install()
        LocalBackend.start()
    }

    private fun followText(screen: Activity, expected: Int) =
        LocalBackend.await("follow button") { text(screen, R.id.tvFollowText).takeIf { it == screen.getString(expected) } }

    @Test
    fun followTurnsTheButtonAndCountsTheFollower() {
        start()
        val other = LocalBackend.login("13960000011").user
        // This later login is the session the screen runs under, so the viewer is not the
        // profile's owner.
        LocalBackend.login("13960000012")
        val screen = openProfile(other.id)
        assertEquals(other.nickname, LocalBackend.await("name") { text(screen, R.id.tvMineUserName).takeIf { it.isNotEmpty() } })
        followText(screen, R.string.follow)

        screen.findViewById<View>(R.id.btnFollow).performClick()
        followText(screen, R.string.following)
        // The count is compared as text: "1" means the viewer is the only follower.
        LocalBackend.await("follower count") { text(screen, R.id.follower_count).takeIf { it == "1" } }
    }

    @Test
    fun refusedFollowShowsTheReasonAndKeepsTheButton() {
        start()
        LocalBackend.login("13960000013")
        // The backend knows no user with this id, so it refuses the follow with the message
        // asserted below.
        val screen = openProfile("no-such-user")
        followText(screen, R.string.follow)

        screen.findViewById<View>(R.id.btnFollow).performClick()
        assertEquals("cannot follow no-such-user", LocalBackend.await("error toast") { toast() })
        // This is checked once, after the toast has appeared: the refused follow must leave the
        // button reading follow.
        assertEquals(screen.getString(R.string.follow), text(screen, R.id.tvFollowText))
    }
}
