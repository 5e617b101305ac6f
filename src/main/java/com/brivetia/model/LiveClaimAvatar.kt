/*
 * Carries a claim result (a nullable success flag, a refusal reason and an optional nested
 * LiveClaim) that can be serialized to JSON and hand-parceled. writeToParcel and
 * Creator.createFromParcel must keep the same field order, or later fields are read from the wrong
 * positions.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class LiveClaimAvatar(
    val is_success: Boolean? = null,
    val not_allow_reason: String? = null,
    val live: LiveClaim? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Boolean takes two ints: a 0 marker for null, or a 1 marker followed by the
        // value. For example, false writes 1 then 0.
        if (is_success == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (is_success) 1 else 0)
        }
        dest.writeString(not_allow_reason)
        // The 0/1 presence flag tells the reader whether LiveClaim's fields follow inline.
        if (live == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            live.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LiveClaimAvatar> {
        override fun createFromParcel(parcel: Parcel): LiveClaimAvatar {
            return LiveClaimAvatar(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<LiveClaim>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LiveClaimAvatar?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveClaimAvatar> = Creator()
    }
}
