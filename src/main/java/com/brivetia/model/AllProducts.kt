/*
 * Serializable pair of required product lists, read from and written to snake_case keys, with no
 * defaults.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllProducts(
    @SerialName("subscription_products")
    val subscriptionProducts: List<SubscriptionProduct>,
    @SerialName("credits_purchase_products")
    val creditsPurchaseProducts: List<CreditsPurchaseProduct>
)
