/*
 * Tests for the Mine screen's member card. After a user is signed in through openMine, the card is
 * read through MineScreens.text and each card is tapped to see which page it opens. Expected
 * values come from the same repositories the screen uses: credits from queryCredits, and the
 * session ending from logout. A refresh then shows how the screen reacts once the server session
 * is gone.
 */
package com.brivetia.mine

import android.content.Intent
import android.view.View
import app.resources.StringResources
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.mine.MineScreens.openMine
import com.brivetia.mine.MineScreens.text
import com.brivetia.network.LocalBackend
import com.brivetia.network.repository.UserRepository
import com.brivetia.products.ProductsActivity
import com.brivetia.setting.SettingActivity
import com.brivetia.utils.UserSessionStore
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Mine cards: the signed-in user's plan and credits, and the pages the cards and the gear open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class) // App sets the refresh layouts' header, which a pull-down refresh runs through
@LazyApplication(LazyApplication.LazyLoad.ON)
class MineCreditsTest {
    /**
     * The harness is installed and the backend started for each test instance.
     */
    init { StartHarness.install(); LocalBackend.start() }

    /**
     * Taps the view and waits for the next activity it starts; each call takes one started intent,
     * so the taps are checked one after another.
     */
    private fun opened(mine: UserProfileActivity, click: Int): Intent {
        mine.findViewById<View>(click).performClick()
        return LocalBackend.await("page opened") { shadowOf(mine).nextStartedActivity }
    }

    /**
     * A user who has not paid sees the free plan, the benefit text and their credit balance, and
     * each card opens its own page.
     */
    @Test
    fun unpaidUserSeesFreePlanAndCreditsAndTheCardsOpenTheirPages() {
        val mine = openMine("13960000001")
        // The balance is read from the repository so the expected text matches whatever the
        // backend grants a new user.
        val credits = runBlocking { UserRepository.queryCredits().first() }.credits.toString()
        // Waiting until the plan text is filled means the card has loaded before its fields are
        // compared.
        LocalBackend.await("member card") { text(mine, R.id.tvMineUserVipType).takeIf { it.isNotEmpty() } }
        assertEquals(mine.getString(StringResources.mine_vip_free), text(mine, R.id.tvMineUserVipType))
        assertEquals(mine.getString(StringResources.mine_vip_benefit), text(mine, R.id.tvMineUserVipValidity))
        // The credits field is waited for on its own, as it may fill later than the plan text.
        assertEquals(credits, LocalBackend.await("credits") { text(mine, R.id.tvMineUserVipIntegral).takeIf { it.isNotEmpty() } })

        // Tapping the premium card opens the products page, the credits opens the detail route,
        // the get-points card opens the task route, and the gear opens Settings.
        assertEquals(ProductsActivity::class.java.name, opened(mine, R.id.clMineVipPremium).component!!.className)
        assertEquals("/credits-detail", opened(mine, R.id.tvMineUserVipIntegral).getStringExtra("initialRoute"))
        assertEquals("/credits-task", opened(mine, R.id.clMineVipGetPoints).getStringExtra("initialRoute"))
        assertEquals(SettingActivity::class.java.name, opened(mine, R.id.mine_root_conf_button).component!!.className)
    }

    /**
     * When the session ends on the server, a pull-down refresh hides the member card and leaves no
     * stored login.
     */
    @Test
    fun sessionEndedOnTheServerHidesTheMemberCardOnRefresh() {
        val mine = openMine("13960000002")
        // The card must be filled first, so hiding it later is a change caused by the refresh.
        LocalBackend.await("member card") { text(mine, R.id.tvMineUserVipType).takeIf { it.isNotEmpty() } }
        runBlocking { UserRepository.logout().first() } // the session ends elsewhere

        // autoRefresh runs the same refresh as a pull-down through the header that App sets.
        mine.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).autoRefresh()
        LocalBackend.await("card hidden") { mine.findViewById<View>(R.id.clMineVipPremium).takeIf { it.visibility == View.GONE } }
        // Besides the hidden card, the stored login is gone as well.
        assertFalse(UserSessionStore.hasUserLogin())
    }
}
