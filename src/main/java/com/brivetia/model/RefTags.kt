/*
 * Holds a reference tag's code, name and type. It is parceled as code, then name, then the type's
 * own parcel data, and createFromParcel reads these back in that same order.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 参考标签。
 */
data class RefTags(
    val code: String,
    val name: String,
    val type: EnumRefTagType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // Appends the type's own parcel data, which the read side decodes with
        // EnumRefTagType.CREATOR at the same position.
        type.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<RefTags> {
        override fun createFromParcel(parcel: Parcel): RefTags {
            return RefTags(
                code = parcel.readString()!!,
                name = parcel.readString()!!,
                type = EnumRefTagType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RefTags?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefTags> = Creator()
    }
}
