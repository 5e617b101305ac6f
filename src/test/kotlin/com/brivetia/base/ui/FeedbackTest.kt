/*
 * Runs the feedback screen end to end against the local backend. openFeedback signs a phone in,
 * makes a finished creation, opens its detail screen, picks the feedback menu entry, and builds
 * FeedbackActivity from the intent the detail screen started. One test picks a tag, adds text,
 * submits, and then looks through the backend's received feedback for the entry tied to that
 * creation. The other test checks that clearing the text turns submit off.
 */
package com.brivetia.base.ui

import android.widget.EditText
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.network.LocalBackend
import com.brivetia.share.Screens
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Feedback, from the feedback entry of a creation's detail screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FeedbackTest {

    /**
     * The order of calls matters: the harness and backend come first, and login comes before the
     * creation so that the creation belongs to this user. The creation id is returned with the
     * screen so a test can pick its own feedback out of the backend's records.
     */
    private fun openFeedback(phone: String): Pair<FeedbackActivity, String> {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login(phone)
        val creation = Screens.finishedCreation("a fox in the snow")
        val detail = Screens.openDetail(creation)
        Screens.detailMenu(detail, R.string.feed_back)
        // The detail screen starts the feedback activity later, not during the menu tap, so await
        // polls until Robolectric has recorded a started intent.
        val intent = LocalBackend.await("feedback screen") { shadowOf(detail).nextStartedActivity }
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get() to creation
    }

    @Test
    fun pickedTagsAndTextReachTheBackend() {
        // Keeps the backend object whose feedbacks list is read below; openFeedback calls start()
        // again on its own.
        val backend = LocalBackend.start()
        val (screen, creation) = openFeedback("13980000021")
        Screens.tap(screen, "Distorted people")
        screen.findViewById<EditText>(R.id.editText).append(" and a sixth finger")
        screen.findViewById<android.view.View>(R.id.submit).performClick()

        // lastOrNull keeps the newest matching entry. The expected content shows that tapping the
        // tag puts its text in the editor first and the appended words follow it.
        val sent = LocalBackend.await("feedback received") { backend.feedbacks.lastOrNull { it["obj_id"]?.jsonPrimitive?.content == creation } }
        assertEquals("Distorted people and a sixth finger", sent["content"]!!.jsonPrimitive.content)
        assertEquals("bug", sent["type"]!!.jsonPrimitive.content)
        LocalBackend.await("screen closes") { screen.takeIf { it.isFinishing } }
    }

    @Test
    fun emptyTextCannotBeSent() {
        val (screen, _) = openFeedback("13980000022")
        val text = screen.findViewById<EditText>(R.id.editText)
        // The text is set and then cleared, so the submit state is checked after a real edit that
        // empties the field, not in the screen's first state.
        text.setText("x")
        text.setText("")
        // Cleared text turns the submit button off.
        assertFalse(screen.findViewById<android.view.View>(R.id.submit).isEnabled)
    }
}
