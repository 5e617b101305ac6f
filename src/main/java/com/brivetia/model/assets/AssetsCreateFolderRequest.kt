/*
 * Folder-creation request body; both fields nullable, parentId serialized as "parent_id".
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsCreateFolderRequest(
    @SerialName("parent_id")
    val parentId: String?,
    val name: String?
)
