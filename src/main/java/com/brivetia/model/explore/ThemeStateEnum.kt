/*
 * Names whether a theme is online or offline and maps each state to and from a lowercase string.
 * When a value cannot be read, it becomes UNSPECIFIED instead of throwing.
 */
package com.brivetia.model.explore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ThemeStateEnum.ThemeStateEnumKSerializer::class)
enum class ThemeStateEnum {
    UNSPECIFIED,
    OFFLINE,
    ONLINE;

    class ThemeStateEnumKSerializer : KSerializer<ThemeStateEnum> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ThemeStateEnum", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ThemeStateEnum) {
            // ONLINE is written as "online". Every constant, including UNSPECIFIED, survives a
            // round trip through deserialize.
            encoder.encodeString(value.name.lowercase())
        }

        override fun deserialize(decoder: Decoder): ThemeStateEnum {
            return try {
                // Input is upper-cased without regard to locale, so "Offline" gives OFFLINE. Names
                // outside the three constants make valueOf throw.
                ThemeStateEnum.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                // The catch covers both unmatched names and decoder errors, and returns
                // UNSPECIFIED for either.
                ThemeStateEnum.UNSPECIFIED
            }
        }
    }
}
