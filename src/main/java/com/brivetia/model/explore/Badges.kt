/*
 * Holds a badge's title, type and extra data, read and written by kotlinx.serialization and passed
 * between Android components as a Parcelable. writeToParcel writes the title, then a flag and the
 * type, then a flag and the extra. Creator.createFromParcel reads these back in the same order,
 * handing nested values to BadgesTypeEnum.CREATOR and BadgesExtra.CREATOR. The parcel holds no
 * field names, so the write and read sides must change together.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Badges(
    val title: String? = null,
    val type: BadgesTypeEnum? = null,
    val extra: BadgesExtra? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable parcelable is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The flag is written before the nested data so the reader knows whether to call the
        // nested creator at all.
        type.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        extra.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)

            }
        }
    }

    class Creator : Parcelable.Creator<Badges> {

        override fun createFromParcel(parcel: Parcel): Badges {
            // Kotlin evaluates arguments left to right, so the reads follow the write order:
            // string, flag, type, flag, extra.
            return Badges(
                parcel.readString(),
                if (parcel.readInt() != 0) BadgesTypeEnum.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) BadgesExtra.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Badges?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Badges> = Creator()
    }
}
