/*
 * Serializable data holder with one required brief text field.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class MediaAssetsCreation(
    val brief: String
)
