/*
 * Supported currencies, read and written as plain strings by a custom serializer that writes the
 * constant name and reads any letter case, so any unrecognised value decodes without throwing.
 */
package com.brivetia.model

import java.util.Locale

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Currency.CurrencyKSerializer::class)
enum class Currency {
    USD, CNY;

    class CurrencyKSerializer : KSerializer<Currency> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("Currency", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Currency {
            // Unknown or malformed values fall back to USD
            return try {
                // Locale.ROOT keeps the case mapping independent of the device locale, so "usd"
                // becomes "USD" and matches the constant.
                Currency.valueOf(decoder.decodeString().uppercase(Locale.ROOT))
            } catch (e: Exception) {
                Currency.USD
            }
        }

        override fun serialize(encoder: Encoder, value: Currency) {
            // Writes the exact constant name, such as "CNY", which deserialize reads back
            // unchanged.
            encoder.encodeString(value.name)
        }

    }
}
