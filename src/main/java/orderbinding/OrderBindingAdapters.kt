package orderbinding

import android.widget.TextView
import com.brivetia.R
import com.brivetia.model.Currency
import com.brivetia.model.MyOrder
import com.brivetia.model.PayChannel
import com.brivetia.model.ProductType
import com.brivetia.products.BillingPeriodLabels
import java.util.Locale

/** Binding adapters of an order row (item_orders). */
object OrderBindingAdapters {
    /** A subscription shows its plan and billing period; a credit pack shows its credits. */
    @JvmStatic
    fun setOrderName(tv: TextView, order: MyOrder?) {
        val context = tv.context
        tv.text = when {
            order == null -> null
            order.productType == ProductType.SUBSCRIPTION ->
                context.getString(BillingPeriodLabels.planTitleRes(order.planType)) + " " +
                    context.getString(BillingPeriodLabels.billingPeriodRes(order.billingType))
            else -> "${order.credits ?: 0} " + context.getString(R.string.order_credits)
        }
    }

    @JvmStatic
    fun setPayChannel(tv: TextView, channel: PayChannel?) {
        tv.text = channel?.let { tv.context.getString(BillingPeriodLabels.channelNameRes(it)) }
    }

    /** Prices are held in hundredths: 1999 shows as 19.99. */
    @JvmStatic
    fun setPrice(tv: TextView, price: Int) {
        tv.text = String.format(Locale.getDefault(), "%.2f", price / 100f)
    }

    @JvmStatic
    fun setPriceCurrency(tv: TextView, currency: Currency?) {
        tv.text = currency?.let { tv.context.getString(BillingPeriodLabels.currencyRes(it)) }
    }
}
