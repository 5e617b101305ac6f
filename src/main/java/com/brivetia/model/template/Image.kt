/*
 * Carries an optional color and an optional list of URI strings. It can be serialized with
 * kotlinx.serialization and passed between Android components as a Parcelable, with Creator
 * rebuilding it from what writeToParcel wrote.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Image(
    val color: String? = null,
    val uris: List<String>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Reads the color and then the list, in the same order writeToParcel writes them. A
            // null list comes back as null.
            return Image(
                parcel.readString(),
                parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeStringList(uris)
    }



}
