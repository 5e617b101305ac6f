/*
 * Carries the parameters of a generation task, all of them optional, so that kotlinx.serialization
 * can read and write them, using the snake_case keys given by @SerialName. Android can also pass
 * the same object between components as a Parcelable. writeToParcel and Creator.createFromParcel
 * work as a pair: fields are written and read back in declaration order. Any field that is added,
 * removed or reordered must therefore be changed in the same way in both.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class TaskInput(
    @SerialName("creation_id") val creationId: String? = null,
    val prompts: List<Prompt>? = null,
    val lang: String? = null,
    val enhance: Boolean? = null,
    @SerialName("skip_moderation") val skipModeration: Boolean? = null,
    val seed: String? = null,
    @SerialName("multi_image_boost") val multiImageBoost: Boolean? = null,
    val lora: Lora? = null,
    @SerialName("invisible_watermark") val invisibleWatermark: InvisibleWatermark? = null,
    @SerialName("remix_mode") val remixMode: RemixMode? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creationId)
        // The prompts list is written as a flag, then a count, then each Prompt in order. An empty
        // list writes flag 1 and size 0, so it reads back as an empty list rather than null.
        if (prompts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(prompts.size)
            prompts.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(lang)
        if (enhance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as ints, with true as 1 and false as 0, so enhance=false writes
            // 1 and then 0.
            parcel.writeInt(if (enhance) 1 else 0)
        }
        if (skipModeration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (skipModeration) 1 else 0)
        }
        parcel.writeString(seed)
        if (multiImageBoost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (multiImageBoost) 1 else 0)
        }
        if (lora == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lora.writeToParcel(parcel, flags)
        }
        if (invisibleWatermark == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            invisibleWatermark.writeToParcel(parcel, flags)
        }
        // remixMode is stored by its enum constant name and restored with RemixMode.valueOf. A
        // parcel written before a constant is renamed will throw IllegalArgumentException when
        // read.
        if (remixMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(remixMode.name)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TaskInput> {
        // Each nullable value is preceded by a presence flag (0 = null).
        override fun createFromParcel(parcel: Parcel): TaskInput = TaskInput(
            parcel.readString(),
            parcel.readInt().let { present ->
                if (present == 0) null
                else {
                    // The loop reads exactly size Prompt records, which leaves the parcel
                    // positioned at the lang string that follows.
                    val size = parcel.readInt()
                    val list = ArrayList<Prompt>(size)
                    repeat(size) {
                        list.add(parcelableCreator<Prompt>().createFromParcel(parcel))
                    }
                    list
                }
            },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else Lora.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else parcelableCreator<InvisibleWatermark>().createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else RemixMode.valueOf(parcel.readString()!!) }
        )

        override fun newArray(size: Int): Array<TaskInput?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskInput> = Creator()
    }
}
