/*
 * Carries a width, a height and an optional resolution label, and can be serialized with
 * kotlinx.serialization and parceled on Android. The parcel holds two ints followed by a nullable
 * string, so createFromParcel must read them back in that same order.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Resolution information
 */
@Serializable
data class Resolution(
    val width: Int,
    val height: Int,
    val resolution: String?
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(resolution)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Resolution> = Creator()
    }

    class Creator : Parcelable.Creator<Resolution> {
        override fun createFromParcel(parcel: Parcel): Resolution {
            // The read order matches writeToParcel: width, height, resolution.
            return Resolution(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Resolution?> {
            return arrayOfNulls(size)
        }
    }
}
