/*
 * Holds an upload id, a PUT URL and its expiry, read from snake_case JSON keys.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UploadRequestResponse(
    val id: String,
    @SerialName("put_url")
    val putUrl: String,
    @SerialName("expires_at")
    val expiresAt: String
)
