/*
 * Lists where an item comes from and maps each value to and from a lowercase string. When a value
 * cannot be decoded, it becomes UNSPECIFIED instead of failing.
 */
package com.brivetia.model.explore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = SourceEnum.SourceEnumSerializer::class)
enum class SourceEnum {
    UNSPECIFIED,
    OFFICIAL,
    USER;

    class SourceEnumSerializer : KSerializer<SourceEnum> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SubmitTypeEnum", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: SourceEnum) {
            // OFFICIAL is written as "official", and UNSPECIFIED as "unspecified", which reads
            // back as itself.
            encoder.encodeString(value.name.lowercase())
        }

        override fun deserialize(decoder: Decoder): SourceEnum {
            return try {
                // Upper-casing makes input case-insensitive, so "User" and "user" both give USER.
                // Kotlin's uppercase() ignores the device locale.
                SourceEnum.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                // valueOf throws on unknown text, and decoder errors are caught here too. Both
                // give UNSPECIFIED.
                SourceEnum.UNSPECIFIED
            }
        }
    }
}
