/*
 * Bundles a product id, subscription id and change type, serialized under snake_case keys.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * changeType defaults to "immediate", which matches how ChangeType serializes IMMEDIATE.
 */
@Serializable
internal data class ChangeSubscriptionRequest(
    @SerialName("product_id")
    val productId: Int,

    @SerialName("subscription_id")
    val subscriptionId: String,

    @SerialName("change_type")
    val changeType: String = "immediate"
)
