package com.brivetia.products

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.App
import com.brivetia.network.LocalBackend
import com.brivetia.products.ProductsScreens.awaitTimed
import com.brivetia.products.ProductsScreens.latestToast
import com.brivetia.rn.ReactEngine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Credit packs: the credits-task page asks for the credits store, which the products router
 * (ProductsNavigatorImpl.launchPurchase) opens; the chosen pack is ordered, Alipay can't finish here, so the
 * order stays unpaid, the screen says the payment failed and the page hears of no new credits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BuyCreditDialogTest {

    @Test
    fun buyingAPackEndsUnpaid() {
        val user = ProductsScreens.signIn("13970000005").user
        val backend = LocalBackend.server
        val (page, router) = ProductsScreens.creditsTaskPage()
        router.showDialog("BuyCreditDialog", null)

        val root = page.window.decorView
        awaitTimed("credit packs") { root.findViewById<RecyclerView>(R.id.rvCredits)?.takeIf { it.childCount == 2 } }
        ProductsScreens.settle()
        root.findViewById<View>(R.id.btnBuy).performClick()

        assertEquals(page.getString(R.string.p_pay_failed), awaitTimed("pay result") { latestToast() })
        val orders = backend.orders.filterKeys { backend.ordersOwner[it] == user.id }.values
        assertEquals(listOf("11" to "pending"), orders.map { it["product_id"].toString() to it["status"].toString().trim('"') })
        assertEquals(emptyList<Pair<String, Any?>>(), ReactEngine.events)
    }
}
