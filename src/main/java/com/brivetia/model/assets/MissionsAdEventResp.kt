/*
 * Decodes a missions ad-event response whose four fields are all declared as String, unlike the
 * Int counters in MissionQuotaResp.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults, so each key is required.
 */
@Serializable
data class MissionsAdEventResp(
    @SerialName("ad_token")        val adToken: String,
    @SerialName("remaining_today") val remainingToday: String,
    @SerialName("reward_credits")  val rewardCredits: String,
    @SerialName("no_watermark_url")val noWatermarkUrl: String,
)
