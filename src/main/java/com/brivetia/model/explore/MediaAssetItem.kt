/*
 * Holds one explore media asset, which can be decoded from JSON with kotlinx.serialization and
 * passed between Android components as a Parcelable.
 */
package com.brivetia.model.explore

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map to camelCase properties through SerialName; recreateCount falls back to
 * 0 and type to null when the input omits them.
 */
@Serializable
@Parcelize
data class MediaAssetItem(
    val id: String,
    val tag: String?,
    val creation: BriefCreation?,
    val brief: String?,
    val detail: String?,
    val creator: Creator?,
    @SerialName("created_at")
    val createdAt: String?,
    @SerialName("react_info")
    val reactInfo: ReactInfo?,
    @SerialName("recreate_count")
    val recreateCount: Int = 0,
    val type: String? = null
) : Parcelable
