/*
 * Holds a task's state report decoded from JSON and lets it pass between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle fields in the same order: state name, time
 * left, error code, then a presence flag and the queue wait time.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskStateResponse(
    val state: TaskState,
    @SerialName("estimated_time_left")
    val estimatedTimeLeft: Int,
    @SerialName("err_code")
    val errorCode: String?,
    @SerialName("queue_wait_time")
    val queueWaitTime: QueueWaitTime?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(state.name)
        writeInt(estimatedTimeLeft)
        writeString(errorCode)
        // A 0 or 1 flag records whether the nullable queue wait time follows, and createFromParcel
        // checks this flag before reading it.
        if (queueWaitTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            queueWaitTime.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskStateResponse> {
            override fun createFromParcel(parcel: Parcel) = TaskStateResponse(
                TaskState.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else QueueWaitTime.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<TaskStateResponse?> =
                arrayOfNulls(size)
        }
    }
}
