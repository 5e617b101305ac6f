/*
 * Describes one step's upload settings as a kotlinx.serialization data class, with snake_case JSON
 * keys mapped to camelCase fields.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must be present when decoding, though examples and
 * instructions may hold null.
 */
@Serializable
data class StepSetting(
    val index: Int,
    @SerialName("max_upload_image_count")
    val maxUploadImageCount: Int,
    val description: String,
    @SerialName("merge_image")
    val mergeImage: Boolean,
    val examples: List<Example>?,
    val instructions: Instructions?
)
