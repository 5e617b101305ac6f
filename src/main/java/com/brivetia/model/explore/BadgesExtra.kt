/*
 * Wraps an optional user item found under the JSON key "user_item" and makes it Parcelable. It
 * writes a presence flag and then the item's own parcel data, and the Creator reads them back in
 * that order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BadgesExtra(
    @SerialName("user_item")
    val userItem: BadgesUserItem? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // After the null check, smart casting lets userItem be written without a non-null
        // assertion.
        if (userItem == null) dest.writeInt(0) else {
            dest.writeInt(1)
            userItem.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<BadgesExtra> {
        override fun createFromParcel(parcel: Parcel): BadgesExtra {
            return BadgesExtra(
                if (parcel.readInt() != 0) BadgesUserItem.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<BadgesExtra?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BadgesExtra> = Creator()
    }
}
