/*
 * Enumerates six style values and binds a custom serializer through the annotation, so every value
 * of this type is stored as a single string rather than through the default enum encoding.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = VisibleStyle.VisibleStyleKSerializer::class)
enum class VisibleStyle {
    UNSPECIFIED,
    MULTI_STEP,
    SINGLE_STEP,
    STEP_MERGE_IMAGE,
    STEP_SINGLE_IMAGE,
    STEP_MULTI_IMAGE;

    // Written as lowercase names; unknown values read back as UNSPECIFIED.
    class VisibleStyleKSerializer : KSerializer<VisibleStyle> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("VisibleStyle", PrimitiveKind.STRING)
        override fun deserialize(decoder: Decoder): VisibleStyle {
            return try {
                // Upper-casing before valueOf makes reading case-insensitive, e.g.
                // "step_merge_image" and "Step_Merge_Image" both give STEP_MERGE_IMAGE.
                VisibleStyle.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                VisibleStyle.UNSPECIFIED
            }
        }
        override fun serialize(encoder: Encoder, value: VisibleStyle) {
            encoder.encodeString(value.name.lowercase())
        }
    }
}
