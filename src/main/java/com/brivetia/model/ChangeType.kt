/*
 * Enumerates three change types and serializes them as lowercase strings through a custom
 * serializer. Decoding uppercases the input before the enum lookup, so letter case is ignored.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ChangeType.ChangeTypeKSerializer::class)
enum class ChangeType {
    IMMEDIATE, END_OF_PERIOD, UNSPECIFIED;

    class ChangeTypeKSerializer : KSerializer<ChangeType> {
        /**
         * Declared as a primitive string, so values encode as plain strings.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ChangeType", PrimitiveKind.STRING)

        // Unknown or malformed values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): ChangeType {
            return try {
                // For example, "End_Of_Period" uppercases to END_OF_PERIOD and matches.
                valueOf(decoder.decodeString().uppercase())
            } catch (_: Exception) {
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: ChangeType) {
            // END_OF_PERIOD is written as end_of_period, which deserialize reads back.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
