/*
 * Image height and width kept as strings, serialized under hyphenated keys image-height and
 * image-width.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskMetaData(
    @SerialName("image-height")
    val imageHeight: String,
    @SerialName("image-width")
    val imageWidth: String
)
