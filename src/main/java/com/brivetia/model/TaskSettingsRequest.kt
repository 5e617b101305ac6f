/*
 * Serializable request body with an optional aspect ratio and a required sample count.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskSettingsRequest(
    @SerialName("aspect_ratio")
    val aspectRatio: String? = null,
    @SerialName("sample_count") val sampleCount: Int
)
