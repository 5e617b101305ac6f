package payment

import com.brivetia.model.SubscriptionProduct

/** One purchase: the store's [productId], the buyer, and the server's order that it pays. */
data class PayRequest(
    val productId: String,
    val uid: String,
    val orderId: String,
    val payParam: String,
    val product: SubscriptionProduct?
)
