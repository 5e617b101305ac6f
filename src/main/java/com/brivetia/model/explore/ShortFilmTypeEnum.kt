/*
 * Converts a short-film type to and from a lowercase JSON string, and falls back to UNSPECIFIED
 * for unrecognised input.
 */
package com.brivetia.model.explore

import java.util.Locale
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ShortFilmTypeEnum.ShortFilmTypeEnumSerializer::class)
enum class ShortFilmTypeEnum {
    UNSPECIFIED,
    SHORT_FILM,
    TUTORIAL,
    MEDIA_ASSET;

    class ShortFilmTypeEnumSerializer : KSerializer<ShortFilmTypeEnum> {
        /**
         * The primitive string kind makes the enum read and write as a plain JSON string.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ShortFilmTypeEnum", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ShortFilmTypeEnum) {
            // Writes the lowercase constant name, so MEDIA_ASSET becomes "media_asset".
            encoder.encodeString(value.name.lowercase())
        }

        override fun deserialize(decoder: Decoder): ShortFilmTypeEnum {
            return try {
                // Uppercasing makes matching case-insensitive, so "Tutorial" becomes TUTORIAL and
                // valueOf finds it.
                val str = decoder.decodeString().uppercase()
                ShortFilmTypeEnum.valueOf(str)
            } catch (e: Exception) {
                ShortFilmTypeEnum.UNSPECIFIED
            }
        }
    }
}
