/*
 * Holds two optional reward strings read from snake_case JSON keys; missing keys default to null.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaData(
    @SerialName("daily_login_reward")
    val dailyLoginReward: String? = null,
    
    @SerialName("new_user_reward")
    val newUserReward: String? = null
)
