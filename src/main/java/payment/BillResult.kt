package payment

/** How a purchase in the store ended. */
sealed class BillResult {
    /** Paid in the store; [orderId] is the store's proof of the purchase, which the server checks. */
    data class Success(val orderId: String) : BillResult()

    data class Failed(val reason: String) : BillResult()
}
