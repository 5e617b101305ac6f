/*
 * Serializable holder whose fields all have defaults, so any absent key decodes to null or false.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The visibility flag is read and written under the key material_public_visible.
 */
@Serializable
data class MediaAssetsCreationVO(
    val brief: String? = null,
    val creation: Creation? = null,
    val related_creation_id: String? = null,
    @SerialName("material_public_visible")
    val materialPublicVisibility: Boolean = false,
    val type: AllowTypesEnum? = null,
)
