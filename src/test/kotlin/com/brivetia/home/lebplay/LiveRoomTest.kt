package com.brivetia.home.lebplay

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.IntentCompat
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.base.ui.AvatarRouter
import com.brivetia.model.LiveAvatar
import com.brivetia.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Live AI-avatar call (job 16): the landing page shows the avatar, and "join" claims a room and opens the call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LiveRoomTest {
    private val backend = run { StartHarness.install(); LocalBackend.start() }

    /** The landing page as the RN "LiveStreamRoom" route opens it, through the avatar router. */
    private fun landing(avatarId: String): LiveLandingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AvatarRouter.openAvatarPage(host, LiveAvatar(id = avatarId))
        return Robolectric.buildActivity(LiveLandingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun joinClaimsARoomAndOpensTheCall() {
        LocalBackend.login("13920000031")
        val page = landing("1")
        LocalBackend.await("avatar") { page.findViewById<TextView>(R.id.contentTitle).text.toString().takeIf { it == "Aria" } }
        page.findViewById<View>(R.id.join_btn).performClick()

        val call = LocalBackend.await("call screen") { shadowOf(page).nextStartedActivity }
        assertEquals(LebPlayActivity::class.java.name, call.component!!.className)
        val params = IntentCompat.getParcelableExtra(call, "KEY_PARAMS", LebPlayParams::class.java)!!
        val room = backend.lives.getValue(params.streamId!!)
        assertEquals(room["stream_url"].toString().trim('"'), params.streamUrl)
        assertEquals("1", params.avatarId)

        // The call page plays the room's stream; the app holds no live licence, so the player refuses it and the
        // page stays on its loading state.
        shadowOf(page.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val callPage = Robolectric.buildActivity(LebPlayActivity::class.java, call).setup().get()
        Thread.sleep(300)
        LocalBackend.await("licence answer") { true }
        assertEquals(View.VISIBLE, callPage.findViewById<View>(R.id.cl_lottile_loading).visibility)
        assertFalse(callPage.isFinishing)
    }

    @Test
    fun unknownAvatarCannotBeJoined() {
        val user = LocalBackend.login("13920000032").user.id
        val page = landing("nobody")
        Thread.sleep(300) // the backend's answer
        LocalBackend.await("answer") { true }
        assertFalse(page.findViewById<View>(R.id.join_btn).isEnabled)
        page.findViewById<View>(R.id.join_btn).performClick()
        assertNull(shadowOf(page).nextStartedActivity)
        assertTrue(backend.lives.values.none { it["owner"].toString().contains(user) })
    }
}
