/*
 * Serializable and Parcelable request pairing a device_id with a MetaData, both required.
 */
package com.brivetia.model.share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TrackUpdateRequest(
    val device_id: String,
    val meta_data: MetaData
) : Parcelable
