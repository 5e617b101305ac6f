/*
 * Serializable move request: the AssetsItem list and the destination parent id, serialized as
 * target_parent_id.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsMoveRequest(
    val items: List<AssetsItem>,
    @SerialName("target_parent_id") val targetId: String
)
