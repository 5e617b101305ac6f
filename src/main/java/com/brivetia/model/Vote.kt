/*
 * Lists the vote actions and maps them to and from strings through a custom serializer. Encoding
 * writes the constant name in lowercase. Decoding uppercases the input before matching, so input
 * case does not matter, and any unrecognised value becomes UNSPECIFIED.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Vote.VoteKSerializer::class)
enum class Vote {
    /**
     * Also the fallback when decoding fails.
     */
    UNSPECIFIED,
    LIKE,
    DISLIKE,
    COLLECT,
    UNCOLLECT;

    class VoteKSerializer : KSerializer<Vote> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("Vote", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Vote {
            return try {
                // For example, "Like" becomes "LIKE" and matches LIKE. For "maybe", valueOf
                // throws, and the catch below returns UNSPECIFIED.
                Vote.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: Vote) {
            // For example, COLLECT is written as "collect", which deserialize maps back to
            // COLLECT.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
