package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * 连接初始化 ACK 的 Payload
 */
@Serializable
data class ConnInitAckPayload(
    val success: Boolean?,
    val server_timestamp: Long?
)
