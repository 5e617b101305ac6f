/*
 * Error code and message that travel as JSON under the err_code and err_msg keys and also inside
 * an Android Parcel. Both default to null, so a missing key gives null.
 */
package com.brivetia.model.assets

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CreationErrInfo(
    @SerialName("err_code")
    val errCode: String? = null,
    @SerialName("err_msg")
    val errMsg: String? = null,
) : Parcelable {

    /**
     * The order is code then message, and createFromParcel reads them back in that order, so
     * changing one side swaps the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errCode)
        dest.writeString(errMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreationErrInfo> = object : Parcelable.Creator<CreationErrInfo> {
            override fun createFromParcel(parcel: Parcel): CreationErrInfo {
                return CreationErrInfo(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CreationErrInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
