/*
 * Decodes one page of wrapped works, where the JSON key next_page_token fills nextPageToken and a
 * missing key decodes as null.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorksResponse(
    val works: List<WorkWrapper>,
    @SerialName("next_page_token")
    val nextPageToken: String? = null,
)
