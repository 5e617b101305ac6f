/*
 * Serializable pairing of a credit cost with an optional BriefTaskInput, read from snake_case JSON
 * keys.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CostConfig(
    @SerialName("cost_credits") val costCredits: Int,
    @SerialName("task_input") val taskInput: BriefTaskInput?,
)
