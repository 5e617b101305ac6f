/*
 * Serializable list of Styles with a next_page_token that defaults to null when the key is absent.
 */
package com.brivetia.model.subject

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemixStyle(
    @SerialName("next_page_token")
    val nextPageToken: String? = null,
    val styles: List<Styles>
)
