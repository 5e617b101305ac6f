/*
 * Carries optional background data, every field defaulting to null so absent JSON keys still
 * decode; it is serializable with snake_case keys and parcelable for Android bundles.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Background(
    @SerialName("creation_id")
    val creationId: String? = null,
    @SerialName("image_uri")
    val imageUri: String? = null,
    val type: BackgroundTypeEnum? = null,
    val video: BackgroundVideo? = null,
    @SerialName("selected_region")
    val selectedRegion: SelectedRegion? = null
) : Parcelable
