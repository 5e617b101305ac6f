/*
 * Carries login fields for kotlinx.serialization, mapping camelCase properties to snake_case JSON
 * keys where SerialName is given.
 */
package com.brivetia.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three invite fields default to null, so decoding accepts input that omits them.
 */
@Serializable
data class LoginVO(
    @SerialName("id_type")
    val idType: String,
    val identity: String,
    @SerialName("auth_type")
    val authType: String,
    val credential: String,
    @SerialName("invite_code")
    val inviteCode: String? = null,
    @SerialName("inviter_id")
    val inviterId: String? = null,
    @SerialName("invite_extra")
    val inviteExtra: InviteExtra? = null
)
