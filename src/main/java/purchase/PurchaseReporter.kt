package purchase

import analytics.Analytics

/** Reports a purchase the store has completed: its amount (in hundredths) and currency. */
object PurchaseReporter {
    fun trackPurchase(amount: Int?, currencyName: String) {
        Analytics.trackEvent("purchase") {
            put("amount", amount ?: 0)
            put("currency", currencyName)
        }
    }
}
