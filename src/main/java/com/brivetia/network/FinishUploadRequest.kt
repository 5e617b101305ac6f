/*
 * Serializable request body pairing an id with an ETag, sent as "etag".
 */
package com.brivetia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FinishUploadRequest(
    val id: String,
    @SerialName("etag")
    val eTag: String
)
