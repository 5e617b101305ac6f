/*
 * Width and height pair that works with kotlinx.serialization and with an Android Parcel, which
 * stores the two ints in order.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Size(val width: Int, val height: Int): Parcelable {
    class Creator : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size {
            // Reads width then height in the order writeToParcel writes them, so swapping either
            // side would swap the dimensions.
            return Size(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Size?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android looks up when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }
}
