/*
 * Drives the share sheet of a creation's detail screen end to end against a locally started
 * backend, using the Screens helpers and LocalBackend.await, which polls a block until it yields a
 * value. Each test installs StartHarness, starts the backend and logs a user in before opening the
 * detail screen, then opens the sheet from the detail menu. The tests cover the copy-link channel
 * and what the backend records for it, the WeChat channel when that app is absent, the system
 * share, and the feedback channel. The last test covers the error shown when the backend refuses
 * the share options.
 */
package com.brivetia.share

import android.content.Intent
import android.view.View
import com.brivetia.App
import com.brivetia.R
import com.brivetia.base.ui.FeedbackActivity
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Share sheet, from a creation's detail screen: the backend's channels, a copied link and the share challenge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareSheetTest {

    @Test
    fun copyLinkCopiesTheSharedLinkAndJoinsTheChallenge() {
        StartHarness.install()
        val backend = LocalBackend.start()
        val me = LocalBackend.login("13980000001").user.id
        val detail = Screens.openDetail(Screens.finishedCreation("a lighthouse at dusk"))

        Screens.detailMenu(detail, R.string.share)
        // The channel titles must come back in exactly this order, so a change of order or of any
        // title fails here.
        assertEquals(listOf("WeChat", "Moments", "Copy link", "More", "Feedback"), Screens.shareSheet(detail))
        Screens.tap(detail, "Copy link")

        val copied = LocalBackend.await("copied link") { Screens.clipboard() }
        assertTrue(copied, copied.startsWith("a lighthouse at dusk https://"))
        // The share id sits in the link's query: for "...?share_id=abc&from=x" it is "abc". With
        // no later '&', substringBefore keeps the rest of the text.
        val shareId = copied.substringAfter("share_id=").substringBefore('&')
        // The backend keeps which user made each share id, and the link must carry an id recorded
        // for this login.
        assertEquals(me, backend.share.sharers[shareId])
        // Joining is awaited rather than asserted because it can come after the copy. The block
        // yields only once the share_viral participant set holds this share id.
        LocalBackend.await("share challenge joined") { backend.share.participants["share_viral"]?.takeIf { shareId in it } }
    }

    @Test
    fun weChatChannelEndsWhereWeChatIsMissing() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13980000002")
        val detail = Screens.openDetail(Screens.finishedCreation("a paper crane"))

        Screens.detailMenu(detail, R.string.share)
        Screens.tap(detail, "WeChat")
        val notInstalled = detail.getString(R.string.error_app_not_installed)
        // Robolectric's package manager has no WeChat installed, so the tap is expected to end in
        // the not-installed toast, matched against the resource text.
        LocalBackend.await("not-installed toast") { Screens.toast()?.takeIf { it == notInstalled } }
    }

    @Test
    fun moreHandsTheTextAndLinkToTheSystemShare() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13980000004")
        val detail = Screens.openDetail(Screens.finishedCreation("a tram in the rain"))

        Screens.detailMenu(detail, R.string.share)
        Screens.tap(detail, "More")
        // Robolectric only records started activities, so the system share is read back as the
        // next started intent.
        val send = LocalBackend.await("system share") { shadowOf(detail).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("a tram in the rain https://") && "share_id=" in text)
    }

    @Test
    fun feedbackChannelSendsASuggestionOnTheCreation() {
        StartHarness.install()
        val backend = LocalBackend.start()
        LocalBackend.login("13980000005")
        val creation = Screens.finishedCreation("a windmill at noon")
        val detail = Screens.openDetail(creation)

        Screens.detailMenu(detail, R.string.share)
        Screens.tap(detail, "Feedback")
        val intent = LocalBackend.await("feedback screen") { shadowOf(detail).nextStartedActivity }
        // The feedback screen is built by hand from the recorded intent, because Robolectric does
        // not launch it.
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        // From the share sheet only the content tags show, so what is sent is a suggestion.
        assertTrue(screen.findViewById<View>(R.id.exception_tag_container).visibility == View.GONE)
        Screens.tap(screen, "Copyright issue")
        screen.findViewById<View>(R.id.submit).performClick()
        // Only the newest feedback whose obj_id is this creation counts, so feedback on other
        // objects is ignored.
        val sent = LocalBackend.await("feedback received") { backend.feedbacks.lastOrNull { it["obj_id"]?.jsonPrimitive?.content == creation } }
        assertEquals("Copyright issue", sent["content"]!!.jsonPrimitive.content)
        assertEquals("suggestion", sent["type"]!!.jsonPrimitive.content)
    }

    @Test
    fun refusedOptionsShowNoSheetButAnError() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13980000003")
        // A creation that isn't there: the backend refuses its share options.
        val detail = Screens.openDetail("missing-0")

        Screens.detailMenu(detail, R.string.share)
        val unknown = detail.getString(R.string.error_unknown)
        LocalBackend.await("error toast") { Screens.toast()?.takeIf { it == unknown } }
        // No shown view with the id tvShareName anywhere in the window means the sheet did not
        // open.
        assertTrue(Screens.views(detail.window.decorView).none { it.id == R.id.tvShareName && it.isShown })
    }
}
