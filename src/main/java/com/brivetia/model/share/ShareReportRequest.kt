/*
 * Serializable request body carrying the identifier of the share to report.
 */
package com.brivetia.model.share

import kotlinx.serialization.Serializable

@Serializable
data class ShareReportRequest(
    val shareId: String = ""
)
