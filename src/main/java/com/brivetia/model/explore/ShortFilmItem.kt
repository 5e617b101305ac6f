/*
 * Holds one short-film entry that kotlinx.serialization can decode and Android can pass between
 * components as a Parcelable.
 */
package com.brivetia.model.explore

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is non-null, and the created_at and react_info JSON keys map to camelCase fields.
 */
@Serializable
@Parcelize
data class ShortFilmItem(
    val id: String,
    val creation: BriefCreation?,
    val title: String?,
    val detail: String?,
    val creator: Creator?,
    @SerialName("created_at") val createdAt: String?,
    @SerialName("react_info") val reactInfo: ReactInfo?,
    val type: String?,
    val source: SourceEnum?
) : Parcelable
