/*
 * Pairs a SubjectElement with its SubjectShare so both travel together, either as JSON or through
 * a Parcel, where each part writes and reads its own fields in turn.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShareElementWrapper(
    val element: SubjectElement,
    val share: SubjectShare,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The element goes first and the share second, because a Parcel has no field names and
     * createFromParcel reads positionally in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        element.writeToParcel(dest, flags)
        share.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareElementWrapper> = Creator()
    }

    class Creator : Parcelable.Creator<ShareElementWrapper> {
        override fun createFromParcel(parcel: Parcel): ShareElementWrapper {
            return ShareElementWrapper(
                SubjectElement.CREATOR.createFromParcel(parcel),
                SubjectShare.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ShareElementWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
