package com.brivetia.home.lebplay

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import solrofen.SocketManager

/** Live AI-avatar call: the landing page shows the avatar, and "join" claims a room and opens the call. */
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
        LocalBackend.await("licence answer") { true } // the player answers on the main looper
        assertEquals(View.VISIBLE, callPage.findViewById<View>(R.id.cl_lottile_loading).visibility)
        assertFalse(callPage.isFinishing)

        // Its voice socket connects on the app's own host: the room's acknowledgement enables the microphone, which records
        // and sends the user's voice.
        val mic = callPage.findViewById<View>(R.id.live_voice_img)
        LocalBackend.await("socket acknowledged") { mic.takeIf { it.isEnabled && it.isSelected } }
        LocalBackend.await("voice heard") { synchronized(backend.lock) { room(params.streamId!!)["heard_bytes"] } }
        mic.performClick() // muting ends the user's turn
        LocalBackend.await("muted") { mic.takeUnless { it.isSelected } }
        callPage.findViewById<View>(R.id.live_close_img).performClick() // hanging up ends the room
        LocalBackend.await("room ended") { synchronized(backend.lock) { backend.lives[params.streamId!!] == null }.takeIf { it } }
        assertTrue(callPage.isFinishing)
        socketClosed(params.streamId!!)
    }

    @Test
    fun aLaterClaimHangsTheEarlierCallUp() {
        LocalBackend.login("13920000033")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = join("1")
        val call = Robolectric.buildActivity(LebPlayActivity::class.java, intent).setup().get()
        LocalBackend.await("socket acknowledged") { call.findViewById<View>(R.id.live_voice_img).takeIf { it.isEnabled } }

        // The same user claims again: the earlier room ends and the server hangs its call up.
        join("1")
        LocalBackend.await("hung up") { call.takeIf { it.isFinishing } }
        socketClosed(IntentCompat.getParcelableExtra(intent, "KEY_PARAMS", LebPlayParams::class.java)!!.streamId!!)
    }

    @Test
    fun unknownAvatarCannotBeJoined() {
        val user = LocalBackend.login("13920000032").user.id
        val page = landing("nobody")
        LocalBackend.await("refusal") { ShadowToast.getLatestToast()?.view?.let(::texts)?.takeIf { "no avatar nobody" in it } }
        assertFalse(page.findViewById<View>(R.id.join_btn).isEnabled)
        page.findViewById<View>(R.id.join_btn).performClick()
        assertNull(shadowOf(page).nextStartedActivity)
        assertTrue(backend.lives.values.none { it["owner"].toString().contains(user) })
    }

    /** Joins the avatar's room from its landing page: the call page's intent. */
    private fun join(avatarId: String): Intent {
        val page = landing(avatarId)
        LocalBackend.await("avatar") { page.findViewById<View>(R.id.join_btn).takeIf { it.isEnabled } }.performClick() // enabled once it is shown
        return LocalBackend.await("call screen") { shadowOf(page).nextStartedActivity }
    }

    /**
     * A page that hangs up closes the app's one voice socket a second later and resets its callbacks; the socket's
     * last event comes after. Wait until the backend has seen the client drop the connection, which it does only
     * after that event, so that the next page's socket gets none of it.
     */
    private fun socketClosed(room: String) {
        LocalBackend.await("socket closed") { SocketManager.isOpen().takeUnless { it } }
        LocalBackend.await("connection dropped") { synchronized(backend.lock) { backend.calls[room] == null }.takeIf { it } }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun room(id: String) = backend.lives.getValue(id)
}
