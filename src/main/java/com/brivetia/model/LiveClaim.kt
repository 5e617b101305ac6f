/*
 * Carries a live entry's id, stream URL, duration and status, each nullable and parcelable.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class LiveClaim(
    val id : String? = null,
    val stream_url : String? = null,
    val live_duration : Int?,
    val status : String? = null
):Parcelable
