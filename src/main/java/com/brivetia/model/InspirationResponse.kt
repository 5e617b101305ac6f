/*
 * Holds one decoded page of feed items; absent JSON fields fall back to these defaults.
 */
package com.brivetia.model

import com.brivetia.model.explore.FeedItem
import kotlinx.serialization.Serializable

@Serializable
data class InspirationResponse(
    val inspirations: List<FeedItem> = emptyList(),
    val total : Int = 0,
    val nextPage : Int = -1
)
