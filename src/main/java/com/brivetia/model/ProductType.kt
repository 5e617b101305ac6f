/*
 * Lists the product kinds with lowercase wire names, plus a string serializer that converts names
 * by changing case and tolerates unrecognised input.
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
enum class ProductType {
    @SerialName("unspecified")
    UNSPECIFIED,

    @SerialName("subscription")
    SUBSCRIPTION,

    @SerialName("pass")
    PASS,

    @SerialName("credits_purchase")
    CREDITS_PURCHASE;

    // Lenient serializer: unknown values fall back to UNSPECIFIED
    class ProductTypeKSerializer : KSerializer<ProductType> {
        /**
         * A primitive string descriptor means the product type is encoded as a bare string, not an
         * object.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ProductType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): ProductType {
            return try {
                // Uppercasing turns a wire name into a constant name, for example
                // "credits_purchase" becomes "CREDITS_PURCHASE", which valueOf resolves to
                // CREDITS_PURCHASE.
                val value = decoder.decodeString().uppercase()
                ProductType.valueOf(value)
            } catch (e: Exception) {
                // Any exception lands here, including one thrown by decodeString itself, not only
                // an unmatched name.
                ProductType.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: ProductType) {
            // Lowercasing the constant name reproduces its SerialName, for example PASS becomes
            // "pass", so encoding and decoding match.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
