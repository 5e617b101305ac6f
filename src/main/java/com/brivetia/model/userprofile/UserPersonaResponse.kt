/*
 * Decodes a persona payload into "user" and "stat" parts, either of which may be JSON null.
 */
package com.brivetia.model.userprofile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPersonaResponse(
    @SerialName("user") val userInfo: UserInfo?,
    @SerialName("stat") val userStat: UserStatisticsResponse?
)
