/*
 * Serializable request body carrying a single integer under the product_id key.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderRequest(
    @SerialName("product_id") val productId: Int
)
