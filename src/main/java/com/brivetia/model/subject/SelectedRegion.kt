/*
 * Holds a rectangular region as two corner points, serialized to JSON under snake_case keys and
 * sent through Android parcels by writing each corner in a fixed order.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelectedRegion(
    @SerialName("bottom_right")
    val bottomRight: RectPoint,
    @SerialName("top_left")
    val topLeft: RectPoint
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes bottomRight before topLeft, and createFromParcel reads them back in the same order,
     * so changing only one side would swap the corners.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        bottomRight.writeToParcel(dest, flags)
        topLeft.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedRegion> = Creator()
    }

    class Creator : Parcelable.Creator<SelectedRegion> {
        override fun createFromParcel(parcel: Parcel): SelectedRegion {
            // The first point read becomes bottomRight, matching the write order.
            return SelectedRegion(
                RectPoint.CREATOR.createFromParcel(parcel),
                RectPoint.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SelectedRegion?> {
            return arrayOfNulls(size)
        }
    }
}
