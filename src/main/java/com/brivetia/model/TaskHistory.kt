/*
 * Serializable page of tasks with a total count, where nextPage falls back to -1 when missing.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class TaskHistory(
    val total: Long,
    val nextPage: Int = -1,
    val tasks: List<Task>,
    val traceId: String?= null,
)
