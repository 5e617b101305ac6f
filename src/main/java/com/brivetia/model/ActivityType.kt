/*
 * Defines the activity types and encodes each as a lowercase string; decoding ignores letter case
 * and falls back to UNSPECIFIED when the text matches no constant.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ActivityType.ActivityTypeKSerializer::class)
enum class ActivityType {
    UNSPECIFIED,
    COMPETITION,
    REGULAR;

    class ActivityTypeKSerializer : KSerializer<ActivityType> {
        /**
         * A primitive string descriptor keeps the encoded form a single string value.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ActivityType", PrimitiveKind.STRING)

        /**
         * COMPETITION is written as "competition" and REGULAR as "regular".
         */
        override fun serialize(encoder: Encoder, value: ActivityType) =
            encoder.encodeString(value.name.lowercase())

        // Unknown or malformed values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): ActivityType {
            return try {
                // Decoding reverses the encoding by uppercasing, so "Regular" gives REGULAR; an
                // unmatched name makes valueOf throw.
                valueOf(decoder.decodeString().uppercase())
            } catch (ex: Exception) {
                UNSPECIFIED
            }
        }
    }
}
