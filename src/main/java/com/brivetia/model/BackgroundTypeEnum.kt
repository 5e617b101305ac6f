/*
 * Maps background kinds to lowercase wire strings for kotlinx serialization and makes them
 * parcelable; the custom serializer writes each constant's type string and reads by uppercasing
 * the input and matching constant names.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(BackgroundTypeEnum.BackgroundTypeEnumSerializer::class)
@Parcelize
enum class BackgroundTypeEnum(val type: String) : Parcelable {
    /**
     * Each type string must equal its constant name in lowercase, because serialize writes the
     * type while deserialize looks up by name.
     */
    UNSPECIFIED("unspecified"),
    IMAGE("image"),
    VIDEO("video"),
    CREATION("creation"),
    DEFAULT_IMAGE("default_image");

    object BackgroundTypeEnumSerializer : KSerializer<BackgroundTypeEnum> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BackgroundTypeEnum", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: BackgroundTypeEnum) {
            encoder.encodeString(value.type.lowercase())
        }

        // Unknown or malformed values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): BackgroundTypeEnum {
            return try {
                // For example, "default_image" becomes "DEFAULT_IMAGE" and matches that constant,
                // and "Video" also matches VIDEO.
                BackgroundTypeEnum.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }
    }
}
