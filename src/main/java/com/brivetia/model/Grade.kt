/*
 * Maps Grade to and from lowercase strings; reading uppercases the input first, so case is
 * ignored, and any unmatched name falls back to UNSPECIFIED.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(Grade.GradeKSerializer::class)
enum class Grade {
    UNSPECIFIED,
    DRAFT,
    UPSCALED,
    REMIXED,
    EXTENDED;

    internal class GradeKSerializer : KSerializer<Grade> {
        /**
         * A STRING primitive descriptor makes formats encode each Grade as a bare string.
         */
        override val descriptor = PrimitiveSerialDescriptor(
            "Grade", PrimitiveKind.STRING
        )

        override fun deserialize(decoder: Decoder): Grade {
            return try {
                // E.g. "Upscaled" becomes UPSCALED; "final" throws and is caught below.
                Grade.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                Grade.UNSPECIFIED // Default to UNSPECIFIED for unknown values
            }
        }

        override fun serialize(encoder: Encoder, value: Grade) {
            encoder.encodeString(value.name.lowercase())
        }
    }
}
