/*
 * Holds one decoded challenge-sharing response: kotlinx.serialization maps each snake_case JSON
 * key named in @SerialName to a camelCase property of this immutable data class.
 */
package com.brivetia.model.share

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key absent from the JSON decodes to null, 0 or false instead
 * of failing. Times and status stay raw strings, left unparsed here.
 */
@Serializable
data class UserShareViralChlgResponse(
    @SerialName("challenge_id")
    val challengeId: String? = null,
    @SerialName("challenge_name")
    val challengeName: String? = null,
    @SerialName("challenge_description")
    val challengeDescription: String? = null,
    @SerialName("share_url")
    val shareUrl: String? = null,
    @SerialName("share_title")
    val shareTitle: String? = null,
    @SerialName("share_content")
    val shareContent: String? = null,
    @SerialName("cover_uri")
    val coverUri: String? = null,
    @SerialName("status")
    val status: String? = null,
    @SerialName("start_time")
    val startTime: String? = null,
    @SerialName("end_time")
    val endTime: String? = null,
    @SerialName("reward_info")
    val rewardInfo: RewardInfo? = null,
    @SerialName("participation_count")
    val participationCount: Int = 0,
    @SerialName("is_participated")
    val isParticipated: Boolean = false
)
