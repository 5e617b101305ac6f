/*
 * Serializable move result: ids that succeeded map from success_ids, and FailedItem entries map
 * from failed_items.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsMoveFolderResp(
    @SerialName("success_ids")
    val successIds: List<String>,
    @SerialName("failed_items")
    val failedIds: List<FailedItem>
)
