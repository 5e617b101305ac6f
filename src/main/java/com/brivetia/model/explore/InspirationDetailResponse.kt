/*
 * Parcels an Inspiration that is always present and a Task that may be null, for the response
 * whose JSON shape is shown below.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.Task
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * 灵感详情响应
 * Shape:
 * ```
 * { "inspiration": {...}, "task": {...} }
 * ```
 */
@Serializable
data class InspirationDetailResponse(
    val inspiration: Inspiration,
    val task: Task?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag comes before inspiration because it is never null, so the Creator reads
        // it straight away.
        inspiration.writeToParcel(dest, flags)
        // The flag is 0 for a null task and 1 when the task's data follows.
        if (task == null) dest.writeInt(0) else {
            dest.writeInt(1)
            task.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<InspirationDetailResponse> {
        /**
         * The read order mirrors writeToParcel: inspiration first, then the task flag and the task
         * only when that flag is not 0.
         */
        override fun createFromParcel(parcel: Parcel): InspirationDetailResponse =
            InspirationDetailResponse(
                Inspiration.CREATOR.createFromParcel(parcel),
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<Task>().createFromParcel(parcel) }
            )

        override fun newArray(size: Int): Array<InspirationDetailResponse?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspirationDetailResponse> = Creator()
    }
}
