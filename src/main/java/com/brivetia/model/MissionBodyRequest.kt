/*
 * Carries a nullable mission type as mission_type; with no default, decoding still requires the
 * key.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MissionBodyRequest(
    @SerialName("mission_type")
    val missionType: String?
)
