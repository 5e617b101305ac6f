/*
 * Lists three badge base kinds with snake_case serial names, and nests a string serializer that
 * maps each constant to its lowercased name and back again.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
enum class BadgeBase {
    @SerialName("unspecified")
    UNSPECIFIED,

    @SerialName("remaining_times")
    REMAINING_TIMES,

    @SerialName("valid_to")
    VALID_TO;

    class BadgeBaseKSerializer : KSerializer<BadgeBase> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BadgeBase", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: BadgeBase) {
            // Lowercasing the constant name yields the same text as its SerialName, so
            // REMAINING_TIMES is written as remaining_times.
            encoder.encodeString(value.name.lowercase())
        }

        // Unknown values fall back to UNSPECIFIED instead of failing.
        override fun deserialize(decoder: Decoder): BadgeBase {
            return try {
                // Uppercasing restores the constant name, so valid_to reads as VALID_TO, while
                // valueOf throws on any other text, such as expired.
                BadgeBase.valueOf(decoder.decodeString().uppercase())
            } catch (ignored: Exception) {
                UNSPECIFIED
            }
        }
    }
}
