/*
 * Holds a mutable description and style pair that kotlinx.serialization can encode and Android can
 * pass through a Parcel. writeToParcel writes description then style, and CREATOR reads them back
 * in that order, so both sides must change together.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Recaption(
    var description: String,
    var style: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(style)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Recaption> = object : Parcelable.Creator<Recaption> {
            override fun createFromParcel(parcel: Parcel): Recaption {
                // The cast throws if the parcel holds null at this position.
                val description = parcel.readString() as String
                val style = parcel.readString() as String
                return Recaption(description, style)
            }

            override fun newArray(size: Int): Array<Recaption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
