/*
 * Stores the enum as a lowercase string. Decoding is case-insensitive, and any unknown text
 * becomes UNSPECIFIED instead of failing.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = CropTypeEnum.CropTypeEnumSerializer::class)
enum class CropTypeEnum {
    UNSPECIFIED, FORCE, ACTIVE;

    class CropTypeEnumSerializer : KSerializer<CropTypeEnum> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("VisibleStyle", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): CropTypeEnum {
            return try {
                // "Force" uppercases to FORCE; "other" makes valueOf throw, which yields
                // UNSPECIFIED.
                CropTypeEnum.valueOf(decoder.decodeString().uppercase())
            } catch (exception: Exception) {
                CropTypeEnum.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: CropTypeEnum) {
            // FORCE encodes as "force", which decodes back to FORCE.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
