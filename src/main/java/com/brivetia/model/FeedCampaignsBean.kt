/*
 * Describes one feed campaign decoded from JSON, with snake_case keys mapped to Kotlin properties.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Start and end times stay raw strings, and nothing here parses or orders them.
 */
@Serializable
data class FeedCampaignsBean(
    @SerialName("end_time") val endTime: String,
    val id: String,
    @SerialName("is_active") val isActive: Boolean,
    val link: String,
    val name: String,
    @SerialName("start_time") val startTime: String
)
