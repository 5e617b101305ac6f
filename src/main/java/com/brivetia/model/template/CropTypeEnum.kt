/*
 * Lists three crop modes and serializes them as strings through a custom serializer: values are
 * written as lowercase names and read back case-insensitively.
 */
package com.brivetia.model.template

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = CropTypeEnum.CropTypeEnumSerializer::class)
enum class CropTypeEnum {

    UNSPECIFIED,

    FORCE,

    ACTIVE;


    class CropTypeEnumSerializer : KSerializer<CropTypeEnum> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("VisibleStyle", PrimitiveKind.STRING)

        // Unknown values fall back to UNSPECIFIED instead of failing
        override fun deserialize(decoder: Decoder): CropTypeEnum {
            return try {
                // Uppercasing lets "force" or "Force" both resolve to FORCE.
                CropTypeEnum.valueOf(decoder.decodeString().uppercase())
            } catch (ex: Exception) {
                // The catch also covers a failing decodeString, not only an unmatched name.
                CropTypeEnum.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: CropTypeEnum) {
            // ACTIVE is written as "active", which the uppercase step on read maps back to ACTIVE.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
