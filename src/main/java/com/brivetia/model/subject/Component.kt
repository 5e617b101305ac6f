/*
 * Describes one content piece decoded from JSON with snake_case keys; every field has a default,
 * so absent keys still decode.
 */
package com.brivetia.model.subject

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Component(
    val content: String = "",
    @SerialName("selected_region")
    val selectedRegion: SelectedRegion? = null,
    @SerialName("src_img")
    val srcImg: String = "",
    val type: String = "unspecified"
)
