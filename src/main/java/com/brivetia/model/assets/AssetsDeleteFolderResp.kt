/*
 * Serializable response splitting ids into success and failure lists, read from the snake_case
 * JSON keys shown.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsDeleteFolderResp(
    @SerialName("success_ids")
    val successIds: List<String>,
    @SerialName("failed_ids")
    val failedIds: List<String>
)
