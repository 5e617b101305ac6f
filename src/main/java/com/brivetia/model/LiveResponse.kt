/*
 * Holds a live request result: a status, a refusal reason and an optional LiveAvatar. It is
 * JSON-serializable and parceled by hand in the order status, reason, avatar flag, then the
 * avatar's own fields.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LiveResponse(
    val status: String? = null,
    val not_allow_reason: String? = null, // 如果不允许，返回的拒绝原因
    val avatar: LiveAvatar? = null // Avatar 对象
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(not_allow_reason)
        // A 0 flag restores avatar as null. A 1 flag means LiveAvatar's fields are written inline
        // right after it.
        if (avatar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            avatar.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LiveResponse> {
        override fun createFromParcel(parcel: Parcel): LiveResponse {
            // Reads must follow writeToParcel's order. Null strings come back as null from
            // readString.
            return LiveResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else LiveAvatar.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LiveResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * A static CREATOR field is required for Android to rebuild this type from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveResponse> = Creator()
    }
}
