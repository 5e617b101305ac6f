/*
 * Describes a marketing popup for kotlinx serialization, mapping snake_case keys; every field
 * defaults to null, so absent keys decode without error.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarketingPopupInfo(
    @SerialName("popup_id") val popupId: String? = null,
    @SerialName("image_uri") val imageUri: String? = null,
    val title: String? = null,
    val content: String? = null,
    @SerialName("button_text") val buttonText: String? = null,
    val links: List<LinkItem>? = null
)
