/*
 * Serializable request holding a token, payment channel and order id; two fields serialize under
 * snake_case names.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AckOrderRequest(
    val token: String,
    @SerialName("pay_channel")
    val payChannel: PayChannel,
    @SerialName("order_id")
    val orderId: String
)
