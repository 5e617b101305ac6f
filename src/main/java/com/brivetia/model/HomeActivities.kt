/*
 * Models one page of activities decoded from JSON with kotlinx.serialization, where @SerialName
 * maps snake_case keys to camelCase properties.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default or is nullable, so a missing or null key, such as next_page_token,
 * makes decoding fail.
 */
@Serializable
data class HomeActivities(
    val activities: List<Activity>,
    @SerialName("next_page_token")
    val nextPageToken: String
) {
    /**
     * startTime and endTime are kept as raw strings, so no time format is checked here.
     */
    @Serializable
    data class Activity(
        val content: String,
        @SerialName("cover_uri")
        val coverUri: String,
        @SerialName("creator_id")
        val creatorId: String,
        @SerialName("end_time")
        val endTime: String,
        val id: String,
        @SerialName("operator_id")
        val operatorId: String,
        val phase: String,
        val rank: Int,
        @SerialName("start_time")
        val startTime: String,
        val subtitle: String,
        val title: String,
        val type: String
    )
}
