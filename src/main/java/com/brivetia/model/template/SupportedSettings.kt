/*
 * Describes which output options a template allows; it can be read from JSON and passed between
 * Android components.
 */
package com.brivetia.model.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When its key is missing from the decoded JSON, multipleOutputs falls back to false.
 */
@Parcelize
@Serializable
data class SupportedSettings(

    @SerialName("multiple_outputs")
    val multipleOutputs: Boolean = false,

    @SerialName("aspect_ratios")
    val aspectRatios: List<String>?,

    @SerialName("crop_ratios")
    val cropRatios: List<String>?

) : Parcelable
