/*
 * Carries an optional id, url and name through kotlinx serialization or an Android Parcel.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Voice(
    val id: String? = null,
    val url: String? = null,
    val name: String? = null
):Parcelable  {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(url)
        writeString(name)
    }

    class Creator : Parcelable.Creator<Voice> {
        /**
         * Reads the strings in the order writeToParcel wrote them; reordering either side swaps
         * fields.
         */
        override fun createFromParcel(parcel: Parcel) = Voice(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<Voice>(size)
    }

    companion object{
        /**
         * JvmField makes CREATOR a static field, where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Voice> = Creator()
    }
}
