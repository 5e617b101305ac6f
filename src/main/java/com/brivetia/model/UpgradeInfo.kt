/*
 * Describes an available upgrade that can be serialized with kotlinx.serialization or passed
 * between Android components as a Parcelable. writeToParcel and the Creator must handle the seven
 * fields in the same order.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class UpgradeInfo(
    val version: String,
    val url: String,
    val description: String,
    val size: String,
    val id: Int,
    val title: String,
    val forceUpgrade: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(url)
        dest.writeString(description)
        dest.writeString(size)
        dest.writeInt(id)
        dest.writeString(title)
        // Stored as 1 or 0; createFromParcel treats any nonzero int as true.
        dest.writeInt(if (forceUpgrade) 1 else 0)
    }

    class Creator : Parcelable.Creator<UpgradeInfo> {
        /**
         * Reads in exactly the write order; a null string throws through !!.
         */
        override fun createFromParcel(parcel: Parcel): UpgradeInfo = UpgradeInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<UpgradeInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeInfo> = Creator()
    }

}
