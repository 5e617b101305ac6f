/*
 * Carries a content creator's id, nickname, avatar and optional follow state, decoded from JSON
 * with snake_case keys and passed between Android components in a Parcel. writeToParcel and
 * createFromParcel must keep the same order: three strings, then a presence int, then the follow
 * state as an int only when it is present.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Creator(
    val id: String,
    @SerialName("nick_name")
    val nickName: String,
    val avatar: String,
    @SerialName("is_following")
    var isFollowing: Boolean? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Creator> = object : Parcelable.Creator<Creator> {
            override fun createFromParcel(parcel: Parcel): Creator {
                // The strings are read in write order, and the non-null assertions throw if a
                // string comes back null. A leading 0 gives a null follow state; otherwise the
                // next int holds the value, so the ints 1, 0 decode to false.
                return Creator(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Creator?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickName)
        parcel.writeString(avatar)
        // A presence flag precedes the nullable value
        val isFollowing = this.isFollowing
        if (isFollowing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes true as 1 and false as 0, so a followed creator leaves the pair 1, 1.
            parcel.writeInt(if (isFollowing) 1 else 0)
        }
    }
}
