/*
 * Carries template types as strings through kotlinx.serialization: decoding ignores letter case
 * and turns unknown input into UNSPECIFIED, and encoding writes the lower-case name.
 */
package com.brivetia.model.template

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(TemplateTypesEnum.TemplateTypesEnumSerializer::class)
enum class TemplateTypesEnum {

    UNSPECIFIED,
    IMAGE,
    VIDEO;


    class TemplateTypesEnumSerializer : KSerializer<TemplateTypesEnum> {
        override val descriptor = PrimitiveSerialDescriptor("TemplateTypesEnum", PrimitiveKind.STRING)
        override fun deserialize(decoder: Decoder): TemplateTypesEnum {

            return try {
                // Upper-casing lets "Video" and "video" both match VIDEO.
                valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                // Unknown names such as "gif", or a failed string decode, fall back here instead
                // of throwing.
                return UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: TemplateTypesEnum): kotlin.Unit {
            return encoder.encodeString((value.name.lowercase()))
        }
    }
}
