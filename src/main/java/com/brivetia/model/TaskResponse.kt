/*
 * Holds one task record decoded with kotlinx.serialization, mapping snake_case JSON keys onto
 * properties.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing type, state or originTaskType fall back to UNSPECIFIED; under default Json settings,
 * nullable fields without defaults must still be present, even as null.
 */
@Serializable
data class TaskResponse(
    val id: String,
    val input: TaskInput?,
    val settings: TaskSettings?,
    val type: TaskType = TaskType.UNSPECIFIED,
    val state: TaskState = TaskState.UNSPECIFIED,
    val creations: List<Creation>?,
    @SerialName("err_code") val errCode: String?,
    val scene: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("origin_task_type") val originTaskType: TaskType = TaskType.UNSPECIFIED,
) {
}
