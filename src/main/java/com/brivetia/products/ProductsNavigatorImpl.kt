/*
 * Routes product navigation either to the credit purchase flow or to ProductsActivity. The
 * activity is opened as a plain start or as a launch whose return is reported back through a
 * one-shot result registration.
 */
package com.brivetia.products

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.callback.VoidCallback
import com.brivetia.products.manager.CreditPurchaseManager
import app.router.ProductsNavigator

/**
 * ProductsNavigator 的实现
 * 直接启动 ProductsActivity
 */
class ProductsNavigatorImpl : ProductsNavigator {

    override fun launchPurchase(
        activity: AppCompatActivity,
        onPaySuccess: VoidCallback<Unit>
    ) {
        CreditPurchaseManager.show(activity, onPaySuccess::invoke)
    }

    override fun openProducts(context: Context) {
        ProductsActivity.start(context)
    }

    override fun openProductsForResult(
        activity: AppCompatActivity,
        onReturn: VoidCallback<Unit>
    ) {
        // lateinit lets the result callback refer to the launcher that it belongs to, so it can
        // unregister itself after the first result.
        lateinit var launcher: ActivityResultLauncher<Intent>
        // A time-based key keeps each registration distinct across repeated calls.
        launcher = activity.activityResultRegistry.register(
            "products_result_${System.currentTimeMillis()}",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            handleResult(onReturn, result)
        }

        launcher.launch(Intent(activity, ProductsActivity::class.java))
    }

    private fun handleResult(onReturn: VoidCallback<Unit>, result: ActivityResult) {
        // The result code and data are ignored, so onReturn runs on every return, including
        // cancellation.
        onReturn.invoke()
    }
}
