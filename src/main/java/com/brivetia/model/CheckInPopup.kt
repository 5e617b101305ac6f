package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 签到弹窗数据模型
 */
@Serializable
data class CheckInPopup(
    /** 今天是否可以签到 */
    @SerialName("can_claim_today")
    val canClaimToday: Boolean,
    
    /** 当前签到天 */
    @SerialName("current_day")
    val currentDay: Int,
    
    /** 奖励列表 */
    val rewards: List<CheckInReward>
) {
    /**
     * 已领取奖励的天数
     */
    fun continuousDays(): Int = rewards.count { it.claimed }
    
    /**
     * 总签到天数
     */
    fun totalDays(): Int = rewards.size
}
