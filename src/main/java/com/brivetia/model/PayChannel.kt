/*
 * Maps payment channels to and from lowercase JSON strings, using the same case-folding scheme and
 * UNSPECIFIED fallback as OrderState.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = PayChannel.PayChannelKSerializer::class)
enum class PayChannel {
    UNSPECIFIED,
    STRIPE,
    ALIPAY,
    GOOGLE,
    APPLE;

    class PayChannelKSerializer : KSerializer<PayChannel> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("PayChannel", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): PayChannel {
            return try {
                // Uppercasing first makes matching case-insensitive, so "Stripe" and "stripe" both
                // give STRIPE.
                val str = decoder.decodeString().uppercase()
                valueOf(str)
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: PayChannel) {
            // UNSPECIFIED is written as "unspecified", which decodes back to UNSPECIFIED.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
