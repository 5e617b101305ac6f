/*
 * Converts submission types to and from JSON strings through the serializer nested in the enum.
 * Decoding uppercases the incoming text before matching a constant name, so letter case is
 * ignored. Encoding writes the lowercase name, so any value written here reads back as the same
 * constant.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 提交类型
 */
@Serializable(with = SubmitTypeEnum.SubmitTypeEnumSerializer::class)
enum class SubmitTypeEnum {
    UNSPECIFIED,
    SHORT_FILM,
    MEDIA_ASSET,
    TUTORIAL;

    class SubmitTypeEnumSerializer : KSerializer<SubmitTypeEnum> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("SubmitTypeEnum", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): SubmitTypeEnum {
            return try {
                // For example, "short_film" or "Short_Film" both become SHORT_FILM.
                SubmitTypeEnum.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                // Any text that matches no constant, or that cannot be read as a string, yields
                // UNSPECIFIED rather than failing the enclosing object.
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: SubmitTypeEnum) {
            encoder.encodeString(value.name.lowercase())
        }
    }

}
