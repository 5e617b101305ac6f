/*
 * Serializable id and etag strings, keyed by property name when encoded.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FinishUploadRequest(
    val id: String,
    val etag: String,
)
