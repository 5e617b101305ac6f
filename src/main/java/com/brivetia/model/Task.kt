/*
 * Defines a task record that kotlinx.serialization decodes and encodes, using snake_case keys for
 * four fields, and that Android can pass between components as a Parcelable through Parcelize.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must appear in decoded input by default, so createdAt is required
 * even though it may be null.
 */
@Serializable
@Parcelize
data class Task(
    var id: String,
    var input: TaskInput? = null,
    var settings: TaskSettings? = null,
    var type: TaskType,

    var state: TaskState,
    var creations: List<Creation>,
    @SerialName("err_code")
    var errCode: String? = null,

    var scene: String? = null,
    @SerialName("created_at")
    var createdAt: String?,
    @SerialName("origin_task_type")
    var originTaskType: TaskType,
    @SerialName("extra_params")
    var extraParams: TaskExtraParams? = null
) : Parcelable
