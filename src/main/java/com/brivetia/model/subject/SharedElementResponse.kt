/*
 * Models one decoded JSON page of shared elements, plus a next-page token, like and collect flags,
 * and categories and topics.
 */
package com.brivetia.model.subject

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the JSON decode as empty lists or null.
 */
@Serializable
data class SharedElementResponse(
    @SerialName("share_elements")
    val shareElements: List<ShareElementWrapper> = emptyList(),

    @SerialName("next_page_token")
    val nextPageToken: String? = null,

    @SerialName("has_liked")
    val hasLiked: Boolean? = null,

    @SerialName("has_collected")
    val hasCollected: Boolean? = null,

    @SerialName("categories")
    val categories: List<Category> = emptyList(),

    @SerialName("topics")
    val topics: List<Category> = emptyList()
)
