package com.brivetia.products

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.App
import com.brivetia.network.LocalBackend
import com.brivetia.products.ProductsScreens.awaitTimed
import com.brivetia.products.ProductsScreens.latestToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import subscription.SubscriptionLauncher

/** Credit packs (job 50): the credits store, opened through the products router, orders the chosen pack and leaves it unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BuyCreditDialogTest {

    @Test
    fun buyingAPackEndsUnpaid() {
        val user = ProductsScreens.signIn("13970000005").user
        val backend = LocalBackend.server
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var paid = false
        SubscriptionLauncher.launchPurchase(activity) { paid = true }

        val root = activity.window.decorView
        awaitTimed("credit packs") { root.findViewById<RecyclerView>(R.id.rvCredits)?.takeIf { it.childCount == 2 } }
        ProductsScreens.settle()
        root.findViewById<View>(R.id.btnBuy).performClick()

        assertEquals(activity.getString(R.string.p_pay_failed), awaitTimed("pay result") { latestToast() })
        val orders = backend.orders.filterKeys { backend.ordersOwner[it] == user.id }.values
        assertEquals(listOf("11" to "pending"), orders.map { it["product_id"].toString() to it["status"].toString().trim('"') })
        assertFalse(paid)
    }
}
