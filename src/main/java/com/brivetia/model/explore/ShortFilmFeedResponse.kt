/*
 * Holds one page of a short-film feed: a count, an optional next-page token and the page's items,
 * decoded by kotlinx.serialization and parcelled by hand. Creator.createFromParcel reads fields in
 * the order writeToParcel writes them, so both must change together.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class ShortFilmFeedResponse(
    @SerialName("count")
    val count: Int,

    @SerialName("next_page_token")
    val nextPageToken: String?,

    @SerialName("short_films")
    val shortFilms: List<ShortFilmItem>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(nextPageToken)
        // The list is non-null here, so no presence flag precedes the size, unlike in
        // ShortFilmDetail.
        parcel.writeInt(shortFilms.size)
        for (item in shortFilms) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortFilmFeedResponse> = Creator()
    }

    class Creator : Parcelable.Creator<ShortFilmFeedResponse> {
        override fun createFromParcel(parcel: Parcel): ShortFilmFeedResponse {
            val count = parcel.readInt()
            val nextPageToken = parcel.readString()
            val size = parcel.readInt()
            // Each item is read through the creator that parcelableCreator looks up for
            // ShortFilmItem, so it must consume exactly what item.writeToParcel wrote.
            val list = List(size) { parcelableCreator<ShortFilmItem>().createFromParcel(parcel) }
            return ShortFilmFeedResponse(count, nextPageToken, list)
        }

        override fun newArray(size: Int): Array<ShortFilmFeedResponse?> {
            return arrayOfNulls(size)
        }
    }
}
