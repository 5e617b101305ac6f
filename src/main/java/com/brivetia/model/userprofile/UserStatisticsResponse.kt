/*
 * Decodes a user's activity counters from the "stat" JSON object.
 */
package com.brivetia.model.userprofile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserStatisticsResponse(
    @SerialName("inspiration_recreate_count") val inspRecreateCount: Int,
    @SerialName("inspiration_like_count") val inspLikeCount: Int,
    @SerialName("follower_count") val followerCount: Int = 0,
    @SerialName("following_count") val followingCount: Int = 0
)
