/*
 * Subject top card pairing a wrapped element with a picture URL, readable from serialized data or
 * passed between Android components as a Parcelable. Writing hands the element to its own parcel
 * logic, then writes the URL, and Creator rebuilds the card in that same order.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubjectTopCard(
    val info: SubjectElementWrapper,
    @SerialName("pic_url") val picUrl: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        info.writeToParcel(dest, flags)
        dest.writeString(picUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectTopCard> = Creator()
    }

    class Creator: Parcelable.Creator<SubjectTopCard> {
        override fun createFromParcel(source: Parcel): SubjectTopCard {
            // Reads must mirror writeToParcel's order; a null URL string makes the non-null
            // assertion throw.
            return SubjectTopCard(
                SubjectElementWrapper.CREATOR.createFromParcel(source),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SubjectTopCard?> {
            return arrayOfNulls(size)
        }

    }
}
