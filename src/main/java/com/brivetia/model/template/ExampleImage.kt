/*
 * Holds image URI strings and a color string, serializable with kotlinx and parcelable through a
 * hand-written Creator.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ExampleImage(
    val uris: List<String>,
    val color: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(uris)
        dest.writeString(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExampleImage> = Creator()
    }

    class Creator : Parcelable.Creator<ExampleImage> {
        /**
         * Reads the list and then the color, which is the order writeToParcel writes them in;
         * swapping either side alone would misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = ExampleImage(
            parcel.createStringArrayList()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ExampleImage>(size)
    }
}
