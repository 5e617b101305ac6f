/*
 * Defines the activity phases and serializes each one as a plain lowercase string; decoding
 * accepts any letter case and maps text that matches no constant to UNSPECIFIED.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ActivityPhase.ActivityPhaseKSerializer::class)
enum class ActivityPhase {
    UNSPECIFIED,
    NOT_STARTED,
    IN_PROGRESS,
    IN_SUBMISSION,
    IN_EVALUATION,
    AWARDED,
    COMPLETED;

    class ActivityPhaseKSerializer : KSerializer<ActivityPhase> {
        /**
         * The primitive string descriptor makes formats write a bare string rather than an enum
         * structure.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ActivityPhase", PrimitiveKind.STRING)

        /**
         * Writes the constant name in lowercase, for example IN_SUBMISSION becomes
         * "in_submission".
         */
        override fun serialize(encoder: Encoder, value: ActivityPhase) =
            encoder.encodeString(value.name.lowercase())

        // Unknown or malformed values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): ActivityPhase {
            return try {
                // Uppercasing makes matching case-insensitive, so "in_submission" and
                // "In_Submission" both give IN_SUBMISSION; valueOf throws when nothing matches,
                // which reaches the catch.
                valueOf(decoder.decodeString().uppercase())
            } catch (ex: Exception) {
                UNSPECIFIED
            }
        }
    }
}
