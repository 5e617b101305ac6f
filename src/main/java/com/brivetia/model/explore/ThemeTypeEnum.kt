/*
 * Names the kind of prompt a theme uses and maps each kind to and from a lowercase string. When a
 * value cannot be read, it becomes UNSPECIFIED, so the surrounding object still decodes.
 */
package com.brivetia.model.explore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ThemeTypeEnum.ThemeTypeEnumKSerializer::class)
enum class ThemeTypeEnum {
    UNSPECIFIED,
    PRESET_PROMPT,
    THEMED_PROMPT;

    class ThemeTypeEnumKSerializer : KSerializer<ThemeTypeEnum> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ThemeTypeEnum", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ThemeTypeEnum) {
            // PRESET_PROMPT is written as "preset_prompt"; the underscore is kept and only the
            // case is lowered.
            encoder.encodeString(value.name.lowercase())
        }

        override fun deserialize(decoder: Decoder): ThemeTypeEnum {
            return try {
                // "Themed_Prompt" upper-cases to THEMED_PROMPT. "themedprompt" without the
                // underscore matches nothing, so valueOf throws.
                ThemeTypeEnum.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                // Any exception from decoding or matching falls back to UNSPECIFIED here.
                ThemeTypeEnum.UNSPECIFIED
            }
        }
    }
}
