/*
 * Wraps an optional SubjectLabel so it can travel as a Parcelable, marking whether a label follows
 * with a 1 or 0 flag.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable

data class TagResult (val subjectLabel: SubjectLabel?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A present label writes 1 and then its payload, while a null label writes only 0.
        subjectLabel?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagResult> = Creator()
    }

    class Creator : Parcelable.Creator<TagResult> {
        override fun createFromParcel(source: Parcel): TagResult =
            TagResult(
                subjectLabel = if (source.readInt() != 0) {
                    SubjectLabel.CREATOR.createFromParcel(source)
                } else {
                   null
                }
            )

        override fun newArray(size: Int): Array<TagResult?> = arrayOfNulls(size)
    }
}
