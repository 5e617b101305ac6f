/*
 * Holds one subject component: its content, source image, type and optional selected region. It is
 * Serializable and Parcelable, so it can be decoded from data and passed between Android
 * components.
 */
package com.brivetia.model.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SubjectComponent(
    val content: String,
    @SerialName("selected_region")
    val selectedRegion: SelectedRegion? = null,
    @SerialName("src_img")
    val srcImg: String,
    val type: SubjectComponentType,
) : Parcelable
