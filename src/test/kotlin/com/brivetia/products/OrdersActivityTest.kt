/*
 * Both tests run on the real App with LocalBackend and sign in their own phone number, so the
 * backend's ordersOwner map keeps this test's orders apart from those of other tests in the same
 * JVM. The first places two credit-pack orders from the products screen and then checks the orders
 * screen lists their order numbers newest first. The second opens the orders screen for a user who
 * has never ordered.
 */
package com.brivetia.products

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.App
import com.brivetia.network.LocalBackend
import com.brivetia.products.ProductsScreens.awaitTimed
import com.brivetia.products.ProductsScreens.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Order history: the orders screen, opened from the products screen, lists the user's unpaid orders
 * (two credit packs bought there, UnPayFragment.buyCredit), newest first, or its empty state when there are none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrdersActivityTest {

    @Test
    fun listsUnpaidOrders() {
        val user = ProductsScreens.signIn("13970000001").user
        val backend = LocalBackend.server
        val screen = ProductsScreens.openProducts()
        val root = screen.window.decorView
        awaitTimed("products on sale") { root.findViewById<View>(R.id.clBottomPay)?.takeIf { it.visibility == View.VISIBLE } }
        // Each pass opens the pack dialog, picks the pack at that position and buys it, then waits
        // until the backend holds pack + 1 orders for this user and the dialog has left the view
        // tree, so the next pass opens a fresh dialog; on the second pass the wait is for 2
        // orders.
        for (pack in 0..1) {
            settle()
            root.findViewById<View>(R.id.tvPurchase).performClick()
            val packs = awaitTimed("credit packs") { root.findViewById<RecyclerView>(R.id.rvCredits)?.takeIf { it.childCount == 2 } }
            settle()
            packs.getChildAt(pack).performClick()
            root.findViewById<View>(R.id.btnBuy).performClick()
            awaitTimed("order ${pack + 1}") { backend.ordersOwner.values.count { it == user.id }.takeIf { it == pack + 1 } }
            awaitTimed("pack dialog closed") { root.takeIf { it.findViewById<View>(R.id.rvCredits) == null } }
        }
        val ids = backend.orders.filterKeys { backend.ordersOwner[it] == user.id }
        // The ids come out in the order the backend's map yields them, and the final assertion
        // expects the screen to show that order reversed.
        assertEquals(listOf("11", "12"), ids.values.map { it["product_id"].toString() })

        settle()
        root.findViewById<View>(R.id.tvOrders).performClick()
        // The tap only records the start intent; Robolectric does not launch it, so the screen is
        // built from that intent.
        val orders = Robolectric.buildActivity(OrdersActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.rvOrders)
        awaitTimed("two order rows") { list.takeIf { it.childCount == 2 } }
        val shown = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tvOrderNo).text.toString() }
        // Rows show order numbers, so reversing the backend's keys gives the expected newest-first
        // list.
        assertEquals(ids.keys.reversed(), shown)
    }

    @Test
    fun showsEmptyStateWithoutOrders() {
        ProductsScreens.signIn("13970000002")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OrdersActivity.start(host)
        val screen = Robolectric.buildActivity(OrdersActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitTimed("empty state") { screen.findViewById<TextView>(R.id.tvTips) }
        // With no orders the list still holds exactly one child, and no order rows.
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rvOrders).childCount)
    }
}
