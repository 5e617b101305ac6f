/*
 * Wraps one status: {"status":"closed"} decodes to OrderState.CLOSED.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderStateWrapper(
    val status: OrderState
)
