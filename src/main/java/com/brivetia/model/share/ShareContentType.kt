/*
 * Defines share content types and serializes them by constant name through a custom serializer.
 * Writing uses the exact name, while reading uppercases the input first, so "video", "Video" and
 * "VIDEO" all decode to VIDEO. Empty, unmatched or undecodable text becomes UNSPECIFIED.
 */
package com.brivetia.model.share

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 分享内容类型
 */
@Serializable(with = ShareContentType.ShareContentTypeSerializer::class)
enum class ShareContentType {
    /** 卡片 */
    CARD,
    /** 文本 */
    TEXT,
    /** 图片 */
    PICTURE,
    /** 视频 */
    VIDEO,
    /** 未定义 */
    UNSPECIFIED;

    companion object {
    }

    object ShareContentTypeSerializer : KSerializer<ShareContentType> {

        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ShareContentType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): ShareContentType {
            return try {
                val string = decoder.decodeString()
                if (string.isEmpty()) return UNSPECIFIED

                ShareContentType.values().find {
                    // String.uppercase() is locale-independent, so "card" always becomes "CARD"
                    // and matches CARD on any device locale.
                    it.name == string.uppercase()
                } ?: UNSPECIFIED
            } catch (e: Exception) {
                // Any exception thrown while decoding yields UNSPECIFIED rather than reaching the
                // caller.
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: ShareContentType) {
            // This writes uppercase names such as "PICTURE", which deserialize accepts back
            // unchanged.
            encoder.encodeString(value.name)
        }
    }
}
