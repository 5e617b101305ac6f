/*
 * Maps the snake_case JSON keys to a submit flag and two integer credit amounts, cost and current.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskCredits(
    @SerialName("can_submit") val canSubmit: Boolean,
    @SerialName("cost_credits") val costCredits: Int,
    @SerialName("current_credits") val currentCredits: Int
)
