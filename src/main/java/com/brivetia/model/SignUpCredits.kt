/*
 * Holds five credit amounts decoded by kotlinx.serialization from snake_case keys into Int
 * properties.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is absent.
 */
@Serializable
data class SignUpCredits(
    @SerialName("every_day_credits_free")
    val everyDayCreditsFree: Int,
    @SerialName("every_day_credits_subscribed")
    val everyDayCreditsSubscribed: Int,
    @SerialName("invites_credits")
    val invitesCredits: Int,
    @SerialName("sign_up_credits")
    val signUpCredits: Int,
    @SerialName("download_app_credits")
    val downloadAppCredits: Int
)
