package com.brivetia.products

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.App
import com.brivetia.model.OrderRequest
import com.brivetia.network.RetrofitClient
import com.brivetia.products.ProductsScreens.awaitTimed
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import response.data

/** Order history (job 51): the orders screen lists the user's unpaid orders, or its empty state when there are none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrdersActivityTest {

    private fun open(): OrdersActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OrdersActivity.start(host)
        return Robolectric.buildActivity(OrdersActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun listsUnpaidOrders() {
        ProductsScreens.signIn("13970000001")
        // a subscription and a credit pack, each ordered and left unpaid
        val ids = runBlocking { listOf(1, 11).map { RetrofitClient.accountService.createOrder(OrderRequest(it)).data!!.orderId } }
        val list = open().findViewById<RecyclerView>(R.id.rvOrders)
        awaitTimed("two order rows") { list.takeIf { it.childCount == 2 } }
        val shown = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tvOrderNo).text.toString() }
        assertEquals(ids.reversed(), shown)
    }

    @Test
    fun showsEmptyStateWithoutOrders() {
        ProductsScreens.signIn("13970000002")
        val screen = open()
        awaitTimed("empty state") { screen.findViewById<TextView>(R.id.tvTips) }
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rvOrders).childCount)
    }
}
