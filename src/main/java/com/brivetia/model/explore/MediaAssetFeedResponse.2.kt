package com.brivetia.model.explore

const val FEED_ITEM_TYPE_MINI_VIDEO = "mini_video"
const val FEED_ITEM_TYPE_IMAGE_ASSET = "image_asset"
const val FEED_ITEM_TYPE_SHORT_FILM = "short_film"
/**
 * The payload for this type is read from mediaItem in every accessor below, not from a field named
 * after the value.
 */
const val FEED_ITEM_TYPE_INSP = "media_asset"
const val FEED_ITEM_TYPE_TUTORIAL = "tutorial"

/**
 * Only the field matching type is read, so a filled payload under a different type gives null, as
 * does an unknown type.
 */
fun FeedItem.getId(): String?  = when (this.type){
    FEED_ITEM_TYPE_MINI_VIDEO -> {
        this.miniVideo?.id
    }
    FEED_ITEM_TYPE_SHORT_FILM ->{
        this.shortFilm?.id
    }
    FEED_ITEM_TYPE_IMAGE_ASSET ->{
        this.imageAsset?.id
    }
    FEED_ITEM_TYPE_INSP ->{
        this.mediaItem?.id
    }
    FEED_ITEM_TYPE_TUTORIAL ->{
        this.tutorial?.id
    }
    else->{
        null
    }
}

/**
 * Null when the matching payload or its creation is missing.
 */
fun FeedItem.getVideoUrl(): String?{
    val item = this
    return when (item.type) {
        FEED_ITEM_TYPE_MINI_VIDEO -> {
            item.miniVideo?.creation?.uri
        }

        FEED_ITEM_TYPE_SHORT_FILM -> {
            item.shortFilm?.creation?.uri
        }

        FEED_ITEM_TYPE_INSP -> {
            item.mediaItem?.creation?.uri
        }

        FEED_ITEM_TYPE_IMAGE_ASSET -> {
            item.imageAsset?.creation?.uri
        }

        FEED_ITEM_TYPE_TUTORIAL -> {
            item.tutorial?.creation?.uri
        }

        else -> {
            null
        }
    }
}

fun FeedItem.getCoverUrl(): String?{
    val item = this
    return when (item.type){
        FEED_ITEM_TYPE_MINI_VIDEO ->{
            item.miniVideo?.creation?.coverUri
        }
        FEED_ITEM_TYPE_SHORT_FILM ->{
            item.shortFilm?.creation?.coverUri
        }
        FEED_ITEM_TYPE_INSP ->{
            item.mediaItem?.creation?.coverUri
        }
        FEED_ITEM_TYPE_IMAGE_ASSET ->{
            item.imageAsset?.creation?.coverUri
        }
        FEED_ITEM_TYPE_TUTORIAL ->{
            item.tutorial?.creation?.coverUri
        }
        else->{
            null
        }
    }

}
