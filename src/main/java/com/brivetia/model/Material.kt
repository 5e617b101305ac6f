/*
 * Holds a material's id, version and content strings, serialized through kotlinx and sent between
 * Android components as a Parcelable.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Material(
    val id: String,
    val version: String,
    val contents: List<String>,
    @Transient val isShare: Boolean = false
) : Parcelable {
    override fun describeContents(): Int { return 0; }
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(id);
        dest.writeString(version);
        dest.writeStringList(contents);
        dest.writeInt(if (isShare) 1 else 0);
    }
    class Creator : Parcelable.Creator<Material> {
        /**
         * Must read in writeToParcel's order; a null string or list fails the assertion.
         */
        override fun createFromParcel(parcel: Parcel): Material { return Material(parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readInt() != 0); }
        override fun newArray(size: Int): Array<Material?> { return arrayOfNulls(size); }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Material> = Creator()
    }
}
