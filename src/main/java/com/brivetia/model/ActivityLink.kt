/*
 * Serializable pairing of a URI string with a validity flag.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLink(
    val uri: String,
    val valid: Boolean
)
