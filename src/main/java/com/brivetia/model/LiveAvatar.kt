/*
 * Holds a live avatar's display data and can be serialized or passed through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order, with
 * bg_resource preceded by an int presence flag.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class LiveAvatar(
    val id: String? = null, // Live avatar ID
    val status: String? = null,
    val name: String? = null, // Live avatar name
    val intro: String? = null, // Live avatar intro
    val avatar_url: String? = null, // Live avatar URL
    val main_color: String? = null, // Main color of the live avatar
    val bg_resource: BgResource? = null,
    val loading_avatar_url: String? = null, // Loading image URL of the live avatar
    val character_opening: String? = null // Character opening
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status)
        parcel.writeString(name)
        parcel.writeString(intro)
        parcel.writeString(avatar_url)
        parcel.writeString(main_color)
        // A 0 marks a null bg_resource; a 1 means the BgResource's own fields follow in the
        // parcel.
        if (bg_resource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bg_resource.writeToParcel(parcel, flags)
        }
        // The remaining strings are written after the background block, so the read side must use
        // this same position.
        parcel.writeString(loading_avatar_url)
        parcel.writeString(character_opening)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveAvatar> = Creator()
    }

    class Creator : Parcelable.Creator<LiveAvatar> {
        override fun createFromParcel(parcel: Parcel): LiveAvatar {
            // Values are passed by position in write order; any nonzero flag makes the next values
            // read as a BgResource.
            return LiveAvatar(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else BgResource.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LiveAvatar?> {
            return arrayOfNulls(size)
        }
    }
}
