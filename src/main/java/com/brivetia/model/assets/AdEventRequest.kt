/*
 * Serializable body for one ad event, sent with snake_case JSON keys; only creationId may be null.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdEventRequest(
    @SerialName("mission_type")
    val missionType: String,
    val event: String,
    @SerialName("ad_token")
    val adToken: String,
    @SerialName("creation_id")
    val creationId: String?
) {
    companion object {
        /**
         * Always sets event to "started" and leaves adToken blank, so callers give only the
         * creation id and optionally the mission type.
         */
        fun createForAdToken(missionType: String = "watch_ad_watermark", creationId: String?): AdEventRequest {
            return AdEventRequest(
                missionType = missionType,
                event = "started",
                adToken = "",
                creationId = creationId
            )
        }
    }
}
