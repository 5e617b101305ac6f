/*
 * Enum of the video, image and audio media kinds that Android can pass in a Parcel, which stores
 * the constant name and restores it through valueOf.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable

enum class TypeEnum(val typeName: String) : Parcelable {
    VIDEO("video"),
    IMAGE("image"),
    AUDIO("audio");
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
    companion object CREATOR: Parcelable.Creator<TypeEnum> {
        override fun createFromParcel(parcel: Parcel): TypeEnum {
            // Reads back the constant name (for example VIDEO), not typeName; a null string fails
            // at the !! and an unknown one makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<TypeEnum?> {
            return arrayOfNulls(size)
        }
    }
}
