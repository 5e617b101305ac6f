/*
 * Converts subscription states to and from JSON strings with the serializer nested in the enum.
 * Incoming text is uppercased before lookup, and outgoing values use the lowercase constant name,
 * so every constant survives an encode and decode round trip unchanged.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = SubscribeStatus.SubscribeStatusKSerializer::class)
enum class SubscribeStatus {
    UNSPECIFIED,
    ACTIVE,
    CHANGE,
    CANCELED,
    FROZEN,
    EXPIRED;

    class SubscribeStatusKSerializer : KSerializer<SubscribeStatus> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("SubscribeStatus", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): SubscribeStatus {
            return try {
                // Example: "canceled" and "Canceled" both give CANCELED, while "cancelled" matches
                // no constant.
                SubscribeStatus.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                // Unknown or unreadable statuses fall back to UNSPECIFIED instead of throwing.
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: SubscribeStatus) {
            encoder.encodeString(value.name.lowercase())
        }
    }

}
