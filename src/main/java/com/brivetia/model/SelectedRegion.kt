/*
 * Describes a region by two corner points, which can travel in Android parcels and as JSON.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SelectedRegion(
    @SerialName("top_left") val topLeft: Point,
    @SerialName("bottom_right") val bottomRight: Point
): Parcelable
