/*
 * JSON model of an inspiration: type defaults to "unspecified", media_asset and short_film are
 * optional, and selected defaults to false.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Inspiration(
    val type: String = "unspecified",
    @SerialName("media_asset")
    val mediaAsset: MediaAsset? = null,
    @SerialName("short_film") 
    val shortFilm: ShortFilm? = null,
    @SerialName("selected")
    val selected: Boolean = false
)
