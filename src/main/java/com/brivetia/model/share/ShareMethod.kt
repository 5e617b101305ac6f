/*
 * Defines the share methods and a string serializer for them. It writes each constant's name and
 * maps empty, unknown or unreadable input to UNSPECIFIED rather than failing.
 */
package com.brivetia.model.share

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ShareMethod.ShareMethodTypeSerializer::class)
enum class ShareMethod {
    SDK_SHARE,
    SYSTEM_SHARE,
    UNSPECIFIED;

    object ShareMethodTypeSerializer : KSerializer<ShareMethod> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ShareMethod", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ShareMethod) {
            encoder.encodeString(value.name)
        }

        override fun deserialize(decoder: Decoder): ShareMethod {
            return try {
                val string = decoder.decodeString()
                if (string.isEmpty()) {
                    UNSPECIFIED
                } else {
                    // Input is upper-cased before matching, so "system_share" decodes to
                    // SYSTEM_SHARE, while an unknown string such as "email" falls back to
                    // UNSPECIFIED.
                    ShareMethod.values().firstOrNull { it.name == string.uppercase() } ?: UNSPECIFIED
                }
            } catch (e: Exception) {
                // Any exception thrown while decoding also yields UNSPECIFIED, so this field's
                // errors do not propagate to the caller.
                UNSPECIFIED
            }
        }
    }
}
