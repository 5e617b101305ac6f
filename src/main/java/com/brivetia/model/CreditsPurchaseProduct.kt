/*
 * Holds a credits product read from JSON by kotlinx.serialization, where the SerialName
 * annotations map snake_case keys onto these properties.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, productType and available must still be present, even as null,
 * because they lack defaults; only priceId may be left out.
 */
@Serializable
data class CreditsPurchaseProduct(
    val id: Int,
    val price: Int,
    val currency: Currency,
    val name: String,
    @SerialName("credits_gift") val creditsGift: Int,
    @SerialName("original_price") val originalPrice: Int,
    @SerialName("pay_channel") val payChannel: PayChannel,
    @SerialName("product_type") val productType: ProductType?,
    val available: Boolean?,
    @SerialName("price_id") val priceId: String? = null,
)
