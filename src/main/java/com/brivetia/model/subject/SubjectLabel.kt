/*
 * A kotlinx-serializable id and name pair that can also cross an Android Parcel, written and read
 * as two strings in the same order.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SubjectLabel(val id: String, val name: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectLabel> = object : Parcelable.Creator<SubjectLabel> {
            override fun createFromParcel(source: Parcel): SubjectLabel = SubjectLabel(
                source.readString()!!, source.readString()!!
            )

            override fun newArray(size: Int): Array<SubjectLabel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
    }
}
