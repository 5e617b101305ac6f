package com.brivetia.rn.bridge.module

import com.brivetia.App
import com.brivetia.network.LocalBackend
import com.brivetia.products.ProductsScreens
import com.brivetia.products.ProductsScreens.awaitTimed
import com.brivetia.rn.ReactEngine
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate

/**
 * Earned credits: the credits-task page asks for a rewarded ad. Its start is registered and grants
 * nothing; the ad SDK's stand-in never has an ad, so no finished ad is reported, no credit is earned and the
 * page hears of no reward.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WatchAdVideoTest {

    /** Signs [phone] in and asks for an ad from the credits-task page; answers the user and their credits before. */
    private fun watchAd(phone: String, usedToday: Int): Pair<backend.Backend.User, Int> {
        val user = LocalBackend.server.let { it.users[ProductsScreens.signIn(phone).user.id]!! }
        if (usedToday > 0) user.adsDone["watch_ad_credits@${LocalDate.now()}"] = usedToday
        val credits = user.credits
        ProductsScreens.creditsTaskPage().second.showDialog("WatchAdVideo", JavaOnlyMap.of("missionType", "watch_ad_credits"))
        return user to credits
    }

    @Test
    fun adStartGrantsNothing() {
        val (user, credits) = watchAd("13970000006", 0)
        assertEquals("watch_ad_credits", awaitTimed("ad started") { user.adTokens.values.singleOrNull() })
        ProductsScreens.settle()
        assertEquals(credits, user.credits)
        assertEquals(emptyMap<String, Int>(), user.adsDone)
        assertEquals(emptyList<Pair<String, Any?>>(), ReactEngine.events)
    }

    @Test
    fun dailyCapReachedShowsTheRefusal() {
        val (user) = watchAd("13970000007", 3) // today's rewarded ads already credited
        assertEquals("daily cap reached", awaitTimed("refusal") { ProductsScreens.latestToast() })
        assertEquals(emptyMap<String, String>(), user.adTokens)
    }
}
