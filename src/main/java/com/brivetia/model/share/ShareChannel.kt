/*
 * Defines the share channels and reads and writes them as strings through a custom serializer.
 * Each constant's toString text is its wire form in both directions: serialize writes it and
 * deserialize looks it up. Editing a toString value therefore changes both what is written and
 * what is accepted. getChannelName is a separate naming that does not round-trip.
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
 * 分享渠道
 */
@Serializable(with = ShareChannel.ShareChannelTypeSerializer::class)
enum class ShareChannel {
    /** 微信好友 */
    WECHAT_MESSAGE,
    /** 微信朋友圈 */
    WECHAT_TIMELINE,
    /** X */
    TWITTER_POST,
    /** Instagram */
    INSTAGRAM,
    /** 复制链接 */
    COPY_LINK,
    /** 反馈 */
    FEED_BACK,
    /** 系统分享 */
    SYSTEM_SHARE,
    /** 未知 */
    UNKNOWN;

    /**
     * INSTAGRAM, FEED_BACK and UNKNOWN all fall to the else branch and return "unspecified", so
     * this name cannot be mapped back to one constant.
     */
    fun getChannelName(): String {
        return when (this) {
            WECHAT_MESSAGE -> "wechat_friends"
            WECHAT_TIMELINE -> "wechat_moments"
            TWITTER_POST -> "x"
            COPY_LINK -> "copylink"
            SYSTEM_SHARE -> "more"
            else -> "unspecified"
        }
    }

    /**
     * This has no else branch, so a new constant does not compile until it is given its wire text
     * here.
     */
    override fun toString(): String {
        return when (this) {
            WECHAT_MESSAGE -> "wechat_message"
            WECHAT_TIMELINE -> "wechat_timeline"
            TWITTER_POST -> "twitter_post"
            COPY_LINK -> "copy_link"
            SYSTEM_SHARE -> "more"
            INSTAGRAM -> "instagram"
            FEED_BACK -> "feedback"
            UNKNOWN -> "unspecified"
        }
    }

    companion object {
    }

    /**
     * 自定义序列化器
     */
    object ShareChannelTypeSerializer : KSerializer<ShareChannel> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ShareChannel", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): ShareChannel {
            return try {
                val string = decoder.decodeString()
                if (string.isEmpty()) return UNKNOWN

                // Matching is exact and case-sensitive: "copy_link" gives COPY_LINK, while
                // "COPY_LINK" or "copylink" give UNKNOWN.
                ShareChannel.values()
                    .find { it.toString() == string }
                    ?: UNKNOWN
            } catch (e: Exception) {
                // Any exception during decoding becomes UNKNOWN instead of failing the enclosing
                // object.
                UNKNOWN
            }
        }

        override fun serialize(encoder: Encoder, value: ShareChannel) {
            encoder.encodeString(value.toString())
        }
    }
}
