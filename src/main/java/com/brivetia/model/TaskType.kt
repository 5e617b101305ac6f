/*
 * Defines the kinds of task, each with a lowercase wire name, and makes them both Parcelable and
 * kotlinx-serializable. Parcels carry the constant's name, while JSON carries typeName. JSON
 * decoding maps typeName back by uppercasing it, which relies on each typeName being the lowercase
 * form of its constant name.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = TaskType.TaskTypeKSerializer::class)
enum class TaskType constructor(val typeName: String) : Parcelable {
    UNSPECIFIED("unspecified"),
    TEXT2VIDEO("text2video"),
    IMG2VIDEO("img2video"),
    CHARACTER2VIDEO("character2video"),
    UPSCALE("upscale"),
    EXTEND("extend"),
    HEADTAILIMG2VIDEO("headtailimg2video"),
    SCENE("scene"),
    SCENE2("scene2"),
    LORA("lora"),
    VIDEO_REMIX("video_remix"),
    REMIX2VIDEO("remix2video"),
    AUTO2VIDEO("auto2video"), REFERENCE2IMAGE("reference2image"), MATERIAL("material");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name (e.g. "IMG2VIDEO") rather than typeName, so createFromParcel
        // can restore it directly with valueOf.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskType> {
            // A null string fails at !! and an unknown name makes valueOf throw; unlike the JSON
            // serializer, there is no UNSPECIFIED fallback here.
            override fun createFromParcel(parcel: Parcel): TaskType = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<TaskType?> = arrayOfNulls(size)
        }
    }

    // Serializes by typeName; unrecognised values fall back to UNSPECIFIED
    class TaskTypeKSerializer : KSerializer<TaskType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TaskType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): TaskType {
            return try {
                // Example: "headtailimg2video" uppercases to "HEADTAILIMG2VIDEO", which matches
                // the constant; a typeName differing from its name in more than case would decode
                // to UNSPECIFIED.
                valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: TaskType) {
            encoder.encodeString(value.typeName)
        }
    }
}
