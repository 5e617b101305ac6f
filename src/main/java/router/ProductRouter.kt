package router

import android.content.Context
import subscription.SubscriptionLauncher

/**
 * Product routes for modules that cannot see the products module: the member card opens the
 * products (subscription) screen through the ProductsNavigator that the products module registers.
 */
object ProductRouter {
    fun openCreditsDetail(context: Context) {
        SubscriptionLauncher.launch(context)
    }
}
