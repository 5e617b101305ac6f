/*
 * Maps billing, plan, currency and channel enums to string resource IDs, plus a tier rank and a
 * price formatter that reuse them.
 */
package com.brivetia.products

import android.content.Context
import androidx.core.content.ContextCompat
import com.brivetia.model.BillingPeriod
import com.brivetia.model.Currency
import com.brivetia.model.PayChannel
import com.brivetia.model.PlanType
object BillingPeriodLabels {

    fun billingPeriodRes(billingPeriod: BillingPeriod): Int = when (billingPeriod) {
        BillingPeriod.YEARLY -> R.string.p_yearly
        BillingPeriod.MONTHLY -> R.string.p_monthly
        // One-time and unspecified periods share the same label.
        BillingPeriod.ONE_TIME, BillingPeriod.UNSPECIFIED -> R.string.p_one_time
    }

    fun planTitleRes(planType: PlanType): Int = when (planType) {
        PlanType.PREMIUM -> R.string.p_plan_premium
        PlanType.ULTIMATE -> R.string.p_plan_ultimate
        PlanType.STANDARD -> R.string.p_plan_standard
        PlanType.FREE -> R.string.p_plan_free
    }

    /**
     * Orders plans for comparison: ULTIMATE 2 beats PREMIUM 1; FREE, STANDARD and any other type
     * all rank 0.
     */
    fun planTierRank(planType: PlanType): Int = when (planType) {
        PlanType.PREMIUM -> 1
        PlanType.ULTIMATE -> 2
        else -> 0
    }

    fun currencyRes(currency: Currency): Int = when (currency) {
        Currency.CNY -> R.string.p_cny
        Currency.USD -> R.string.p_usd
    }

    fun channelNameRes(channel: PayChannel): Int = when (channel) {
        PayChannel.STRIPE -> StringIds.channel_stripe
        PayChannel.APPLE -> StringIds.channel_apple
        PayChannel.GOOGLE -> StringIds.channel_google
        PayChannel.ALIPAY -> StringIds.channel_ali
        // An unspecified channel maps to an empty-string resource rather than a channel name.
        PayChannel.UNSPECIFIED -> R.string.empty
    }

    fun formatPrice(context: Context, currency: Currency, price: Int): String {
        val priceSymbol = ContextCompat.getString(context, currencyRes(currency))
        // Formats with the default locale, so 1999 in USD gives the USD symbol string and "19.99",
        // with the decimal separator following that locale.
        return String.format("${priceSymbol}%.2f", price.toFloat() / 100f)
    }
}
