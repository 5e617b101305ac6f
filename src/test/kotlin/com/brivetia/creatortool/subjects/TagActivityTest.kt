/*
 * Drives the label step against the local backend: a signed-in user types a new label, submits it
 * from the keyboard, waits for the screen to show it as selected, confirms, and the test checks
 * both the label handed back to the caller and that the backend saved it under the same id.
 */
package com.brivetia.creatortool.subjects

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.IntentCompat
import com.brivetia.R
import com.brivetia.model.subject.TagResult
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The label step of creating a subject: a typed new label is created, selected and handed back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagActivityTest {
    /**
     * A field initializer, so the backend is started for each test instance before the test body
     * runs.
     */
    private val backend = LocalBackend.start()

    @Test
    fun typedLabelIsCreatedSelectedAndReturned() {
        LocalBackend.login("13800000024")
        val screen = Robolectric.buildActivity(TagActivity::class.java).setup().get()
        val input = screen.findViewById<EditText>(R.id.etTag)
        input.setText("Heroes")
        // Submits through the keyboard's done action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)

        // Polls because creating the label goes through the backend, so the selected text appears
        // only later.
        LocalBackend.await("selected label") {
            screen.findViewById<TextView>(R.id.tvTag).text.toString().takeIf { it == "Heroes" }
        }
        screen.findViewById<View>(R.id.tvConfirm).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The not-null assertions fail the test if the result intent lacks the TagResult extra or
        // its label.
        val label = IntentCompat.getParcelableExtra(shadowOf(screen).resultIntent, "result", TagResult::class.java)!!.subjectLabel!!
        assertEquals("Heroes", label.name)
        // Reads back the first page of up to 20 labels, so a match proves the id the screen
        // returned is the one the backend stored.
        val saved = runBlocking { RetrofitClient.getUserService().getLabels(null, 0, null, 20) }.body()!!.labels
        assertTrue(saved.any { it.id == label.id && it.name == "Heroes" })
    }
}
