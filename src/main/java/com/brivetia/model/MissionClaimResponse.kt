/*
 * Decoded reply to a mission claim; every field defaults to null, so a reply missing any key still
 * decodes.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class MissionClaimResponse(
    @SerialName("reward_credits") public val rewardCredits: Int? = null,
    public val status: String? = null,
    public val progress: MissionProgress? = null,
)
