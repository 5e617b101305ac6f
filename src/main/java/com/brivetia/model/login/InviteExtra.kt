/*
 * Holds optional invite details under the snake_case key invite_biz_type.
 */
package com.brivetia.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InviteExtra(
    @SerialName("invite_biz_type")
    val inviteBizType: String? = null,
)
