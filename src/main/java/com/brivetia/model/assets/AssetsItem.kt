/*
 * Serializable reference to one asset: a nullable id paired with its AssetType.
 */
package com.brivetia.model.assets

import kotlinx.serialization.Serializable

@Serializable
data class AssetsItem(
    val id: String?,
    val type: AssetType
)
