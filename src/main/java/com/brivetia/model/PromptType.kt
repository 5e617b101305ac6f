/*
 * Defines the prompt categories and a string serializer for them. Each constant is written as its
 * lowercase name and read back case-insensitively, so a serialized value always decodes to the
 * same constant.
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
 * 提示词类型。
 */
@Serializable(PromptType.PromptTypeKSerializer::class)
enum class PromptType {
    UNSPECIFIED,
    TEXT,
    IMAGE,
    VIDEO,
    AUDIO,
    MATERIAL,
    THEMED_EVENT,
    REMIX_STYLE;

    class PromptTypeKSerializer : KSerializer<PromptType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PromptType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): PromptType {
            // Unknown or malformed values fall back to UNSPECIFIED
            return try {
                // Uppercasing undoes the lowercasing in serialize: "themed_event" becomes
                // THEMED_EVENT. A string that matches no constant makes valueOf throw, and the
                // catch below absorbs that.
                PromptType.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                PromptType.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: PromptType) {
            // The lowercase name is the wire form that deserialize expects; REMIX_STYLE is written
            // as "remix_style".
            encoder.encodeString(value.name.lowercase())
        }
    }
}
