/*
 * Holds an integer width and height that kotlinx.serialization can encode and that can also travel
 * inside an Android Parcel. The Parcel path depends on writeToParcel and CREATOR using the same
 * field order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Size(
    val width: Int,
    val height: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = object : Parcelable.Creator<Size> {
            // Reads width and then height, the same order writeToParcel writes them. Swapping
            // either side would silently swap the two dimensions.
            override fun createFromParcel(parcel: Parcel): Size {
                return Size(
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Size?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }
}
