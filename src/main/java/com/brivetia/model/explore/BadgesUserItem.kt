/*
 * Serializable data model carrying a nullable id and avatar that can also be passed through
 * Android Parcels. The nested Creator rebuilds it by reading the two strings in the same order
 * writeToParcel writes them.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable

@kotlinx.serialization.Serializable
data class BadgesUserItem(val id:String? = null,val avatar: String?=null):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BadgesUserItem> = Creator()
    }

    class Creator : Parcelable.Creator<BadgesUserItem> {
        override fun createFromParcel(parcel: Parcel): BadgesUserItem {
            // Reads id first, then avatar; changing the order on either side would swap the two
            // fields.
            return BadgesUserItem(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BadgesUserItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(avatar)
    }

}
