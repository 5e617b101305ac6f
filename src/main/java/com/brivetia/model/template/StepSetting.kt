/*
 * Settings for one step (index, upload limit, description, merge flag, optional examples and
 * instructions), serializable with kotlinx and made Parcelable by hand. writeToParcel and
 * Creator.createFromParcel walk the fields in the same fixed order. Each nullable member is
 * preceded by a 0/1 presence flag, and the examples list also by its size.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class StepSetting(
    val index: Int,
    @SerialName("max_upload_image_count") val maxUploadImageCount: Int,
    val description: String,
    @SerialName("merge_image") val mergeImage: Boolean,
    val examples: List<Example>?,
    val instructions: Instructions?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeInt(maxUploadImageCount)
        dest.writeString(description)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        dest.writeInt(if (mergeImage) 1 else 0)
        // Two examples write 1, 2, then both payloads; null writes only 0; an empty list writes 1,
        // 0 and reads back as an empty list, not null.
        if(examples == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(examples.size)
            examples.forEach {example ->
                example.writeToParcel(dest,flags)
            }
        }
        if(instructions == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            instructions.writeToParcel(dest,flags)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepSetting> = Creator()
    }

    class Creator : Parcelable.Creator<StepSetting> {
        override fun createFromParcel(parcel: Parcel): StepSetting {
            val index = parcel.readInt()
            val maxUploadImageCount = parcel.readInt()
            // This fails with NullPointerException if the parcel holds a null string here;
            // writeToParcel always writes the non-null description.
            val description = parcel.readString()!!
            val mergeImage = parcel.readInt() != 0
            val examples = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<Example>(size)
                for (i in 0 until size) {
                    // Elements are read back one by one, in the order writeToParcel emitted them.
                    list.add(parcelableCreator<Example>().createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            // A flag of 0 means instructions was null, so no payload follows.
            val instructions = if (parcel.readInt() != 0) {
                Instructions.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return StepSetting(index, maxUploadImageCount, description, mergeImage, examples, instructions)
        }

        override fun newArray(size: Int): Array<StepSetting?> = arrayOfNulls(size)
    }
}
