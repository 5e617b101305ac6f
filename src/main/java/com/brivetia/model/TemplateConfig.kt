/*
 * Holds one template's configuration as an immutable data class that kotlinx.serialization encodes
 * and decodes, mapping snake_case JSON keys through @SerialName while the other properties keep
 * their Kotlin names.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With a default Json setup, only the four properties that have defaults may be missing from
 * input. Nullable properties without defaults must still be present, possibly as null, or decoding
 * fails.
 */
@Serializable
data class TemplateConfig(
    val id: String,
    val scene: String,
    val description: String,
    val prompt: String,
    val creation: Creation?,
    val examples: List<Example>?,
    @SerialName("created_at") val createdAt: String?,
    @SerialName("scene_name") val sceneName: String,
    @SerialName("task_type") val taskType: TaskType,
    @SerialName("creation_resolution") val creationResolution: String,
    @SerialName("default_settings") val defaultSettings: DefaultSettings?,
    val tag: String,
    @SerialName("supported_aspect_ratios") val supportedAspectRatios: List<String>,
    @SerialName("visible_style") val visibleStyle: VisibleStyle = VisibleStyle.UNSPECIFIED,
    @SerialName("step_settings") val stepSettings: List<StepSetting>?,
    @SerialName("supported_settings") val supportedSettings: SupportedSettings? = null,
    @SerialName("crop_type") val cropType: CropTypeEnum? = null,
    @SerialName("preset_settings") val preSetSettings: PreSetSettings? = null
)
