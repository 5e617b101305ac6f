/*
 * Media item with a uri, a cover uri (JSON key "cover_uri"), an optional Size and a duration. It
 * is serializable and Parcelable. writeToParcel and Creator must stay in step: two strings, a
 * presence flag, the Size's own fields, then the float.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BriefCreation( val uri: String ,
                          @SerialName("cover_uri") val coverUri: String, val size: Size?, val duration: Float): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BriefCreation> = Creator()
    }

    class Creator : Parcelable.Creator<BriefCreation> {
        override fun createFromParcel(parcel: Parcel): BriefCreation {
            // A leading int flag tells whether a Size follows
            return BriefCreation(parcel.readString()!!, parcel.readString()!!
                ,if (parcel.readInt()==0) null else Size.CREATOR.createFromParcel(parcel),parcel.readFloat())
        }

        override fun newArray(size: Int): Array<BriefCreation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
        dest.writeString(coverUri)
        // Writes 0 when Size is missing, or 1 followed by the Size's fields, matching the flag
        // check in createFromParcel.
        if (size == null) dest.writeInt(0) else {
            dest.writeInt(1)
            size.writeToParcel(dest,flags)
        }


        dest.writeFloat(duration)
    }
}
