/*
 * Enum of five constants that serializes as a primitive string through its nested serializer,
 * which writes the lowercase constant name and reads values regardless of case.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = AllowTypesEnum.AllowTypesEnumKSerializer::class)
enum class AllowTypesEnum {
    UNSPECIFIED,
    SHORT_FILM,
    MEDIA_ASSET,
    TUTORIAL,
    IMAGE_ASSET;

    // Encodes as lowercase name; unknown values decode to UNSPECIFIED
    class AllowTypesEnumKSerializer : KSerializer<AllowTypesEnum> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("AllowTypesEnum", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: AllowTypesEnum) {
            encoder.encodeString(value.name.lowercase())
        }

        override fun deserialize(decoder: Decoder): AllowTypesEnum {
            return try {
                // Uppercasing makes the match case-insensitive, so "short_film" and "Short_Film"
                // both become SHORT_FILM.
                val s = decoder.decodeString().uppercase()
                AllowTypesEnum.valueOf(s)
            } catch (e: Exception) {
                // Catching Exception also covers a failing decodeString call, so one bad value
                // falls back to UNSPECIFIED instead of aborting the enclosing object's decode.
                AllowTypesEnum.UNSPECIFIED
            }
        }
    }
}
