/*
 * Wraps one order state so it serializes under a "state" key.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class AckOrderStateWrapper(
    val state: OrderState
)
