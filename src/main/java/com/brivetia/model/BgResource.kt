/*
 * Carries a background resource's uri, cover uri, optional size and duration for both
 * kotlinx.serialization and Android Parcels. writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BgResource(
    val uri: String? = null,
    val cover_uri: String? = null,
    val size: LiveVideoSize? = null,
    val duration: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(cover_uri)
        // A leading int marks whether a size follows.
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            size.writeToParcel(parcel, flags)
        }
        parcel.writeString(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BgResource> = object : Parcelable.Creator<BgResource> {
            // Reads fields in the order they were written: uri, cover_uri, the size flag (0 means
            // null, otherwise a LiveVideoSize follows), then duration. Reordering either side
            // shifts and corrupts every later field.
            override fun createFromParcel(parcel: Parcel): BgResource {
                return BgResource(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else LiveVideoSize.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BgResource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
