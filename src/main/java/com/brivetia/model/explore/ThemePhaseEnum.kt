/*
 * Names the stage a theme is in and maps each stage to and from a lowercase string. When a value
 * cannot be read, it becomes UNSPECIFIED, so one bad field does not fail the decode.
 */
package com.brivetia.model.explore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ThemePhaseEnum.ThemePhaseEnumKSerializer::class)
enum class ThemePhaseEnum {
    UNSPECIFIED,
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED;

    class ThemePhaseEnumKSerializer : KSerializer<ThemePhaseEnum> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ThemePhaseEnum", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ThemePhaseEnum) {
            // Only the case changes; underscores stay, so IN_PROGRESS is written as "in_progress".
            encoder.encodeString(value.name.lowercase())
        }

        override fun deserialize(decoder: Decoder): ThemePhaseEnum {
            return try {
                // "Completed" upper-cases to COMPLETED. "in-progress" with a hyphen matches no
                // constant, so valueOf throws and the catch handles it.
                ThemePhaseEnum.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                // Unknown names and decoder failures, such as a missing string, both land here as
                // UNSPECIFIED.
                ThemePhaseEnum.UNSPECIFIED
            }
        }
    }
}
