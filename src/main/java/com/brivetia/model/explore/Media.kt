/*
 * Holds the three optional explore images (banner, landing header, inspiration background) and
 * parcels them. JSON keys come from kotlinx.serialization and follow the property names, such as
 * landing_header. Writing and reading walk the three slots in the same fixed order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Media(
    val banner: MediaItem?,
    val landing_header: MediaItem?,
    val inspiration_bg: MediaItem?
) : Parcelable {
    /**
     * Each slot is written as a flag: 0 for null with nothing after it, or 1 followed by the
     * item's own parcel data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            banner.writeToParcel(parcel, flags)
        }

        if (landing_header == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            landing_header.writeToParcel(parcel, flags)
        }

        if (inspiration_bg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inspiration_bg.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = Creator()
    }

    class Creator : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            // The reader must keep the writer's slot order. Any nonzero flag means an item
            // follows.
            val banner = if (parcel.readInt() != 0) MediaItem.CREATOR.createFromParcel(parcel) else null
            val landingHeader =
                if (parcel.readInt() != 0) MediaItem.CREATOR.createFromParcel(parcel) else null
            val inspirationBg =
                if (parcel.readInt() != 0) MediaItem.CREATOR.createFromParcel(parcel) else null
            return Media(banner, landingHeader, inspirationBg)
        }

        override fun newArray(size: Int) = arrayOfNulls<Media>(size)
    }
}
