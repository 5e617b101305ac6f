/*
 * Describes one asset node read from JSON, with snake_case keys mapped through @SerialName, and
 * lets it travel between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel are a hand-written pair that must keep the same field order and the
 * same 0/1 presence flags for nullable fields, and nested children pass through the same pair
 * recursively. Equality and hashing use only id and type, so copies that differ in name or
 * isFavorite still compare equal.
 */
package com.brivetia.model.assets

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class AssetsInfo(
    val id: String,
    var name: String,
    val type: AssetType,
    @SerialName("parent_id")
    val parentId: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("last_open_at")
    val lastOpenAt: String,
    val children: List<AssetsInfo>? = null,
    val depth: Int,
    val size: String,
    @SerialName("folder_info")
    val folderInfo: FolderInfo? = null,
    @SerialName("creation_task_info")
    var creationTaskInfo: CreationTaskInfo? = null,
    @SerialName("is_favorite")
    var isFavorite: Boolean = false,
) : Parcelable {

    /**
     * The write order here is the read order in createFromParcel; adding or moving a field on one
     * side only corrupts every field after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        type.writeToParcel(parcel, flags)
        parcel.writeString(parentId)
        parcel.writeString(createdAt)
        parcel.writeString(lastOpenAt)
        // Children are written as a flag, then a count, then each child's record. For example, two
        // children write 1, 2, then both records.
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            children.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(depth)
        parcel.writeString(size)
        if (folderInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            folderInfo.writeToParcel(parcel, flags)
        }
        // A local copy is needed because creationTaskInfo is a var, so Kotlin cannot smart-cast
        // the property to non-null.
        val creationTaskInfo = creationTaskInfo
        if (creationTaskInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creationTaskInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if(isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only type and id take part, so a renamed or re-favorited copy still equals the original;
     * hashCode uses the same two fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AssetsInfo) return false
        if (type != other.type) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode() * 31 + type.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetsInfo> = Creator()
    }

    class Creator : Parcelable.Creator<AssetsInfo> {
        /**
         * Arguments are read in constructor order, matching writeToParcel; each readString()!!
         * throws if a null string was read.
         */
        override fun createFromParcel(parcel: Parcel): AssetsInfo {
            return AssetsInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                AssetType.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    arrayListOf<AssetsInfo>().apply {
                        // The count is read once, when the range is built, and then each child's
                        // record is read in turn.
                        for (idx in 0 until parcel.readInt()) {
                            val child = AssetsInfo.CREATOR.createFromParcel(parcel)
                            add(child)
                        }
                    }
                },
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null
                else FolderInfo.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0)
                    null
                else parcelableCreator<CreationTaskInfo>().createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an empty array of the requested length, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<AssetsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
