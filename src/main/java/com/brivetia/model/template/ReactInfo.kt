/*
 * Carries an optional use count that kotlinx serialization maps to "use_count" and that travels
 * through a Parcel by hand: writeToParcel writes a presence flag before the value, and Creator
 * reads that flag to restore either null or the number.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** @param useCount 使用次数，可为空 */
@Serializable
data class ReactInfo(@SerialName("use_count") val useCount: Int? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A null count writes only 0, while a count of 5 writes 1 then 5.
            useCount?.also { writeInt(1); writeInt(it) } ?: writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ReactInfo> {
        /**
         * The flag is read first, so reads must stay in the same order as the writes in
         * writeToParcel.
         */
        override fun createFromParcel(source: Parcel): ReactInfo =
            ReactInfo(source.run { if (readInt() == 0) null else readInt() })

        override fun newArray(size: Int): Array<ReactInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReactInfo> = Creator()
    }
}
