/*
 * Models one page of the media asset feed, a next-page token plus its feed items, and parcels it
 * as the token, an item count, then each item. Top-level helpers switch on a FeedItem's type
 * string and pick the matching nested object to return its id, video uri or cover uri. They give
 * null for unlisted types or missing parts.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class MediaAssetFeedResponse(
    @SerialName("next_page_token")
    val nextPageToken: String?,
    @SerialName("inspirations")
    val inspirations: List<FeedItem>
) : Parcelable {
    /**
     * The reader relies on this exact order. The count written here tells it how many items to
     * read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nextPageToken)
        parcel.writeInt(inspirations.size)
        inspirations.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaAssetFeedResponse> = Creator()
    }

    class Creator : Parcelable.Creator<MediaAssetFeedResponse> {
        override fun createFromParcel(parcel: Parcel): MediaAssetFeedResponse {
            val nextPageToken = parcel.readString()
            val inspirationsSize = parcel.readInt()
            val inspirations = ArrayList<FeedItem>(inspirationsSize).apply {
                // Each item is rebuilt through the CREATOR that parcelableCreator finds for
                // FeedItem, reading straight after the previous item.
                repeat(inspirationsSize) { add(parcelableCreator<FeedItem>().createFromParcel(parcel)) }
            }
            return MediaAssetFeedResponse(nextPageToken, inspirations)
        }

        override fun newArray(size: Int) = arrayOfNulls<MediaAssetFeedResponse>(size)
    }
}

const val FEED_ITEM_TYPE_MINI_VIDEO = "mini_video"
const val FEED_ITEM_TYPE_IMAGE_ASSET = "image_asset"
const val FEED_ITEM_TYPE_SHORT_FILM = "short_film"
/**
 * The media_asset type maps to the mediaItem field in the helpers below.
 */
const val FEED_ITEM_TYPE_INSP = "media_asset"
const val FEED_ITEM_TYPE_TUTORIAL = "tutorial"

/**
 * For example, type mini_video returns miniVideo's id, or null when miniVideo is absent.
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
 * Uses the same type dispatch as getId but reaches one level deeper into creation. A null at any
 * step yields null.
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

/**
 * Mirrors getVideoUrl but returns coverUri instead of uri.
 */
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
