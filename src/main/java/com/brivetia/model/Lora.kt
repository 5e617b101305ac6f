/*
 * Carries three nullable strings, uri, rank and layers, serializable with kotlinx.serialization
 * and parcelable through CREATOR.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Lora(
    val uri: String? = null,
    val rank: String? = null,
    val layers: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel has no field names, so createFromParcel must read these back in this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
        dest.writeString(rank)
        dest.writeString(layers)
    }

    class Creator : Parcelable.Creator<Lora> {
        override fun createFromParcel(parcel: Parcel) =
            Lora(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<Lora>(size)
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Lora> = Creator()
    }
}
