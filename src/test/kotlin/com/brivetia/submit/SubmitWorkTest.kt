/*
 * Checks submitting a creation to a campaign, from the campaign's creation picker through the
 * submit screen to the places the work then appears, against a locally started backend. The helper
 * pickCreation signs a user in, makes one creation, opens the picker for campaign act-summer, taps
 * that creation, then fills in and submits the submit screen. A hook in that helper lets a test
 * change the backend between the pick and the building of the submit screen. The first test reads
 * its results through the repositories and the Retrofit API rather than from screens, and the
 * third follows the mine screen's empty published list to the submit screen.
 */
package com.brivetia.submit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.brivetia.mine.MineScreens
import android.view.View
import android.widget.EditText
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsKit
import com.brivetia.model.TypeEnum
import com.brivetia.network.LocalBackend
import com.brivetia.network.RetrofitClient
import com.brivetia.network.repository.ActivitiesRepository
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.network.repository.TaskRepository
import com.brivetia.utils.AppInitializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Submit work: from a campaign's "submit" the user picks one of their creations, describes it and submits;
 * the work then stands among the campaign's works, in the feed and in the user's published list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SubmitWorkTest {

    /** The campaign's creation picker, as the campaign page opens it, then a tap on the user's creation. */
    private fun pickCreation(phone: String, beforeSubmit: (String) -> Unit = {}): Pair<String, SubmitCreateActivity> {
        StartHarness.install()
        AppInitializer.domesticCache = false
        LocalBackend.start()
        LocalBackend.login(phone)
        // This is the one creation the new login owns, so the first row tapped below is expected
        // to be it.
        val creation = AssetsKit.creation("kites over a summer beach")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubmitCreationsActivity.launch(host, "act-summer", listOf(TypeEnum.VIDEO))
        // The picker is built from the intent the launch recorded on the host, since Robolectric
        // only records started activities.
        val picker = Robolectric.buildActivity(SubmitCreationsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Each poll lays the picker out again so the list binds rows as they load. The first list
        // with a child is the one returned.
        val list = LocalBackend.await("my creations") { AssetsKit.layout(picker); AssetsKit.lists(picker.window.decorView).firstOrNull { it.childCount > 0 } }
        list.getChildAt(0).performClick()
        val intent = LocalBackend.await("submit screen") { shadowOf(picker).nextStartedActivity }
        // The hook runs after the picker has handed over its intent but before the submit screen
        // exists, so a test can delete the creation in between.
        beforeSubmit(creation.id!!)
        val screen = Robolectric.buildActivity(SubmitCreateActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.tvShortFilmDesc).setText("Kites at noon")
        screen.findViewById<View>(R.id.flSubmit).performClick()
        return creation.id!! to screen
    }

    @Test
    fun submittedWorkShowsInCampaignFeedAndMine() {
        val (creationId, screen) = pickCreation("13950000361")
        // The submit screen finishing is the sign that the submission went through.
        LocalBackend.await("submitted") { screen.takeIf { it.isFinishing } }
        // single fails unless exactly one campaign work points back at this creation.
        val work = runBlocking { ActivitiesRepository.getActivityWorks("act-summer").first() }.data!!.works.map { it.work }.single { it.relatedCreationId == creationId }
        assertEquals("Kites at noon", work.description)
        val feed = runBlocking { RetrofitClient.createService(sellero.ExploreApi::class.java).getFeedList(null, 50, null, null, null, null, null) }.body()
        assertTrue(feed.toString().contains(creationId))
        val mine = runBlocking { TaskRepository.getMyInspirations(null, 0, null, 36, null).first() }.data
        assertTrue(mine.toString().contains(creationId))
    }

    @Test
    fun creationDeletedBeforeSubmitIsRefused() {
        // The creation is deleted before the submit screen opens, so the submission is refused: an
        // error toast shows and the screen must stay open.
        val (_, screen) = pickCreation("13950000362") { id -> runBlocking { ExploreRepository.deleteCreation(id).first() } }
        LocalBackend.await("error toast") { AssetsKit.toast() }
        assertFalse(screen.isFinishing)
    }

    @Test
    fun emptyPublishedListPicksAVideoToSubmit() {
        StartHarness.install()
        LocalBackend.start()
        val mine = MineScreens.openMine("13950000363")
        val content = mine.getString(R.string.content_assets)
        // The tab's text view need not handle clicks itself, so the walk goes up through its
        // parents to the first one with a click listener and clicks that.
        LocalBackend.await(content) { MineScreens.views(mine.findViewById(R.id.tabLayout_top)).firstOrNull { (it as? TextView)?.text == content && it.isShown } }
            .let { tab -> generateSequence(tab) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
        val empty = LocalBackend.await("empty published list") {
            AssetsKit.layout(mine)
            // A published list with exactly one child is taken as the empty state, and that child
            // is tapped to pick a video.
            AssetsKit.lists(mine.findViewById(R.id.vp2MineViewPager)).firstOrNull { it.id == R.id.rvCreationList && it.childCount == 1 }?.getChildAt(0)
        }
        empty.performClick()
        // The pick runs for a result. Feeding back a video Uri answers it as the system picker
        // would.
        val pick = shadowOf(mine).nextStartedActivityForResult
        val video = Uri.parse("content://media/picked/video/1")
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(video))
        val submit = LocalBackend.await("submit screen") { shadowOf(mine).nextStartedActivity }
        assertEquals(SubmitCreateActivity::class.java.name, submit.component!!.className)
        // The picked Uri must reach the submit screen under the submitShortUri extra.
        assertEquals(video, submit.getParcelableExtra<Uri>("submitShortUri"))
    }
}
