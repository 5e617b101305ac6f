/*
 * Serializable response holding one folder, described as an AssetsInfo, under the JSON key
 * "folder".
 */
package com.brivetia.model.assets

import kotlinx.serialization.Serializable

@Serializable
data class AssetsCreateFolderResp(
    val folder: AssetsInfo
)
