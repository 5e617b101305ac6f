/*
 * Inspiration is a serializable data class that also implements Parcelable by hand. writeToParcel
 * writes the fields in a fixed order, and createFromParcel reads them back in exactly that order,
 * so a change to one method must be mirrored in the other. Each nullable nested object is preceded
 * by a 0 or 1 flag. When present, it is written by its own writeToParcel and read back through its
 * own CREATOR.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Inspiration(
    val id: String,
    val tag: String?,
    val creation: BriefCreation?,
    val description: Map<String, String>?,
    val creator: Creator?,
    @SerialName("created_at") val createdAt: String?,
    @SerialName("react_info") val reactInfo: ReactInfo?,
    val type: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(tag)
        // A 0 marks an absent value; a 1 means the nested object's own parcel data follows
        // immediately.
        if (creation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creation.writeToParcel(dest, flags)
        }
        if (description == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The map is written as its size followed by key and value pairs in iteration order,
            // so two entries produce 1, 2, k1, v1, k2, v2.
            dest.writeInt(description.size)
            description.forEach { (k, v) ->
                dest.writeString(k)
                dest.writeString(v)
            }
        }
        if (creator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creator.writeToParcel(dest, flags)
        }
        dest.writeString(createdAt)
        if (reactInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reactInfo.writeToParcel(dest, flags)
        }
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Inspiration> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Inspiration {
                // The id is non-nullable, so a null read here throws through the !! operator.
                val id = parcel.readString()!!
                val tag = parcel.readString()
                val creation = if (parcel.readInt() == 0) null else BriefCreation.CREATOR.createFromParcel(parcel)
                val desc = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // Entries are read back as written, without substituting null keys or values
                    val map = LinkedHashMap<String?, String?>(size)
                    repeat(size) {
                        val k = parcel.readString()
                        val v = parcel.readString()
                        map[k] = v
                    }
                    // Because of type erasure this cast is unchecked, so no entry is inspected at
                    // this point.
                    map as Map<String, String>
                }
                val creator = if (parcel.readInt() == 0) null else Creator.CREATOR.createFromParcel(parcel)
                val createdAt = parcel.readString()
                val reactInfo = if (parcel.readInt() == 0) null else ReactInfo.CREATOR.createFromParcel(parcel)
                val type = parcel.readString()
                return Inspiration(id, tag, creation, desc, creator, createdAt, reactInfo, type)
            }
            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<Inspiration?> = arrayOfNulls(size)
        }
    }
}
