package subscription

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.callback.VoidCallback
import app.router.ProductsNavigator
import java.util.ServiceLoader

/**
 * Opens the subscription screen from modules that cannot see the products module.
 */
object SubscriptionLauncher {

    // The first provider found wins; with none registered every launch throws.
    private val navigator: ProductsNavigator by lazy {
        ServiceLoader.load(ProductsNavigator::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现: ProductsNavigator")
    }

    fun launch(context: Context) {
        navigator.openProducts(context)
    }

    /** Opens the credits store (buy credit packs). */
    fun launchPurchase(activity: AppCompatActivity, onPaySuccess: VoidCallback<Unit>) {
        navigator.launchPurchase(activity, onPaySuccess)
    }
}
