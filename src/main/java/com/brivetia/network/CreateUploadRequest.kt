/*
 * Serializable request body pairing a Metadata value with a scene string.
 */
package com.brivetia.network

import kotlinx.serialization.Serializable

@Serializable
data class CreateUploadRequest(
    val metadata: Metadata,
    val scene: String
)
