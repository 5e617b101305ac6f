/*
 * Creates one subject under a new label and one with no label through the user API, then opens
 * SubjectActivity on its trending list. The test checks that both subjects appear there and that
 * the label's own tab shows only the labelled one. The checks read the view tree found by views():
 * titles() keeps the title views that are actually on screen, and tab() finds a category tab by
 * its text and taps it.
 */
package com.brivetia.inspiration

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivetia.App
import com.brivetia.StartHarness
import com.brivetia.inspiration.utils.SubjectPagerTitleView
import com.brivetia.model.subject.Recaption
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectLabelBean
import com.brivetia.model.subject.SubjectType
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Trending subjects: the Square's "more" lists a subject a user just created, and its category tab lists it alone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SubjectTrendingTest {

    @Test
    fun newPublicSubjectIsListedUnderItsCategory() {
        // The harness, the backend and the login come first, so the API calls below carry this
        // user's session.
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13940000006")
        val api = RetrofitClient.getUserService()
        runBlocking {
            // The created label is what the first subject is tagged with.
            val label = api.createLabel(SubjectLabelBean("Pirates"))
            api.createSubjectElement(element("Captain Rain", listOf(label)))
            // With no labels, this subject should appear under All but not under Pirates.
            api.createSubjectElement(element("Farmer Dew", emptyList()))
        }
        // A bare host activity starts SubjectActivity. Its shadow captures the intent, so the
        // screen is built with exactly the extras that start() put in.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubjectActivity.start(host, "trending")
        val screen = Robolectric.buildActivity(SubjectActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // Both new subjects must be in the visible trending list at the same time.
        LocalBackend.await("trending list") { titles(screen).takeIf { "Captain Rain" in it && "Farmer Dew" in it } }
        // The category tabs come with the first page of "All"
        tab(screen, screen.getString(com.brivetia.R.string.inspiration_tab_all))
        tab(screen, "Pirates")
        // Under Pirates the list must be exactly the one labelled subject.
        LocalBackend.await("category list") { titles(screen).takeIf { it == listOf("Captain Rain") } }
    }

    /**
     * Builds a user subject with a single main cover component, the given labels and the name
     * reused as a plain recaption; the other string fields are left empty.
     */
    private fun element(name: String, labels: List<com.brivetia.model.subject.SubjectLabel>) = SubjectElement(
        "", name, listOf(SubjectComponent("cover", null, "cover", SubjectComponentType.MAIN)), labels, "", "",
        Recaption(name, "plain"), SubjectType.USER, "", "",
    )

    /**
     * Waits until a SubjectPagerTitleView holds a TextView with exactly this text, then taps that
     * title view.
     */
    private fun tab(a: Activity, title: String) = LocalBackend.await("tab $title") {
        views(a.window.decorView).filterIsInstance<SubjectPagerTitleView>().firstOrNull { t -> views(t).any { it is TextView && it.text == title } }
    }.performClick()

    /** The subject names the visible page of the list shows. */
    private fun titles(a: Activity) = views(a.window.decorView).filter { it.id == com.brivetia.R.id.tvTitle && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) }.map { (it as TextView).text.toString() }

    /**
     * Lists the view and all its descendants depth first, the root first.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
