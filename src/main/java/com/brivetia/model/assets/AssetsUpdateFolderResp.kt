/*
 * Serializable response wrapping the single AssetsInfo returned by a folder update.
 */
package com.brivetia.model.assets

import kotlinx.serialization.Serializable

@Serializable
data class AssetsUpdateFolderResp(
    val item: AssetsInfo
)
