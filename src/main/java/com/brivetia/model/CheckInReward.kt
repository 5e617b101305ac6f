package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * 签到奖励模型
 */
@Serializable
data class CheckInReward(
    /** 是否已领取 */
    val claimed: Boolean,
    
    /** 奖励积分 */
    val credits: Int,
    
    /** 第几天签到 */
    val day: Int
)
