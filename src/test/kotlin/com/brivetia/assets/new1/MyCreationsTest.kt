/*
 * Checks the Assets tab of the main screen against a signed-in user's creations on LocalBackend.
 * assetsTab makes two creations through the app's API, publishes one, builds MainActivity
 * directly, switches to the tab and waits until the tab's fragment holds both items; each test
 * then uses the filter or the search and watches the fragment's adapter. The adapter's items, not
 * only the views, are what the waits and assertions read.
 */
package com.brivetia.assets.new1

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.MainActivity
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsKit
import com.brivetia.network.LocalBackend
import com.brivetia.utils.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** My creations: the Assets tab of the main screen lists the user's creations, filtered by published state and searched by prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MyCreationsTest {

    /**
     * MainActivity is built from a plain intent, so the splash and its flags play no part.
     */
    private fun assetsTab(phone: String): Pair<MainActivity, AssetsCreationRootFragment> {
        StartHarness.install()
        AppInitializer.domesticCache = false
        LocalBackend.start()
        LocalBackend.login(phone)
        val posted = AssetsKit.creation("a lighthouse at dusk")
        AssetsKit.creation("a fox in the snow")
        AssetsKit.publish(posted.id!!)
        val app = ApplicationProvider.getApplicationContext<App>()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<View>(R.id.flMainTab3).performClick()
        // Waiting for two items, not just the fragment, makes sure both creations are loaded
        // before a filter or search changes the list.
        val list = LocalBackend.await("assets list") {
            main.supportFragmentManager.fragments.filterIsInstance<AssetsCreationRootFragment>().firstOrNull()?.takeIf { it.mAdapter.items.size == 2 }
        }
        return main to list
    }

    @Test
    fun publishedFilterShowsOnlyThePostedCreation() {
        val (main, list) = assetsTab("13950000101")
        val posted = list.mAdapter.items.single { it.creationTaskInfo?.isPosted == true }
        // Both creations were made with a 4-second duration, so two laid-out cards give two texts
        // of 4s.
        assertEquals(2, AssetsKit.texts(AssetsKit.layout(main)).count { it == "4s" }) // each card shows its video's length
        main.findViewById<View>(R.id.cvFilter).performClick()
        // The filter menu may appear a moment after the click, so its published entry is awaited
        // before the tap.
        LocalBackend.await("filter menu") { main.window.decorView.findViewById<View>(R.id.clPublished) }.performClick()
        LocalBackend.await("published only") { list.mAdapter.items.takeIf { it.size == 1 } }
        assertEquals(posted.id, list.mAdapter.items.single().id)
    }

    @Test
    fun searchWithoutMatchShowsNoMatch() {
        val (main, list) = assetsTab("13950000102")
        val search = main.findViewById<EditText>(R.id.etSearch)
        search.setText("no such prompt")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // shown = false drops the visibility filter, so the no-match text is found in the state
        // view even if it isn't laid out in the window.
        LocalBackend.await("no match shown") { list.mAdapter.stateView?.let { AssetsKit.texts(it, shown = false) }?.takeIf { main.getString(R.string.a_no_match) in it } }
        assertEquals(0, list.mAdapter.items.size)
    }
}
