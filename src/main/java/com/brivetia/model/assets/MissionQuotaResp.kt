/*
 * Decodes a mission quota response, mapping snake_case JSON keys onto camelCase properties.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must be present.
 */
@Serializable
data class MissionQuotaResp(
    val eligible: Boolean,
    @SerialName("used_today")  val usedToday: Int,
    @SerialName("daily_cap")   val dailyCap: Int,
    @SerialName("award_credit") val awardCredit: Int,
)
