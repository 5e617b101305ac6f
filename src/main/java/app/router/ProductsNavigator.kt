package app.router

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.callback.VoidCallback

/**
 * Products and payment routes, provided through ServiceLoader by the products module.
 */
interface ProductsNavigator {

    /** Opens the credit-pack purchase; [onPaySuccess] runs after a paid order. */
    fun launchPurchase(activity: AppCompatActivity, onPaySuccess: VoidCallback<Unit>)

    /** Opens the subscription (products) screen. */
    fun openProducts(context: Context)

    /** Opens the subscription screen and runs [onReturn] when the user comes back. */
    fun openProductsForResult(activity: AppCompatActivity, onReturn: VoidCallback<Unit>)
}
