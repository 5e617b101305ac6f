/*
 * Lists the channel kinds and parcels each value as its constant name.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable

enum class EnumChannelType : Parcelable {
    UNSPECIFIED,

    SHORT_FILM,

    MEDIA_ASSET,

    TUTORIAL,

    MIXED,

    MINI_VIDEO,

    POPULAR_ELEMENT;

    companion object CREATOR : Parcelable.Creator<EnumChannelType> {
        override fun createFromParcel(parcel: Parcel): EnumChannelType {
            // valueOf throws if the string matches no constant, so renaming a constant makes
            // parcels written with the old name unreadable.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EnumChannelType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
