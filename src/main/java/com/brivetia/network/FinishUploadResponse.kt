/*
 * Serializable response holding the uri string returned when an upload finishes.
 */
package com.brivetia.network

import kotlinx.serialization.Serializable

@Serializable
data class FinishUploadResponse(
    val uri: String
)
