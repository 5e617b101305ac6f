/*
 * Maps each plan to a wire name and converts both ways for kotlinx.serialization. Encoding writes
 * typeName, and decoding matches it without regard to case and never throws, returning FREE for
 * anything unmatched.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = PlanType.PlanTypeKSerializer::class)
enum class PlanType (val typeName: String) {
    STANDARD("standard_v2"),
    PREMIUM("premium_v2"),
    ULTIMATE("ultimate_v2"),
    FREE("free");

    companion object {
        private val cachedSerializer by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
            PlanTypeKSerializer()
        }

        /**
         * Matches typeName, not the constant name, ignoring case: "Premium_V2" gives PREMIUM,
         * while "premium" gives null.
         */
        fun fromString(value: String): PlanType? =
            entries.find { it.typeName.equals(value, ignoreCase = true) }

    }

    class PlanTypeKSerializer : KSerializer<PlanType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PlanType", PrimitiveKind.STRING)

        // Unknown or unreadable values fall back to FREE.
        override fun deserialize(decoder: Decoder): PlanType {
            return try {
                // Uppercasing leaves the result unchanged, because fromString already ignores
                // case.
                val string = decoder.decodeString().uppercase()
                fromString(string) ?: FREE
            } catch (e: Exception) {
                FREE
            }
        }

        override fun serialize(encoder: Encoder, value: PlanType) {
            // Writes typeName rather than the constant name, so encoded values decode back to the
            // same constant.
            encoder.encodeString(value.typeName)
        }
    }
}
