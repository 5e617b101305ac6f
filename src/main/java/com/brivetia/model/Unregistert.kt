/*
 * Serializable wrapper whose single alerts field holds the list of Alert entries.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class Unregistert(
    val alerts: List<Alert>
)
