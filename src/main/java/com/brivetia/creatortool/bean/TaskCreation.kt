/*
 * Pairs a task's type and mutable state with its sample count, an optional creation and optional
 * upscale text.
 */
package com.brivetia.creatortool.bean

import com.brivetia.model.Creation
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType

data class TaskCreation(
    val type: TaskType,
    var state: TaskState,
    val sampleCount: Int,
    val creation: Creation?,
    val upscaleStr: String? = null,
)
