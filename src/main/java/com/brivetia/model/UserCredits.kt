package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * The signed-in user's credit balance (GET /credit/vpp/v1/credits/me), as kept by the session.
 */
@Serializable
data class UserCredits(
    val credits: Long
)
