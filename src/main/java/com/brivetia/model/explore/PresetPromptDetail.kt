/*
 * Wraps a mutable list of Prompt values so it can be serialized and sent through an Android
 * Parcel. The list is written as its size followed by each Prompt's own parcel data, and the
 * Creator rebuilds it by reading that count and then that many Prompts.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.subject.Prompt
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class PresetPromptDetail(
    var prompts: MutableList<Prompt>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many entries follow; an empty list writes
        // only 0.
        dest.writeInt(prompts.size)
        prompts.forEach { prompt ->
            prompt.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresetPromptDetail> = Creator()
    }

    class Creator : Parcelable.Creator<PresetPromptDetail> {
        override fun createFromParcel(parcel: Parcel): PresetPromptDetail {
            return PresetPromptDetail(
                mutableListOf<Prompt>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        // Each Prompt is read back through Prompt's own Parcelable creator, in
                        // list order.
                        add(parcelableCreator<Prompt>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PresetPromptDetail?> {
            return arrayOfNulls(size)
        }
    }
}
