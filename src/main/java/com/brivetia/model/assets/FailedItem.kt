/*
 * Serializable record holding an id and a reason string, keyed by property names.
 */
package com.brivetia.model.assets

import kotlinx.serialization.Serializable

@Serializable
data class FailedItem(
    val id: String,
    val reason: String,
)
