/*
 * Enum of object kinds whose custom serializer writes each constant as a lowercase JSON string and
 * reads it back by uppercasing.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ObjectType.ObjectTypeKSerializer::class)
enum class ObjectType {
    UNSPECIFIED,
    CREATION,
    TASK,
    MEDIA_ASSET,
    SHORT_FILM,
    SHARE_ELEMENT,
    TUTORIAL,
    IMAGE_ASSET,
    MINI_VIDEO,
    WORK_IMAGE_ASSET,
    WORK_MEDIA_ASSET,
    WORK_SHORT_FILM;

    class ObjectTypeKSerializer : KSerializer<ObjectType> {
        /**
         * Declared as a primitive string, so formats encode the enum as a plain string value
         * rather than a structure.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ObjectType", PrimitiveKind.STRING)

        override fun serialize(
            encoder: Encoder,
            value: ObjectType
        ) {
            // Lowercases the constant name; for example, MEDIA_ASSET is written as "media_asset".
            encoder.encodeString(value.name.lowercase())
        }

        // Unknown or malformed values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): ObjectType =
            try {
                // valueOf is case-sensitive, so uppercasing lets "task", "Task" or "TASK" all
                // resolve to TASK.
                ObjectType.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                UNSPECIFIED
            }
    }
}
