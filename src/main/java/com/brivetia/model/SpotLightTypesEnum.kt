/*
 * Lists the kinds of spotlight and converts each one to and from a lowercase string through its
 * own serializer, so the constant names are also the stored values.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = SpotLightTypesEnum.SpotLightTypesEnumKSerializer::class)
enum class SpotLightTypesEnum {
    /**
     * Renaming a constant changes the string it reads and writes.
     */
    UNSPECIFIED, PRESET_PROMPT, THEMED_EVENT, USER_GUIDE;
    class SpotLightTypesEnumKSerializer : KSerializer<SpotLightTypesEnum> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("SpotLightTypesEnum", PrimitiveKind.STRING)

        /**
         * THEMED_EVENT is written as "themed_event".
         */
        override fun serialize(encoder: Encoder, value: SpotLightTypesEnum) =
            encoder.encodeString(value.name.lowercase())

        // Unknown values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): SpotLightTypesEnum {
            return try {
                // Uppercasing lets any letter case match, so "Preset_Prompt" decodes to
                // PRESET_PROMPT; a string that matches no constant makes valueOf throw.
                decoder.decodeString().uppercase().let { valueOf(it) }
            }catch (e: Exception){
                SpotLightTypesEnum.UNSPECIFIED
            }
        }
    }

}
