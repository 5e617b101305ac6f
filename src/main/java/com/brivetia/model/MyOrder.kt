/*
 * Holds one order record decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * onto camelCase properties and enum-like fields typed by the model's own classes.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only credits has a default, so under the default Json settings every other key must appear in
 * the input, with periodEnd and periodStart needing an explicit null rather than being omitted.
 */
@Serializable
data class MyOrder(
    val active: Boolean,
    val amount: Int,
    @SerialName("billing_type")
    val billingType: BillingPeriod,
    @SerialName("created_at")
    val createdAt: String,
    val currency: Currency,
    val id: String,
    @SerialName("invoice_state")
    val invoiceState: InvoiceState,
    @SerialName("pay_channel")
    val payChannel: PayChannel,
    @SerialName("period_end")
    val periodEnd: String?,
    @SerialName("period_start")
    val periodStart: String?,
    @SerialName("plan_type")
    val planType: PlanType,
    @SerialName("product_id")
    val productId: Int,
    @SerialName("product_type")
    val productType: ProductType,
    val status: String,
    val credits: Int? = null
)
