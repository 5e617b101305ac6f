/*
 * Holds one page of decoded prompts and the token for fetching the next page.
 */
package com.brivetia.model.subject

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON fields decode to an empty list and a null token.
 */
@Serializable
data class PromptElementsResponse(
    val prompts: List<Prompt> = emptyList(),
    @SerialName("next_page_token")
    val nextPageToken: String? = null
)
