/*
 * Serializable task request where every serialized field may be null or omitted; isInspireMe is
 * transient, so it is never written or read, and extraParams maps to the extra_params key.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class TaskHDRequest(
    val input: TaskInput? = null,
    val settings: TaskSettings? = null,

    val type: TaskType?= null,

    @Transient
    val isInspireMe : Boolean= false,
    @SerialName("extra_params")
    val extraParams: TaskExtraParams?= null,
)
