/*
 * Holds one subscription offer decoded from JSON by kotlinx.serialization, with @SerialName
 * mapping snake_case keys onto the properties.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, each nullable property without a default still needs its key
 * present, even if the value is null; only extraGrantCredit may be left out, and then it becomes
 * null.
 */
@Serializable
data class SubscriptionProduct(
    val id: Int,
    @SerialName("billing_period") val billingPeriod: BillingPeriod,
    @SerialName("plan_type") val planType: PlanType,
    val price: Int?,
    val currency: Currency,
    val name: String?,
    @SerialName("credits_monthly_gift") val creditsMonthlyGift: Int?,
    @SerialName("original_price") val originalPrice: Int?,
    @SerialName("pay_channel") val payChannel: PayChannel?,
    @SerialName("product_type") val productType: String?,
    val available: Boolean?,
    @SerialName("price_id") val priceId: String?,
    @SerialName("change_type") val changeType: ChangeType?,
    @SerialName("sub_change_id") val subChangeId: String?,
    @SerialName("extra_grant_credit") val extraGrantCredit: Int? = null,
)
