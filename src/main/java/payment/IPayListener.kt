package payment

import com.brivetia.model.PayChannel
import com.brivetia.model.SubscriptionProduct

/** What a pay handler reports to its screen: whether the store could be reached, and how each purchase ended. */
interface IPayListener {
    fun onPayInit(success: Boolean)

    fun onPayResult(billResult: BillResult, orderId: String, payChannel: PayChannel, product: SubscriptionProduct?)
}
