/*
 * Holds an optional Inspiration and an optional Task and writes both to a Parcel by hand. Each
 * field is preceded by an int flag, 0 when absent and 1 when present. Creator reads the flags and
 * objects back in the same order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.Task
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * Inspiration detail with the optional [Task] that belongs to it.
 */
@Serializable
data class InspirationDetail(
    val inspiration: Inspiration? = null,
    val task: Task? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inspiration goes before task; createFromParcel must read them in that order, or the
        // bytes shift.
        if (inspiration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            inspiration.writeToParcel(dest, flags)
        }
        if (task == null) dest.writeInt(0) else {
            dest.writeInt(1)
            task.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<InspirationDetail> {
        /**
         * A parcel of 0, then 1 followed by a Task, becomes InspirationDetail(null, task).
         */
        override fun createFromParcel(parcel: Parcel): InspirationDetail =
            InspirationDetail(
                parcel.readInt().takeIf { it != 0 }?.let { Inspiration.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<Task>().createFromParcel(parcel) }
            )

        override fun newArray(size: Int): Array<InspirationDetail?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android looks up the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InspirationDetail> = Creator()
    }
}
