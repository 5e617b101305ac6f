/*
 * Carries the visible step styles as strings through kotlinx.serialization, ignoring letter case
 * on read and falling back to UNSPECIFIED for anything it cannot match; writes use the lower-case
 * name.
 */
package com.brivetia.model.template

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(VisibleStyle.VisibleStyleKSerializer::class)
enum class VisibleStyle {

    UNSPECIFIED,
    MULTI_STEP,
    SINGLE_STEP,
    STEP_MERGE_IMAGE,
    STEP_SINGLE_IMAGE,
    STEP_MULTI_IMAGE;

    class VisibleStyleKSerializer : KSerializer<VisibleStyle> {
        override val descriptor =
            PrimitiveSerialDescriptor("VisibleStyle", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): VisibleStyle {

            return try {
                // Underscores survive the case change, so "step_merge_image" becomes
                // STEP_MERGE_IMAGE.
                valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                return UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: VisibleStyle): kotlin.Unit {
            // SINGLE_STEP is written as "single_step", which the deserializer maps back to
            // SINGLE_STEP.
            return encoder.encodeString((value.name.lowercase()))
        }
    }
}
