/*
 * Lists remix modes that are serialized as lowercase strings through a custom serializer. Decoding
 * uppercases the input before the name lookup, so "style_transfer" maps to STYLE_TRANSFER.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = RemixMode.RemixModeKSerializer::class)
enum class RemixMode {
        UNSPECIFIED,
        REPLACE,
        ADD,
        EXTEND,
        STYLE_TRANSFER;
        class RemixModeKSerializer : KSerializer<RemixMode> {
                override val descriptor = PrimitiveSerialDescriptor("RemixMode", PrimitiveKind.STRING)
                // Unknown or malformed values fall back to UNSPECIFIED
                override fun deserialize(decoder: Decoder) = try { valueOf(decoder.decodeString().uppercase()) } catch (_:Exception) { UNSPECIFIED }
                /**
                 * Writing lowercase names lets serialize and deserialize round-trip: ADD becomes
                 * "add" and decodes back to ADD.
                 */
                override fun serialize(encoder: Encoder, value: RemixMode) { encoder.encodeString(value.name.lowercase()) }
        }
}
