/*
 * Wraps the detail info read from the JSON key "mini_video" so it can also travel in Android
 * parcels.
 */
package com.brivetia.model.explore

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ExploreDetailProBean(@SerialName("mini_video") val detailProInfo: DetailProInfo) :
    Parcelable
