package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MediaAssetFeedResponse(
    @SerialName("next_page_token")
    val nextPageToken: String?,
    @SerialName("inspirations")
    val inspirations: List<FeedItem>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nextPageToken)
        // The size is written ahead of the items so the reader knows how many to read. An empty
        // list writes only 0 and reads back as an empty list.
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
            // Reads must mirror the write order: token, count, then exactly that many items.
            val inspirationsSize = parcel.readInt()
            val inspirations = ArrayList<FeedItem>(inspirationsSize).apply {
                repeat(inspirationsSize) { add(FeedItem.CREATOR.createFromParcel(parcel)) }
            }
            return MediaAssetFeedResponse(nextPageToken, inspirations)
        }

        override fun newArray(size: Int) = arrayOfNulls<MediaAssetFeedResponse>(size)
    }
}
