/*
 * Holds one explore-feed entry, decoded from JSON by kotlinx.serialization and passed between
 * Android components as a Parcelable, with its content held in nullable typed fields.
 */
package com.brivetia.model.explore

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent "selected" and "traceId" keys decode to false and null; traceId has no SerialName, so its
 * JSON key is "traceId".
 */
@Serializable
@Parcelize
data class FeedItem(
    @SerialName("type")
    val type: String,
    @SerialName("media_asset")
    val mediaItem: MediaAssetItem?,
    @SerialName("short_film")
    val shortFilm: ShortFilmItem?,
    @SerialName("tutorial")
    val tutorial: ShortFilmItem?,
    @SerialName("image_asset")
    val imageAsset: MediaAssetItem?,
    @SerialName("mini_video")
    val miniVideo: MiniVideoItem?,
    @SerialName("selected")
    val selected: Boolean = false,
    val traceId: String? = null,
) : Parcelable
