/*
 * Maps order statuses to and from lowercase JSON strings through a custom serializer attached to
 * the enum. Decoding uppercases the text and looks up the constant by name, while encoding
 * lowercases the constant name.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = OrderState.OrderStateKSerializer::class)
enum class OrderState {
    PENDING,
    SUCCESS,
    CLOSED,
    UNSPECIFIED;

    class OrderStateKSerializer : KSerializer<OrderState> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OrderState", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): OrderState {
            return try {
                // Uppercase: from JSON "success" to Enum "SUCCESS"
                val str = decoder.decodeString().uppercase()
                valueOf(str)
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: OrderState) {
            // Lowercase: from Enum "SUCCESS" to JSON "success"
            encoder.encodeString(value.name.lowercase())
        }
    }
}
