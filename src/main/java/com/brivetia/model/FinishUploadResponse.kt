/*
 * Single-string serializable holder whose encoded key is uri.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FinishUploadResponse(
    val uri: String,
)
