package orders

import analytics.Analytics

/**
 * Records the amount (in hundredths) and currency of the order about to be created, so the order
 * is reported even when creating it fails.
 */
object OrderTracker {
    var lastAmount: Int? = null
        private set
    var lastCurrency: String = ""
        private set

    fun recordOrder(amount: Int?, currencyName: String) {
        lastAmount = amount
        lastCurrency = currencyName
        Analytics.trackEvent("order_create") {
            put("amount", amount ?: 0)
            put("currency", currencyName)
        }
    }
}
