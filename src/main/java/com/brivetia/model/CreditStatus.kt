/*
 * Carries a credit check result, decoded from snake_case JSON keys through kotlinx.serialization.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless all three keys are present.
 */
@Serializable
data class CreditStatus(
    @SerialName("cost_credits") val costCredits: Int,
    @SerialName("can_submit") val canSubmit: Boolean,
    @SerialName("current_credits") val currentCredits: Int,
)
