/*
 * Carries optional long and short instruction text, read from the JSON keys long_text and
 * short_text. It is also parcelable for Android, with Creator rebuilding it from the two strings
 * writeToParcel writes.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Instructions(
    @SerialName("long_text") val longText: String? = null,
    @SerialName("short_text") val shortText: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Instructions> = Creator()
    }

    class Creator : Parcelable.Creator<Instructions> {
        override fun createFromParcel(parcel: Parcel): Instructions {
            // Both fields are plain strings, so only their position tells them apart. The first
            // read is longText and the second is shortText, matching writeToParcel, and reordering
            // either side silently swaps them.
            return Instructions(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Instructions?> {
            return arrayOfNulls(size)
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(longText)
        dest.writeString(shortText)
    }



}
