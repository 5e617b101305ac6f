/*
 * Sends a delete flag and an optional subject element through an Android Parcel. The writer and
 * the CREATOR share one field order (delete int, presence int, element data), so both must change
 * together.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable

data class PreviewSubjectsResult(
    var isDelete: Boolean = false,
    var subjectElement: SubjectElement? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isDelete) 1 else 0)
        // A leading 0/1 flag marks whether the element follows
        val element = subjectElement
        if (element == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            element.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreviewSubjectsResult> {
        override fun createFromParcel(parcel: Parcel): PreviewSubjectsResult {
            // Named arguments are evaluated top to bottom, so the delete int is read before the
            // presence flag.
            return PreviewSubjectsResult(
                isDelete = parcel.readInt() != 0,
                subjectElement = if (parcel.readInt() == 0) {
                    null
                } else {
                    SubjectElement.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PreviewSubjectsResult?> {
            return arrayOfNulls(size)
        }
    }
}
