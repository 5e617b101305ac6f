/*
 * Serializable result: success defaults to false, and message is null when absent.
 */
package com.brivetia.model.share

import kotlinx.serialization.Serializable

@Serializable
data class ShareReportResponse(
    val success: Boolean = false,
    val message: String? = null
)
