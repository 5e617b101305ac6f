/*
 * A fresh user opens the products screen, waits for the pay bar, taps Subscribe and then the
 * consent view in the agreement. The test checks the failure toast, a single pending order for
 * product 1 on the backend, and that the button is enabled again afterwards.
 */
package com.brivetia.products

import android.view.View
import com.brivetia.App
import com.brivetia.network.LocalBackend
import com.brivetia.products.ProductsScreens.awaitTimed
import com.brivetia.products.ProductsScreens.latestToast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Subscribe: Alipay can't finish here, so a Subscribe tap leaves one unpaid order and the screen says the payment failed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProductsActivityTest {

    @Test
    fun subscribeTapEndsUnpaid() {
        val user = ProductsScreens.signIn("13970000003").user
        val backend = LocalBackend.server
        val screen = ProductsScreens.openProducts()
        val root = screen.window.decorView
        awaitTimed("standard plan on sale") { root.findViewById<View>(R.id.clBottomPay)?.takeIf { it.visibility == View.VISIBLE } }
        // Moves the clock past the window in which the screen ignores taps; without it the
        // Subscribe click would be lost.
        ProductsScreens.settle()
        root.findViewById<View>(R.id.btnSubscribe).performClick()
        awaitTimed("payment agreement") { root.findViewById<View>(R.id.tvConsent) }.performClick()

        assertEquals(screen.getString(R.string.p_pay_failed), awaitTimed("pay result") { latestToast() })
        val orders = backend.orders.filterKeys { backend.ordersOwner[it] == user.id }.values
        // The stored status is stripped of surrounding quotes so it compares to the plain word.
        assertEquals(listOf("1" to "pending"), orders.map { it["product_id"].toString() to it["status"].toString().trim('"') })
        // After the failure the screen must give the user another try.
        awaitTimed("subscribe enabled again") { root.findViewById<View>(R.id.btnSubscribe).takeIf { it.isEnabled } }
    }
}
