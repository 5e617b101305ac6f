/*
 * Holds lists of minimum and maximum wait values, serializable with kotlinx and parceled by hand.
 * writeToParcel and Creator.createFromParcel must share one layout: a count followed by that many
 * ints, first for min, then for max.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 队列等待时间范围。
 */
@Serializable
data class QueueWaitTime(
    val min: List<Int>,
    val max: List<Int>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells the reader where min ends and max's count starts. For example, min [1,2]
        // and max [5] write 2,1,2,1,5.
        parcel.writeInt(min.size)
        for (value in min) {
            parcel.writeInt(value)
        }
        parcel.writeInt(max.size)
        for (value in max) {
            parcel.writeInt(value)
        }
    }

    class Creator : Parcelable.Creator<QueueWaitTime> {
        override fun createFromParcel(parcel: Parcel): QueueWaitTime {
            val minSize = parcel.readInt()
            val min = ArrayList<Int>(minSize)
            repeat(minSize) { min.add(parcel.readInt()) }
            val maxSize = parcel.readInt()
            val max = ArrayList<Int>(maxSize)
            repeat(maxSize) { max.add(parcel.readInt()) }
            return QueueWaitTime(min, max)
        }

        override fun newArray(size: Int): Array<QueueWaitTime?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueueWaitTime> = Creator()
    }
}
