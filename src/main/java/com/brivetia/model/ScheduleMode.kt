/*
 * Defines the schedule modes and a custom serializer that writes each mode as its lowercase
 * modeName and reads it back case-insensitively. toString also returns modeName, so a printed mode
 * matches its serialized form.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ScheduleMode.ScheduleModeKSerializer::class)
enum class ScheduleMode(val modeName: String) {
    UNSPECIFIED("unspecified"),
    NORMAL("normal"),
    NOPEAK("nopeak");

    override fun toString(): String {
        return modeName
    }

    class ScheduleModeKSerializer : KSerializer<ScheduleMode> {

        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ScheduleMode", PrimitiveKind.STRING)

        // Unknown or malformed values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): ScheduleMode {
            return try {
                // Uppercasing maps the serialized value onto the constant name, so "nopeak"
                // becomes "NOPEAK" and valueOf returns NOPEAK. Any string that names no constant
                // makes valueOf throw.
                val uppercase = decoder.decodeString().uppercase()
                ScheduleMode.valueOf(uppercase)
            } catch (e: Exception) {
                ScheduleMode.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: ScheduleMode) {
            encoder.encodeString(value.modeName)
        }

    }

}
