package com.brivetia.model.share

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 奖励信息
 */
@Serializable
data class RewardInfo(
    /** 奖励类型 */
    @SerialName("reward_type")
    val rewardType: String? = null,
    /** 奖励值 */
    @SerialName("reward_value")
    val rewardValue: String? = null,
    /** 奖励描述 */
    @SerialName("reward_description")
    val rewardDescription: String? = null
)
