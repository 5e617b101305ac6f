/*
 * Serializable record pairing an asset id with a name and an AssetType.
 */
package com.brivetia.model.assets

import kotlinx.serialization.Serializable

@Serializable
data class AssetsUpdateItem(
    val id: String,
    val name: String,
    val type: AssetType,
)
