/*
 * Encodes creation kinds two ways: JSON uses lowercase names and falls back to UNSPECIFIED on
 * unknown input, while parcels carry the exact enum name.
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

@Serializable(with = CreationType.CreationTypeKSerializer::class)
enum class CreationType: Parcelable {
    UNSPECIFIED,
    VIDEO,
    IMAGE;
    class CreationTypeKSerializer: KSerializer<CreationType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CreationType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): CreationType {
            return try {
                val state = decoder.decodeString()
                // Uppercasing makes the match case-insensitive, so "Video" gives VIDEO; an unknown
                // string makes valueOf throw, and the catch turns that into UNSPECIFIED.
                CreationType.valueOf(state.uppercase())
            } catch (e: Exception) {
                CreationType.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: CreationType) {
            // IMAGE is written as "image", which deserialize reads back through uppercase().
            encoder.encodeString(value.name.lowercase())
        }
    }

    // Parcelable
    class Creator: Parcelable.Creator<CreationType> {
        /**
         * Expects the exact name from writeToParcel; a null or unmatched string throws here
         * instead of defaulting.
         */
        override fun createFromParcel(parcel: Parcel) =
            valueOf(parcel.readString()!!)


        override fun newArray(size: Int) = arrayOfNulls<CreationType>(size)
    }

    companion object {
        /**
         * Android's Parcelable lookup needs a static CREATOR field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreationType> = Creator()
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
