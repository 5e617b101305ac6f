/*
 * Serializable image height and width, held as strings under hyphenated JSON keys.
 */
package com.brivetia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    @SerialName("image-height")
    val imageHeight: String,
    @SerialName("image-width")
    val imageWidth: String
)
