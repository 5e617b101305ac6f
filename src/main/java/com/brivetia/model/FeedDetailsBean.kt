/*
 * Carries a feed item's title, description, prompt text, image and tag lists, prompt entries and
 * action flags between Android components by flattening them into a Parcel and rebuilding them.
 * Parcel reads are positional, so the constructor must read fields in exactly the order
 * writeToParcel writes them; any added field must go into both at the same position. CREATOR hands
 * each incoming Parcel to that constructor.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class FeedDetailsBean(
    val title: String? = null,
    val referenceImage: List<String>? = null,
    val desc: String? = null,
    val prompt: String? = null,
    val tag: List<String>? = null,
    val time: String? = null,
    val isRecreate: Boolean = false,
    val isRemake: Boolean = false,
    val isApply: Boolean = false,
    val prompts: List<Prompt>? = null,
    val isDownload: Boolean = false,
    val isPublish: Boolean = false,
    val isShare: Boolean = false
) : Parcelable {
    /**
     * Each Boolean comes back as true for any nonzero int, matching the 1 or 0 that writeToParcel
     * stores.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        // Presence flag, then element count, then each prompt in place
        if (parcel.readInt() != 0) List(parcel.readInt()) { parcelableCreator<Prompt>().createFromParcel(parcel) } else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(referenceImage)
        parcel.writeString(desc)
        parcel.writeString(prompt)
        parcel.writeStringList(tag)
        parcel.writeString(time)
        parcel.writeInt(if (isRecreate) 1 else 0)
        parcel.writeInt(if (isRemake) 1 else 0)
        parcel.writeInt(if (isApply) 1 else 0)
        // For two prompts the stream gets 1, 2, then both prompts back to back. An empty list
        // writes 1, 0 and so reads back as an empty list rather than null.
        prompts?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isDownload) 1 else 0)
        parcel.writeInt(if (isPublish) 1 else 0)
        parcel.writeInt(if (isShare) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedDetailsBean> = object : Parcelable.Creator<FeedDetailsBean> {
            override fun createFromParcel(parcel: Parcel): FeedDetailsBean = FeedDetailsBean(parcel)

            override fun newArray(size: Int): Array<FeedDetailsBean?> = arrayOfNulls(size)
        }
    }
}
