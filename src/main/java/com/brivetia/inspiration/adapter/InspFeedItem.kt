package com.brivetia.inspiration.adapter

import com.brivetia.model.explore.FeedItem
import com.brivetia.model.explore.Size

/**
 * Unified data class for Inspiration feed items.
 * Extracts necessary fields from different FeedItem subtypes.
 */
data class InspFeedItem(
    val id: String,
    val userName: String,
    val avatar: String,
    val voteCount: Int,
    val voted: Boolean,
    val cover: String,
    val size: Size,
    val feed: FeedItem
)
