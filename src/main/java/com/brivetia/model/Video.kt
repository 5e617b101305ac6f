/*
 * Holds optional video metadata (duration, frame rate and a nested Resolution) for kotlinx
 * serialization or an Android Parcel. writeToParcel writes each field behind an int presence
 * marker, and createFromParcel reads them back in the same order. If the two methods fall out of
 * step, every later read is shifted.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Video(
    val duration: Float? = null,
    val fps: Int? = null,
    val resolution: Resolution?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Each nullable field starts with a marker: 0 means null with nothing after it, and 1
        // means the value follows. For example, a null duration and an fps of 30 write 0, 1, 30.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(duration)
        }
        if (fps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fps)
        }
        if (resolution == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Resolution writes its own fields in line into this same parcel, so
            // Resolution.CREATOR must read them at exactly this point.
            resolution.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = Creator()
    }

    class Creator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            // Arguments are evaluated in the order written, so each marker is read just before its
            // value, matching the write order.
            return Video(
                duration = if (parcel.readInt() == 0) null else parcel.readFloat(),
                fps = if (parcel.readInt() == 0) null else parcel.readInt(),
                resolution = if (parcel.readInt() == 0) null else Resolution.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
