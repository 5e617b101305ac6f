/*
 * Carries an order id and a parameter string, serialized under snake_case field names.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ChangeSubscription(
    @SerialName("order_id")
    val orderId: String,

    @SerialName("params_str")
    val paramsStr: String
)
