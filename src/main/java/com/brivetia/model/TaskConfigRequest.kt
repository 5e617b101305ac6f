package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * 任务配置请求
 */
@Serializable
data class TaskConfigRequest(
    val method: String,
    val id: String,
    val scene: String,
    val task: TaskRequest
)
