/*
 * Pairs a subject element with an optional share, serializable by kotlinx and passable through an
 * Android Parcel. The parcel holds the element, then an int flag, then the share only when that
 * flag is not 0. The creator must read in exactly the order writeToParcel writes.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SubjectElementWrapper(var element: SubjectElement, var share: SubjectShare? = null) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectElementWrapper> =
            object : Parcelable.Creator<SubjectElementWrapper> {
                override fun createFromParcel(source: Parcel): SubjectElementWrapper =
                    SubjectElementWrapper(
                        SubjectElement.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else SubjectShare.CREATOR.createFromParcel(source)
                    )

                override fun newArray(size: Int): Array<SubjectElementWrapper?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        element.writeToParcel(dest, flags)
        // A leading int flag tells the reader whether a share follows
        val share = share
        if (share == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            share.writeToParcel(dest, flags)
        }
    }
}
