package com.brivetia.model.share

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 分享数据
 */
@Serializable
data class ShareDataResponse(
    @SerialName("title")
    val title: String? = null,

    @SerialName("content")
    val content: String? = null,

    @SerialName("cover_uri")
    val icon: String? = null,

    @SerialName("uri")
    val shareUrl: String? = null,

    @SerialName("share_id")
    val shareId: String? = null,

    val type: ShareContentType,

    @Serializable(with = ShareMethod.ShareMethodTypeSerializer::class)
    val method: ShareMethod
) {
    /**
     * 获取安全的 shareUrl（非空）
     */
    fun getShareUrlSafely(): String = shareUrl ?: ""

    /**
     * 检查数据是否有效
     */
    fun isValid(): Boolean = !shareUrl.isNullOrEmpty()
}
