/*
 * Serializable holder for two optional Unregistert values, both null by default.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class Alerts(
    val unregistert1: Unregistert? = null,
    val unregistert2: Unregistert? = null,
)
