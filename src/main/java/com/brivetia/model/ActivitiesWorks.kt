package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ===== 活动接口模型 =====
@Serializable
data class ActivitiesWorks(
    @SerialName("activity_id")
    val activityId: String
)
