/*
 * Serializable order holding an id, a redirect URL and a params string, mapped from snake_case
 * JSON keys.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Order(
    @SerialName("order_id") val orderId: String,
    @SerialName("redirect_url") val redirectUrl: String,
    @SerialName("params_str") val paramsStr: String
)
