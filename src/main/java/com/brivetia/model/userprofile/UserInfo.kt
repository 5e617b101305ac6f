package com.brivetia.model.userprofile

import com.brivetia.model.Background
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户信息模型
 */
@Serializable
data class UserInfo(
    @SerialName("user_id") val id: String,
    @SerialName("nick_name") val nickName: String? = null,
    val avatar: String? = null,
    val biography: String? = null,
    val background: Background? = null,
    @SerialName("is_following") val isFollowing: Boolean? = null,
    @SerialName("is_mutual") val isMutual: Boolean? = null
)
