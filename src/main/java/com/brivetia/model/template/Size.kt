/*
 * A width and height with an optional ratio string, serializable with kotlinx and made Parcelable
 * by hand. writeToParcel writes width, height and ratio in that order, and Creator reads them back
 * in the same order.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Size(
    val width: Int,
    val height: Int,
    val ratio: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A Parcel is read by position, so this order must match createFromParcel exactly; a null
     * ratio is written as a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(ratio)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = Creator()
    }

    class Creator : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size = Size(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Size?> = arrayOfNulls(size)
    }
}
