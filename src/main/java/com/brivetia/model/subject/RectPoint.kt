/*
 * Holds an integer x, y point that kotlinx.serialization can encode and Android can pass through a
 * Parcel. writeToParcel writes x then y, and createFromParcel reads two ints back in that order.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RectPoint(
    val x: Int,
    val y: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.x)
        parcel.writeInt(this.y)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RectPoint> = object : Parcelable.Creator<RectPoint> {
            override fun createFromParcel(parcel: Parcel): RectPoint {
                // Arguments run left to right, so the first readInt fills x.
                return RectPoint(
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RectPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
