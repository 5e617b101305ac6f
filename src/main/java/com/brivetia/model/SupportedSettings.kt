/*
 * Lists the output options that are supported, decoded from snake_case JSON keys through
 * kotlinx.serialization.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing multiple_outputs key decodes as false; aspect_ratios and crop_ratios have no default,
 * so their keys are required but may be null.
 */
@Serializable
data class SupportedSettings(
    @SerialName("multiple_outputs")
    val multipleOutputs: Boolean = false,
    @SerialName("aspect_ratios")
    val aspectRatios: List<String>?,
    @SerialName("crop_ratios")
    val cropRatios: List<String>?
)
