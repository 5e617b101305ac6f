/*
 * Holds an optional width and height that can be serialized and passed through an Android Parcel.
 * Each dimension is written as a presence flag followed by its value, and the Creator reads them
 * back in that same order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MediaSize(
    val width: Int?,
    val height: Int?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null dimension writes only a 0 flag; otherwise 1 then the value, so MediaSize(640,
        // null) writes 1, 640, 0.
        if (width == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(width)
        }

        if (height == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaSize> = Creator()
    }

    class Creator : Parcelable.Creator<MediaSize> {
        override fun createFromParcel(parcel: Parcel): MediaSize {
            // A 0 flag yields null without reading a value, so the height flag is read next.
            return MediaSize(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MediaSize?> {
            return arrayOfNulls(size)
        }
    }
}
