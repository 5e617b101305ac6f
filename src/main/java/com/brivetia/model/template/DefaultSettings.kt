/*
 * Template defaults read from snake_case JSON keys and passable in a Parcel; hasAudio and
 * aspectRatio may be omitted, but a missing show_prompt or crop_ratio makes decoding fail.
 */
package com.brivetia.model.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DefaultSettings(
    @SerialName("has_audio")
    val hasAudio: Boolean = false,

    @SerialName("aspect_ratio")
    val aspectRatio: String = "",

    @SerialName("show_prompt")
    val showPrompt: Boolean,

    @SerialName("crop_ratio")
    val cropRatio: String
) : Parcelable
