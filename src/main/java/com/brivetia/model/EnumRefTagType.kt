/*
 * Lets the ref-tag enum travel in Android Parcels by writing each constant's name as a string and
 * restoring it with valueOf.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable

enum class EnumRefTagType : Parcelable {
    HAS_LIKE,
    HAS_COLLECTED,
    CATEGORY,
    TOPIC,
    ALL,
    TRENDING;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<EnumRefTagType> {
        /**
         * Throws when the parcel string is null or is not a constant name.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<EnumRefTagType>(size)
    }
}
