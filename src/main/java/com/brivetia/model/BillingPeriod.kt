/*
 * Maps billing periods to lowercase strings for kotlinx.serialization, and falls back to
 * UNSPECIFIED for unknown input.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = BillingPeriod.BillingPeriodKSerializer::class)
enum class BillingPeriod {
    MONTHLY, YEARLY, ONE_TIME, UNSPECIFIED;

    internal class BillingPeriodKSerializer : KSerializer<BillingPeriod> {
        /**
         * Writes the lowercase name, so ONE_TIME is written as "one_time".
         */
        override fun serialize(encoder: Encoder, value: BillingPeriod) =
            encoder.encodeString(value.name.lowercase())
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BillingPeriod", PrimitiveKind.STRING)
        /**
         * Upper-cases the decoded text, so "yearly" or "Yearly" both give YEARLY. Any name that
         * valueOf rejects, such as "weekly", becomes UNSPECIFIED instead of failing the whole
         * decode.
         */
        override fun deserialize(decoder: Decoder): BillingPeriod =
            try { BillingPeriod.valueOf(decoder.decodeString().uppercase()) } catch (e: Exception) { BillingPeriod.UNSPECIFIED }
    }

}
