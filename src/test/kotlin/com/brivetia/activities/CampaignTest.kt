/*
 * Opens a campaign page the way the app does, through NavigationActivity.startActivities, and
 * checks what it shows against LocalBackend. campaign runs that call on a bare host activity and
 * builds NavigationActivity from the recorded start intent. The first test seeds its data through
 * the app's own repositories as a signed-in user, then drives the page and reads the outcome back
 * through the repositories; the second gives an id the backend lacks and waits for the state view.
 */
package com.brivetia.activities

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsKit
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.model.ActivitiesWorksVO
import com.brivetia.model.AllowTypesEnum
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.ActivitiesRepository
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.utils.AppInitializer
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Campaign page: NavigationActivity's graph shows the campaign and its works; a tap on a work's likes likes it on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CampaignTest {

    /**
     * The host only gives startActivities a context; its first recorded start is the intent the
     * page is built from.
     */
    private fun campaign(id: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationActivity.startActivities(host, id)
        return Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun campaignShowsItsWorksAndTakesALike() {
        StartHarness.install()
        AppInitializer.domesticCache = false
        LocalBackend.start()
        // Login comes before the creation, which belongs to the signed-in user.
        val login = LocalBackend.login("13950000351")
        val creation = AssetsKit.creation("a night swim under stars")
        // first() takes one result from the flow, and runBlocking makes sure the work exists
        // before the page loads its list.
        runBlocking {
            ExploreRepository.createActivityWorks(ActivitiesWorksVO("act-summer", creation, title = "Night swim",
                type = AllowTypesEnum.MEDIA_ASSET, relatedCreationId = creation.id)).first()
        }
        val page = campaign("act-summer")
        LocalBackend.await("campaign title") { page.findViewById<TextView>(R.id.tvTitle)?.takeIf { it.text == "Summer shorts" } }
        // The works list only fills once this tab is selected.
        page.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The window is laid out on each poll, because the RecyclerView makes its item views only
        // after a measure and layout.
        val list = LocalBackend.await("works") { AssetsKit.layout(page); page.findViewById<RecyclerView>(R.id.rvSubmissions)?.takeIf { it.childCount > 0 } }
        val item = list.getChildAt(0)
        assertEquals(login.user.nickname, item.findViewById<TextView>(R.id.tvUsername).text.toString())
        item.findViewById<View>(R.id.tvLikes).performClick()
        // The create call's result isn't kept, so the work's id is found through the campaign's
        // works by the creation it links to.
        val workId = runBlocking { ActivitiesRepository.getActivityWorks("act-summer").first() }.data!!.works.single { it.work.relatedCreationId == creation.id }.work.id
        val work = LocalBackend.await("like stored") {
            runBlocking { ActivitiesRepository.getWorkDetail(workId, null).first() }.data!!.work.takeIf { it.liked }
        }
        // One like from this user gives a count of 1.
        assertEquals(1, work.likeNum)
    }

    @Test
    fun unknownCampaignShowsTheErrorView() {
        StartHarness.install()
        LocalBackend.start()
        LocalBackend.login("13950000352")
        val page = campaign("no-such-campaign")
        // isShown needs every ancestor visible, so the retry button only counts once the whole
        // state view is up.
        LocalBackend.await("error view") { page.findViewById<View>(R.id.tvRetry)?.takeIf { it.isShown } }
        assertTrue(page.findViewById<View>(R.id.flStateView).isShown)
    }
}
