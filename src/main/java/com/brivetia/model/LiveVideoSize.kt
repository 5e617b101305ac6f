/*
 * Describes a video's width, height and ratio, serializable with kotlinx.serialization and
 * passable across an Android Parcel through CREATOR.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 视频尺寸
 *
 * @property width 宽度
 * @property height 高度
 * @property ratio 宽高比
 */
@Serializable
data class LiveVideoSize(
    val width: Int?,
    val height: Int?,
    val ratio: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Int is written as a flag, 0 for null and 1 otherwise, followed by the
        // value only when present, so width=null and height=720 write 0, 1, 720, then ratio.
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        dest.writeString(ratio)
    }

    class Creator : Parcelable.Creator<LiveVideoSize> {
        /**
         * Reads the fields in the same order writeToParcel writes them; any nonzero flag means a
         * value follows.
         */
        override fun createFromParcel(parcel: Parcel) =
            LiveVideoSize(
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readInt().let {
                    if (it != 0) parcel.readInt() else null
                },
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<LiveVideoSize>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveVideoSize> = Creator()
    }
}
