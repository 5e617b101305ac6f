/*
 * Popup media links; JSON cover_uri fills imageUrl and uri fills videoUrl, absent ones null.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoResource(
    @SerialName("cover_uri")
    val imageUrl: String? = null,
    @SerialName("uri")
    val videoUrl: String? = null,
)
