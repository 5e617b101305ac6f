/*
 * Holds one media item that kotlinx.serialization can read from JSON, mapping snake_case keys, and
 * that Android can pass inside a Parcel.
 */
package com.brivetia.model

import android.os.Parcelable
import com.brivetia.model.explore.BriefCreation
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field but creation has a default, so JSON lacking them gives empty strings or null, while
 * a missing creation fails decoding.
 */
@Serializable
@Parcelize
data class MediaAsset(
    val id: String = "",
    val tag: String = "",
    val creation: BriefCreation,
    val brief: String = "",
    val detail: String = "",
    val creator: Creator? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("react_info")
    val reactInfo: ReactInfo? = null,
    @SerialName("creation_id")
    val creationId: String = ""
) : Parcelable
