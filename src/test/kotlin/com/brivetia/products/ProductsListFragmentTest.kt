package com.brivetia.products

import android.widget.TextView
import com.brivetia.App
import com.brivetia.network.LocalBackend
import com.brivetia.products.ProductsScreens.awaitTimed
import com.brivetia.products.ProductsScreens.texts
import com.brivetia.products.ProductsScreens.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Overseas subscribe: the products list, in the products screen where it belongs, pays through Google
 * Play. This host has no Play store, so the pay module reports that it could not start: the screen says the
 * payment environment failed, lists nothing, orders nothing, and its button closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProductsListFragmentTest {

    @Test
    fun storeUnavailableReportsPayEnvironmentError() {
        val user = ProductsScreens.signIn("13970000004").user
        val screen = ProductsScreens.openProducts()
        val products = screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as ProductsFragment
        // the overseas list takes the place of the domestic one, once the screen has put that in
        awaitTimed("domestic list") { products.childFragmentManager.findFragmentById(R.id.fm) as? UnPayFragment }
        val list = ProductsListFragment()
        products.childFragmentManager.beginTransaction().replace(R.id.fm, list).commitNow()

        val root = screen.window.decorView
        val error = screen.getString(R.string.p_pay_env_error)
        awaitTimed("pay environment error") { texts(root).takeIf { error in it } }
        assertEquals(0, list.productsAdapter.itemCount)
        assertTrue(LocalBackend.server.ordersOwner.values.none { it == user.id })

        ProductsScreens.settle()
        awaitTimed("exit button") { views(root).firstOrNull { (it as? TextView)?.text == screen.getString(R.string.p_pay_exit) } }.performClick()
        awaitTimed("screen closed") { screen.takeIf { it.isFinishing } }
    }
}
