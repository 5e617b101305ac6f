package com.brivetia.model.share

import kotlinx.serialization.Serializable

/**
 * 分享入口
 */
@Serializable
data class ShareEntrance(
    val text: String? = null,
    val icon: String? = null
)
