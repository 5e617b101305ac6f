package com.brivetia.model.userprofile

import kotlinx.serialization.Serializable

/**
 * 获取用户统计数据
 */
@Serializable
data class MineStatisticResponse(
    val stat: UserStatisticsResponse = UserStatisticsResponse(0, 0, 0, 0)
)
