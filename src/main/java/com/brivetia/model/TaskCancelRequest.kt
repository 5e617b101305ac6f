package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * 任务取消请求
 */
@Serializable
data class TaskCancelRequest(
    val id: String
)
