/*
 * Bundles a task, its remix source, a video id, a cover bitmap and six action flags into one
 * Parcelable for passing between Android components. The optional Task and RemixSource are written
 * inline, each behind a 0/1 presence int. The bitmap goes through writeParcelable, which stores
 * its class with it. The secondary constructor reads everything back in the same order that
 * writeToParcel writes it, and CREATOR calls that constructor.
 */
package com.brivetia.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.explore.RemixSource
import kotlinx.parcelize.parcelableCreator

data class FeedDetailsNewBean(
    val task: Task? = null,
    val remixSource: RemixSource? = null,
    val videoId: String? = null,
    val coverBitmap: Bitmap? = null,
    val isRecreate: Boolean = false,
    val isRemake: Boolean = false,
    val isApply: Boolean = false,
    val isDownload: Boolean = false,
    val isPublish: Boolean = false,
    val isShare: Boolean = false
) : Parcelable {
    /**
     * Field order here must match writeToParcel exactly: a mismatch shifts every later read and
     * corrupts the remaining values.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcelableCreator<Task>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) RemixSource.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readParcelable(FeedDetailsNewBean::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing only the 0 flag for a null task lets the reader skip createFromParcel; without
        // the flag the reader could not tell whether task data follows.
        if (task == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            task.writeToParcel(parcel, flags)
        }
        if (remixSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            remixSource.writeToParcel(parcel, flags)
        }
        parcel.writeString(videoId)
        parcel.writeParcelable(coverBitmap, flags)
        parcel.writeInt(if (isRecreate) 1 else 0)
        parcel.writeInt(if (isRemake) 1 else 0)
        parcel.writeInt(if (isApply) 1 else 0)
        parcel.writeInt(if (isDownload) 1 else 0)
        parcel.writeInt(if (isPublish) 1 else 0)
        parcel.writeInt(if (isShare) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which
     * the Parcelable contract requires.
     */
    companion object CREATOR : Parcelable.Creator<FeedDetailsNewBean> {
        override fun createFromParcel(parcel: Parcel): FeedDetailsNewBean {
            return FeedDetailsNewBean(parcel)
        }

        override fun newArray(size: Int): Array<FeedDetailsNewBean?> {
            return arrayOfNulls(size)
        }
    }
}
