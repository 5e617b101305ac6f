/*
 * Serializable order list plus total; the explicit SerialName keys equal the property names.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyOrderWrapper(
    @SerialName("orders")
    val orders: List<MyOrder>,
    @SerialName("total")
    val total: Int
)
