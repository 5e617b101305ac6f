/*
 * Holds a template entry with an optional image, name and resource, which kotlinx.serialization
 * reads from the JSON keys given by the SerialName annotations, and which can also be passed
 * through an Android Parcel. writeToParcel writes the fields in a fixed order.
 * Creator.createFromParcel reads them back in that same order, so the two must be changed
 * together.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewCreation(

    @SerialName("image")
    val image: Image? = null,

    @SerialName("name")
    val name: String? = null,

    @SerialName("resource")
    val resource: Resource? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable nested object is preceded by an int presence flag: 0 means null and
        // nothing follows, 1 means the object's own parcel data follows.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        if (resource == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            resource.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewCreation> = Creator()
    }

    class Creator : Parcelable.Creator<NewCreation> {
        override fun createFromParcel(parcel: Parcel): NewCreation {
            // Arguments are evaluated left to right, so the reads match the write order: image
            // flag, image, name, resource flag, resource. For example, a null image followed by
            // the name "x" reads 0, then "x", then the resource flag.
            return NewCreation(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Image.CREATOR.createFromParcel(parcel)
                }, parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Resource.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<NewCreation?> {
            return arrayOfNulls(size)
        }
    }
}
