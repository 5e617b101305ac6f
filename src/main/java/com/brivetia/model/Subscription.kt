/*
 * Holds one subscription record that is converted to and from JSON, with snake_case keys mapped
 * onto the Kotlin properties and its times read as ISO-8601 text.
 */
package com.brivetia.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.datetime.serializers.InstantIso8601Serializer as InstantSerializer

/**
 * The three time fields use the ISO-8601 Instant serializer, so they are stored as text rather
 * than as numbers; nextBillingTime, billingPeriod and payChannel are the only properties that
 * accept null.
 */
@Serializable
data class Subscription(
    val id: String,
    @SerialName("product_id") val productID: Int,
    val status: SubscribeStatus,
    @SerialName("end_time") @Serializable(InstantSerializer::class) val endTime: Instant,
    @SerialName("period_end") @Serializable(InstantSerializer::class) val periodEnd: Instant,
    @SerialName("next_billing_time") @Serializable(InstantSerializer::class) val nextBillingTime: Instant?,
    @SerialName("billing_period") val billingPeriod: BillingPeriod?,
    val price: Int,
    val currency: Currency,
    @SerialName("plan_type") val planType: PlanType,
    @SerialName("pay_channel") val payChannel: PayChannel?,
)
