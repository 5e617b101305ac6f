package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One activity (campaign) as the activity detail endpoint returns it. startTime and endTime are
 * epoch seconds; allowTypes lists the kinds of work a submission may be.
 */
@Serializable
data class ActivityDetail(
    val title: String = "",
    val subtitle: String = "",
    val content: String = "",
    @SerialName("cover_uri") val coverUri: String? = null,
    val type: ActivityType = ActivityType.UNSPECIFIED,
    val phase: ActivityPhase = ActivityPhase.UNSPECIFIED,
    @SerialName("start_time") val startTime: Long = 0,
    @SerialName("end_time") val endTime: Long = 0,
    @SerialName("allow_types") val allowTypes: List<AllowTypesEnum>? = null,
)
