/*
 * Serializable request payload with a required input and type, plus optional settings and extra
 * parameters.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * Settings and extraParams default to null, so input may omit them.
 */
@Serializable
data class TaskRequest(
    val input: TaskInputRequest,
    val settings: TaskSettingsRequest? = null,
    val type: String,
    val extraParams: TaskExtraParams? = null
)
