/*
 * Holds a template's id, name, demo and image list, and is serializable with kotlinx and passable
 * between Android components as a Parcelable.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TemplateDemo(
    val id: String,
    val name: String,
    val demo: String,
    val images: List<String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(demo)
        dest.writeStringList(images)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemplateDemo> {
            // Reads the four fields in the same order writeToParcel wrote them; a null string or
            // list fails at !!, so any reordering must change both methods together.
            override fun createFromParcel(parcel: Parcel) = TemplateDemo(
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<TemplateDemo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
