/*
 * Connects the screen to Google Play Billing as soon as it is built, tells the listener once
 * whether the store can be reached, then sells subscriptions. Product details are fetched on
 * demand and cached by product id, and both the price lookup and the purchase flow read them.
 * pay() records the request as pending and opens the purchase sheet. onPurchasesUpdated matches
 * the store's answer to that pending request and reports success or failure through the same
 * listener.
 */
package payment

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.brivetia.model.PayChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * One screen's connection to Google Play Billing. Where the device has no Play store, the connection
 * fails, [IPayListener.onPayInit] hears false and nothing can be bought.
 */
class PayHandler(private val activity: AppCompatActivity, private val listener: IPayListener) : PurchasesUpdatedListener {
    /**
     * The handler registers itself as the purchase listener, so every purchase update reaches
     * onPurchasesUpdated.
     */
    private val client = BillingClient.newBuilder(activity).setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
    /**
     * Only successful lookups are cached, so a product the store didn't return is asked for again
     * next time.
     */
    private val details = HashMap<String, ProductDetails>()
    /**
     * The request whose purchase sheet is open; onPurchasesUpdated needs it to know which order
     * the store's answer belongs to.
     */
    private var pending: PayRequest? = null

    init {
        client.startConnection(object : BillingClientStateListener {
            // Setup completion and disconnection both report, and this flag lets only the first
            // reach the listener, so a later disconnect never turns an earlier true into false.
            private var reported = false

            override fun onBillingSetupFinished(result: BillingResult) = report(result.responseCode == BillingResponseCode.OK)

            override fun onBillingServiceDisconnected() = report(false)

            private fun report(ready: Boolean) {
                if (!reported) {
                    reported = true
                    listener.onPayInit(ready)
                }
            }
        })
    }

    /** The store's price of the subscription [productId], as the store writes it; null when the store doesn't sell it. */
    suspend fun queryPrice(productId: String): String? =
        details(productId)?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

    private suspend fun details(productId: String): ProductDetails? {
        // With no connection or an empty id, no query is made and the product counts as not sold.
        if (!client.isReady || productId.isEmpty()) return null
        details[productId]?.let { return it }
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // The query's response code is ignored; an error or empty list simply yields null.
        return suspendCancellableCoroutine { c -> client.queryProductDetailsAsync(params) { _, list -> c.resume(list.firstOrNull()) } }
            ?.also { details[productId] = it }
    }

    /** Opens the store's purchase sheet for [request]; the listener hears how it ended. */
    fun pay(request: PayRequest) {
        activity.lifecycleScope.launch {
            val product = details(request.productId)
            val offer = product?.subscriptionOfferDetails?.firstOrNull()
            // An unknown product, or one with no subscription offer, fails at once and leaves
            // nothing pending.
            if (product == null || offer == null) return@launch fail(request, "the store doesn't sell ${request.productId}")
            pending = request
            val item = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offer.offerToken).build()
            // The uid and server order id ride along with the purchase as its account and profile
            // ids.
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(item))
                .setObfuscatedAccountId(request.uid).setObfuscatedProfileId(request.orderId).build()
            val result = client.launchBillingFlow(activity, params)
            // A sheet that could not open clears pending, so a later update isn't matched to this
            // request.
            if (result.responseCode != BillingResponseCode.OK) {
                pending = null
                fail(request, result.debugMessage)
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Updates that arrive with no request pending are ignored.
        val request = pending ?: return
        pending = null
        val purchase = purchases?.firstOrNull { request.productId in it.products }
        // A purchase still in the PENDING state, or a cancelled one, is reported as Failed with
        // the response code and message.
        if (result.responseCode == BillingResponseCode.OK && purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // The purchase token is what the server checks with the store before it counts the order paid.
            listener.onPayResult(BillResult.Success(purchase.purchaseToken), request.orderId, PayChannel.GOOGLE, request.product)
        } else {
            fail(request, "${result.responseCode} ${result.debugMessage}")
        }
    }

    private fun fail(request: PayRequest, reason: String) =
        listener.onPayResult(BillResult.Failed(reason), request.orderId, PayChannel.GOOGLE, request.product)

    /**
     * Ends the store connection; no purchase can be made afterwards.
     */
    fun destroy() = client.endConnection()
}
