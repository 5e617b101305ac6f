/*
 * Holds a third-party login request for kotlinx.serialization: an app type and code, plus optional
 * invite data.
 */
package com.brivetia.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Invite fields map to snake_case JSON keys and default to null, so input may omit them.
 */
@Serializable
data class ThirdPartyLoginVO(
    val app: AppTypeEnum,
    val code: String,
    @SerialName("invite_code") val inviteCode: String? = null,
    @SerialName("inviter_id") val inviterId: String? = null,
    @SerialName("invite_extra") val inviteExtra: InviteExtra? = null
)
