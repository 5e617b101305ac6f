/*
 * Holds an optional ContentItem and an optional Task, decoded from JSON and passed in a Parcel.
 * Each field is written as an int flag, 0 for null and 1 for present. A present field's own parcel
 * data follows its flag. Reading checks the flags in the same order, info before task.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.Task
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class DetailProInfo(
    val info: ContentItem? = null,
    val task: Task? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailProInfo> = object : Parcelable.Creator<DetailProInfo> {
            override fun createFromParcel(parcel: Parcel): DetailProInfo {
                // Each flag is read before its object, and takeIf turns a 0 into null so that
                // object's data is never read. A parcel holding 0, then 1 and task data, gives a
                // null info and a present task.
                return DetailProInfo(
                    parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<ContentItem>().createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<Task>().createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<DetailProInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields right after its flag, so its size in the
            // parcel depends on its own writeToParcel.
            info.writeToParcel(parcel, flags)
        }

        if (task == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            task.writeToParcel(parcel, flags)
        }
    }
}
