/*
 * Carries one upgrade record of version, url, description, size and id, which
 * kotlinx.serialization can decode and which can be passed through a Parcel by hand-written
 * Parcelable code. writeToParcel and UpgradeInfoCreator must keep the same field order, and equals
 * and hashCode compare all five fields.
 */
package com.brivetia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class UpgradeInfo(val version: String, val url: String, val description: String, val size: String, val id: Int) :
    Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here is the wire format: createFromParcel reads the four strings and then the
     * int in this same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(url)
        dest.writeString(description)
        dest.writeString(size)
        dest.writeInt(id)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpgradeInfo) return false

        if (version != other.version) return false
        if (url != other.url) return false
        if (description != other.description) return false
        if (size != other.size) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpgradeInfo(version=$version, url=$url, description=$description, size=$size, id=$id)"
    }

    class UpgradeInfoCreator : Parcelable.Creator<UpgradeInfo> {
        override fun createFromParcel(parcel: Parcel): UpgradeInfo {
            // Each readString()!! throws if the parcel holds a null string, so every field must
            // have been written non-null.
            return UpgradeInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpgradeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeInfo> = UpgradeInfoCreator()
    }
}
