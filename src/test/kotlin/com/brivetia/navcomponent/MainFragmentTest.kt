/*
 * Hosts the legacy MainFragment in a bare AppCompatActivity, drives its bottom tabs by clicking
 * tab views and checks which child fragment is visible. main() fixes the setup order: harness,
 * backend, then a login with one seeded creation or a logout, a clock advance, and only then the
 * fragment attach. The assets tests build on folder() and select(), which work through the menu,
 * dialogs and adapter items. The explore tests submit an inspiration through ExploreRepository and
 * find its card by the author's name. Outcomes are checked in the UI and also by querying the
 * repositories directly.
 */
package com.brivetia.navcomponent

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.assets.AssetsCreationFragment
import com.brivetia.assets.AssetsKit
import com.brivetia.assets.AssetsRootFragment
import com.brivetia.inspiration.InspirationRootFragment
import com.brivetia.mine.MineRootFragment
import com.brivetia.model.assets.AssetType
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.AssetsRepository
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.model.AllowTypesEnum
import com.brivetia.model.Creation
import com.brivetia.model.MediaAssetsCreationVO
import com.brivetia.model.explore.InspirationDetailResponse
import com.brivetia.utils.AppInitializer
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy main screen: MainFragment's tabs show home, explore, assets and mine; the assets tab's folders
 * are made, filled by a move and refused deletion while not empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainFragmentTest {
    /**
     * A getter, so the application context is fetched on each use rather than held by the test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** MainFragment in an activity of its own: nothing in the app hosts it. */
    private fun main(phone: String?): Pair<AppCompatActivity, MainFragment> {
        StartHarness.install()
        AppInitializer.domesticCache = false
        LocalBackend.start()
        // A phone logs that user in and seeds one creation, so the assets list has something to
        // show; null signs out instead.
        phone?.let { LocalBackend.login(it); AssetsKit.creation("a red tent in the dunes") } ?: com.brivetia.utils.UserSessionStore.logout()
        // The tabs take a tap only 500 ms after the clock's start, as on a device that has run a while.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val main = MainFragment()
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // idled.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, main).commitNow()
        // A second one-second idle lets work the fragment posted while starting run before the
        // test touches it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return host to main
    }

    /**
     * Returns the visible child fragment of type T, or null when none or more than one is visible;
     * the null keeps await polling.
     */
    private inline fun <reified T> MainFragment.shown() = childFragmentManager.fragments.filterIsInstance<T>().singleOrNull { (it as androidx.fragment.app.Fragment).isVisible }

    private fun tab(host: AppCompatActivity, id: Int) {
        // Each tap is followed by a one-second idle, so the posted click handling and fragment
        // transactions run before the next check.
        host.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun tabsShowTheirPages() {
        val (host, main) = main("13950000141")
        // The first tab is selected when the fragment starts.
        assertTrue(host.findViewById<View>(R.id.tvMainTab0).isSelected)
        tab(host, R.id.tvMainTab1)
        LocalBackend.await("explore") { main.shown<InspirationRootFragment>() }
        tab(host, R.id.tvMainTab3)
        LocalBackend.await("assets") { main.shown<AssetsRootFragment>() }
        tab(host, R.id.tvMainTab4)
        LocalBackend.await("mine") { main.shown<MineRootFragment>() }
        assertTrue(host.findViewById<View>(R.id.tvMainTab4).isSelected)
    }

    @Test
    fun assetsTabAsksForLoginWhenSignedOut() {
        val (host, main) = main(null)
        // Earlier activity starts are cleared, so the next started activity read below can only
        // come from this tab tap.
        shadowOf(app).clearNextStartedActivities()
        tab(host, R.id.tvMainTab3)
        // A signed-out tap must not switch to the assets page.
        assertEquals(null, main.shown<AssetsRootFragment>())
        assertTrue(LocalBackend.await("login") { shadowOf(app).nextStartedActivity }.component!!.className.contains("Login"))
    }

    /** Opens the assets tab and makes a folder through its menu; the list shows it first. */
    private fun folder(phone: String, name: String): Triple<AppCompatActivity, AssetsCreationFragment, String> {
        val (host, main) = main(phone)
        tab(host, R.id.tvMainTab3)
        // Re-lays out the host on each round and waits until the assets page has loaded at least
        // one creation.
        val list = LocalBackend.await("creations") {
            AssetsKit.layout(host)
            main.shown<AssetsRootFragment>()?.mAssetsCreationFragment?.takeIf { f -> f.mAdapter.items.any { it.type == AssetType.CREATION } }
        }
        // Opens the menu, chooses add folder, types the name and confirms; each dialog view is
        // awaited because it appears after the previous click.
        host.findViewById<View>(R.id.ivMenu).performClick()
        LocalBackend.await("menu") { host.window.decorView.findViewById<View>(R.id.clAddFolder) }.performClick()
        LocalBackend.await("name field") { host.window.decorView.findViewById<EditText>(R.id.etName) }.setText(name)
        host.window.decorView.findViewById<View>(R.id.ivConfirm).performClick()
        // The new folder is matched by type and name because its id is only known once it is
        // listed; that id is returned for the repository checks.
        val folder = LocalBackend.await("folder listed") { list.mAdapter.items.firstOrNull { it.type == AssetType.FOLDER && it.name == name } }
        return Triple(host, list, folder.id)
    }

    /** Selects the list's items that [pick] accepts, in select mode. */
    private fun select(host: AppCompatActivity, list: AssetsCreationFragment, pick: (com.brivetia.model.assets.AssetsInfo) -> Boolean) {
        Thread.sleep(700) // the menu button takes one tap in 600 ms
        host.findViewById<View>(R.id.ivMenu).performClick()
        LocalBackend.await("menu") { host.window.decorView.findViewById<View>(R.id.clSelectMode) }.performClick()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rvAssetsList)
        // Indices come from the adapter's items, so they are adapter positions. The host is laid
        // out before each click, because findViewHolderForAdapterPosition returns null for a
        // position that has no laid-out holder.
        list.mAdapter.items.withIndex().filter { pick(it.value) }.forEach { (i, _) ->
            AssetsKit.layout(host)
            rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }

    @Test
    fun creationMovesIntoANewFolder() {
        val (host, list, folderId) = folder("13950000321", "Trips")
        val creation = list.mAdapter.items.first { it.type == AssetType.CREATION }
        select(host, list) { it.id == creation.id }
        // Select mode must hold exactly the chosen creation.
        assertEquals(listOf(creation.id), list.mAdapter.selectedItems.map { it.id })
        host.findViewById<View>(R.id.tvMove).performClick()
        val folders = LocalBackend.await("move dialog") { host.window.decorView.findViewById<RecyclerView>(R.id.rvFolderList) }
        // Waits for a shown TextView reading Trips in the dialog's folder list; on a timeout the
        // error lists every text in that list and whether it is shown. The found text is then
        // walked up its parents to the first clickable ancestor, which takes the click.
        runCatching {
            LocalBackend.await("target folder") {
                AssetsKit.layout(host)
                AssetsKit.views(folders).firstOrNull { it is android.widget.TextView && it.isShown && it.text == "Trips" }
            }
        }.getOrElse { throw AssertionError("no Trips among ${AssetsKit.texts(folders, shown = false)} (shown: ${folders.isShown})", it) }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick() }
        // The click on Trips opens that folder as the move target, and the header showing its name
        // confirms it.
        LocalBackend.await("inside the folder") { host.window.decorView.findViewById<android.widget.TextView>(R.id.tvParentFolderName)?.takeIf { it.text == "Trips" } }
        host.window.decorView.findViewById<View>(R.id.tvMoveButton).performClick()
        // takeIf { it } turns false into null, so await retries until the creation has left the
        // top-level list.
        LocalBackend.await("moved out of the top level") { list.mAdapter.items.none { it.id == creation.id }.takeIf { it } }
        // The folder's contents are read from the repository directly, with folderId as the only
        // non-null argument.
        val inFolder = runBlocking { AssetsRepository.getAssetsList(null, folderId, null, null, null, null, null, null, null, null, null, null).first() }
        assertEquals(listOf(creation.id), inFolder.nodes!!.map { it.id })
        // parents is expected to hold just Trips, the folder the nodes sit in.
        assertEquals(listOf("Trips"), inFolder.parents!!.map { it.name })
    }

    @Test
    fun folderWithContentIsNotDeleted() {
        val (host, list, folderId) = folder("13950000322", "Keep")
        val creation = list.mAdapter.items.first { it.type == AssetType.CREATION }
        // The creation is moved through the repository rather than the UI, so the folder already
        // has content before the delete.
        runBlocking { AssetsRepository.moveAssets(listOf(com.brivetia.model.assets.AssetsItem(creation.id, AssetType.CREATION)), folderId).first() }
        select(host, list) { it.id == folderId }
        assertEquals(listOf(folderId), list.mAdapter.selectedItems.map { it.id })
        host.findViewById<View>(R.id.tvDelete).performClick()
        // The confirm dialog's right button is clicked once it is shown.
        LocalBackend.await("confirm") { host.window.decorView.findViewById<View>(R.id.tv_dialog_right)?.takeIf { it.isShown } }.performClick()
        val alert = host.getString(R.string.a_move_alert_folderhaschildnodes_title)
        // The alert text comes from the app's string resources. On a timeout, every text on screen
        // goes into the error message.
        runCatching { LocalBackend.await("not-empty alert") { AssetsKit.texts(AssetsKit.layout(host)).takeIf { alert in it } } }
            .getOrElse { throw AssertionError("no alert among ${AssetsKit.texts(host.window.decorView)}", it) }
        // The refused folder must still be listed.
        assertTrue(list.mAdapter.items.any { it.id == folderId })
    }

    @Test
    fun selectedCreationIsDownloadedAndSelectModeEnds() {
        val (host, main) = main("13950000323")
        tab(host, R.id.tvMainTab3)
        val list = LocalBackend.await("creations") {
            AssetsKit.layout(host)
            main.shown<AssetsRootFragment>()?.mAssetsCreationFragment?.takeIf { f -> f.mAdapter.items.any { it.type == AssetType.CREATION } }
        }
        val creation = list.mAdapter.items.first { it.type == AssetType.CREATION }
        select(host, list) { it.id == creation.id }
        host.findViewById<View>(R.id.tvDownload).performClick()
        // One idle lets the download click's posted work run before the checks.
        ShadowLooper.idleMainLooper()
        // The creation's download URI must have been queued with DownloadUtil, and select mode
        // must have ended.
        assertTrue(com.brivetia.utils.DownloadUtil.isEnqueued(creation.creationTaskInfo!!.downloadUri!!))
        assertEquals(false, list.mAdapter.isSelectMode)
    }

    /** A user's submitted inspiration, through the app's own submit call. */
    private fun inspiration(brief: String): String {
        // A new creation is made first, so the submitted inspiration can refer to it by uri and
        // id.
        val creation = AssetsKit.creation("a kite festival")
        runBlocking {
            ExploreRepository.createMediaAssets(MediaAssetsCreationVO(brief = brief, creation = Creation(uri = creation.uri),
                related_creation_id = creation.id, type = AllowTypesEnum.MEDIA_ASSET)).first()
        }
        return creation.id!!
    }

    /** The explore tab's first list (all inspirations), once it shows the card of [author]. */
    private fun exploreCard(host: AppCompatActivity, main: MainFragment, author: String): View {
        tab(host, R.id.tvMainTab1)
        return LocalBackend.await("card of $author") {
            AssetsKit.layout(host)
            // Collects the current children of every RecyclerView under the explore root and picks
            // the one whose author text matches. Only laid-out children count, which is why the
            // host is laid out on each round.
            main.shown<InspirationRootFragment>()?.let { root -> AssetsKit.lists(root.requireView()) }?.flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
                ?.firstOrNull { it.findViewById<android.widget.TextView>(R.id.tvInspirationAuthor)?.text == author }
        }
    }

    @Test
    fun exploreListsSubmittedInspirationsAndTakesALike() {
        val (host, main) = main("13950000371")
        // The signed-in user's nickname is the author name the card is expected to show.
        val me = com.brivetia.utils.UserSessionStore.getUserInfo()!!
        inspiration("Kites over the bay")
        exploreCard(host, main, me.nickname).findViewById<View>(R.id.ivInspirationLike).performClick()
        // The feed is read directly to find the id of this user's inspiration.
        val feed = runBlocking { ExploreRepository.getMediaAssetFeed(0, null, 20, null, "media_asset", null, null).first() }.data!!
        val item = feed.inspirations.first { it.mediaItem?.creator?.id == me.id }.mediaItem!!
        // Polls the detail until voted is true, because the like is stored asynchronously after
        // the click.
        val detail = LocalBackend.await("like stored") {
            (runBlocking { ExploreRepository.getInspirationDetail(item.id, null).first() }.data as? InspirationDetailResponse)?.inspiration?.takeIf { it.reactInfo?.voted == true }
        }
        // The brief submitted earlier comes back inside description under the key brief.
        assertEquals("Kites over the bay", detail.description?.get("brief"))
    }

    @Test
    fun signedOutLikeOnExploreAsksForLogin() {
        // another user submits an inspiration before this signed-out user opens the app
        StartHarness.install()
        // The backend is started here so another user can log in and submit before main(null)
        // signs out.
        LocalBackend.start()
        LocalBackend.login("13950000372")
        val me = com.brivetia.utils.UserSessionStore.getUserInfo()!!
        inspiration("Kites at dusk")
        // main(null) signs out, so the card found below belongs to the earlier user.
        val (host, main) = main(null)
        val card = exploreCard(host, main, me.nickname)
        shadowOf(app).clearNextStartedActivities()
        // A like from a signed-out visitor must start the login screen.
        card.findViewById<View>(R.id.ivInspirationLike).performClick()
        assertTrue(LocalBackend.await("login") { shadowOf(app).nextStartedActivity }.component!!.className.contains("Login"))
    }
}
