package com.brivetia.inspiration.adapter

import com.brivetia.model.explore.FeedItem
import com.brivetia.model.explore.MediaAssetItem
import com.brivetia.model.explore.ShortFilmItem
import com.brivetia.model.explore.Size

/**
 * Mapping functions to convert different FeedItem types to standardized InspFeedItem.
 */

/**
 * Convert FeedItem to InspFeedItem based on its type.
 *
 * @return InspFeedItem with standardized fields, or null if the type is unknown or its content is missing
 */
fun FeedItem.toInspFeedItem(): InspFeedItem? {
    // The type string selects which payload field is read, and "tutorial" payloads go through
    // fromShortFilm. An unknown type, or a known type whose payload is null, yields null, so
    // callers must filter those out.
    return when (type) {
        "short_film" -> shortFilm?.let { fromShortFilm(it, this) }
        "image_asset" -> imageAsset?.let { fromImageAsset(it, this) }
        "media_asset" -> mediaItem?.let { fromMediaAsset(it, this) }
        "tutorial" -> tutorial?.let { fromShortFilm(it, this) }
        else -> {
            // Unknown type, skip
            null
        }
    }
}

/**
 * Convert ShortFilmItem to InspFeedItem.
 * Maps: cover (coverUri), size, userName (creator.nickName), vote (reactInfo)
 */
fun fromShortFilm(shortFilmItem: ShortFilmItem, item: FeedItem): InspFeedItem {
    // Missing creator, reactInfo or creation never fails the mapping. Text falls back to "", the
    // count to 0, voted to false and size to Size(0, 0), so anything deriving an aspect ratio from
    // size must handle zero.
    val reactInfo = shortFilmItem.reactInfo
    return InspFeedItem(
        id = shortFilmItem.id,
        userName = shortFilmItem.creator?.nickName ?: "",
        avatar = shortFilmItem.creator?.avatar ?: "",
        voteCount = reactInfo?.voteCount ?: 0,
        voted = reactInfo?.voted ?: false,
        cover = shortFilmItem.creation?.coverUri ?: "",
        size = shortFilmItem.creation?.size ?: Size(0, 0),
        feed = item
    )
}

/**
 * Convert MediaAssetItem to InspFeedItem.
 * Maps: cover (coverUri), size, userName (creator.nickName), vote (reactInfo)
 */
fun fromMediaAsset(mediaAssetItem: MediaAssetItem, item: FeedItem): InspFeedItem {
    val reactInfo = mediaAssetItem.reactInfo
    return InspFeedItem(
        id = mediaAssetItem.id,
        userName = mediaAssetItem.creator?.nickName ?: "",
        avatar = mediaAssetItem.creator?.avatar ?: "",
        voteCount = reactInfo?.voteCount ?: 0,
        voted = reactInfo?.voted ?: false,
        cover = mediaAssetItem.creation?.coverUri ?: "",
        size = mediaAssetItem.creation?.size ?: Size(0, 0),
        feed = item
    )
}

/**
 * Convert an image asset to InspFeedItem.
 * Maps: cover (uri), size, userName (creator.nickName), vote (reactInfo)
 */
fun fromImageAsset(shortFilmItem: MediaAssetItem, item: FeedItem): InspFeedItem {
    // Unlike the media-asset mapping, the cover here is creation.uri rather than coverUri, so the
    // image itself serves as the cover.
    val reactInfo = shortFilmItem.reactInfo
    return InspFeedItem(
        id = shortFilmItem.id,
        userName = shortFilmItem.creator?.nickName ?: "",
        avatar = shortFilmItem.creator?.avatar ?: "",
        voteCount = reactInfo?.voteCount ?: 0,
        voted = reactInfo?.voted ?: false,
        cover = shortFilmItem.creation?.uri ?: "",
        size = shortFilmItem.creation?.size ?: Size(0, 0),
        feed = item
    )
}
