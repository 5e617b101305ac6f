/*
 * Subject kind enum that serializes as a lowercase string through its nested serializer. Decoding
 * upper-cases the incoming text before matching constant names, so "preset" or "Preset" both give
 * PRESET. Encoding writes the lowercase name, so USER becomes "user" and round-trips.
 */
package com.brivetia.model.subject

import java.util.Locale

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = SubjectType.SubjectTypeKSerializer::class)
enum class SubjectType {
    UNSPECIFIED,
    PRESET,
    USER;

    class SubjectTypeKSerializer: KSerializer<SubjectType> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("SubjectType", PrimitiveKind.STRING)

        // Unknown or malformed values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): SubjectType {
            return try {
                // Locale.ROOT keeps matching independent of device language; under Turkish rules
                // "unspecified" would upper-case to a dotted İ and miss the constant.
                SubjectType.valueOf(decoder.decodeString().uppercase(Locale.ROOT))
            } catch (e: Exception) {
                SubjectType.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: SubjectType) {
            // Kotlin's lowercase() is locale-invariant, matching the root-locale decode.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
