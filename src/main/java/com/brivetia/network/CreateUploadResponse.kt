package com.brivetia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 创建上传任务响应
 */
@Serializable
data class CreateUploadResponse(
    /**
     * 上传任务 ID
     */
    val id: String,
    
    /**
     * 上传 URL
     */
    @SerialName("put_url")
    val putUrl: String,
    
    /**
     * 任务过期时间
     */
    @SerialName("expires_at")
    val expiresAt: String
)
