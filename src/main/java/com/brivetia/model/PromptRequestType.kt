/*
 * Defines the request types and their string serializer, which writes a type as its lowercase name
 * and reads names case-insensitively, turning anything unreadable into UNSPECIFIED.
 */
package com.brivetia.model

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 提示请求类型枚举
 */
@Serializable(with = PromptRequestType.PromptRequestTypeKSerializer::class)
enum class PromptRequestType {
    UNSPECIFIED,
    TEXT,
    IMAGE,
    VIDEO,
    AUDIO;

    class PromptRequestTypeKSerializer : KSerializer<PromptRequestType> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("PromptRequestType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): PromptRequestType {
            return try {
                // Locale.ROOT keeps case mapping independent of the device locale, so "image"
                // becomes IMAGE.
                val stringValue = decoder.decodeString().uppercase(Locale.ROOT)
                valueOf(stringValue)
            } catch (e: Exception) {
                // An unknown name or non-string input yields UNSPECIFIED instead of failing the
                // request.
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: PromptRequestType) {
            // VIDEO is written as "video", which deserialize reads back.
            encoder.encodeString(value.name.lowercase(Locale.ROOT))
        }
    }
}
