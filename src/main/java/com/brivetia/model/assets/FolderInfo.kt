/*
 * Carries three optional counts, read from snake_case JSON keys by kotlinx.serialization and
 * passed between Android components as a Parcelable. writeToParcel and the nested Creator must
 * agree on one field order: children, creation, then folder count, each behind its flag.
 */
package com.brivetia.model.assets

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FolderInfo(
    @SerialName("children_count")
    val childrenCount: Int? = null,
    @SerialName("creation_count")
    val creationCount: Int? = null,
    @SerialName("folder_count")
    val folderCount: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable count is written as a presence flag (0 or 1) followed by its value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (childrenCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(childrenCount)
        }

        if (creationCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(creationCount)
        }

        if (folderCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(folderCount)
        }
    }

    class Creator : Parcelable.Creator<FolderInfo> {
        /**
         * Reads each flag before its value, in write order; a zero flag yields null and skips the
         * value read, so ints 1,5,0,1,2 give (5, null, 2).
         */
        override fun createFromParcel(parcel: Parcel): FolderInfo {
            return FolderInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FolderInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FolderInfo> = Creator()
    }
}
