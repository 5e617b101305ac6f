package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * The signed-in user's credit balance (GET /credit/vpp/v1/credits/me), as kept by the session,
 * with its free, subscribed and purchased parts (the credits records screen).
 */
@Serializable
data class UserCredits(
    val credits: Long,
    val credits_free: Long = 0,
    val credits_subscribed: Long = 0,
    val credits_purchased: Long = 0
)
