/*
 * Read from snake_case keys; hasAudio and aspectRatio have defaults, while showPrompt and
 * cropRatio must be present.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DefaultSettings(
    @SerialName("has_audio") val hasAudio: Boolean = false,
    @SerialName("aspect_ratio") val aspectRatio: String = "",
    @SerialName("show_prompt") val showPrompt: Boolean,
    @SerialName("crop_ratio") val cropRatio: String,
)
