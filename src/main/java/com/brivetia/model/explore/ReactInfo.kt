/*
 * Holds an item's vote and collect state and a play count, decoded from JSON with snake_case keys
 * and passed between Android components as a Parcel. The parcel layout is positional, so
 * writeToParcel and Creator.createFromParcel must keep the same field order: voted, voteCount,
 * collected, collectCount, then playCount.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactInfo(
    var voted: Boolean = false,
    @SerialName("vote_count") var voteCount: Int = 0,
    var collected: Boolean = false,
    @SerialName("collect_count") var collectCount: Int = 0,
    @SerialName("play_count") val playCount: String = "0",
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no Boolean slot here, so true is written as 1 and false as 0; the reader
        // treats any nonzero int as true.
        dest.writeInt(if (voted) 1 else 0)
        dest.writeInt(voteCount)
        dest.writeInt(if (collected) 1 else 0)
        dest.writeInt(collectCount)
        dest.writeString(playCount)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReactInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ReactInfo> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; playCount is written as a
         * non-null String, so readString returns a value for parcels written by this class.
         */
        override fun createFromParcel(parcel: Parcel): ReactInfo = ReactInfo(
            voted = parcel.readInt() != 0,
            voteCount = parcel.readInt(),
            collected = parcel.readInt() != 0,
            collectCount = parcel.readInt(),
            playCount = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<ReactInfo?> = arrayOfNulls(size)
    }
}
