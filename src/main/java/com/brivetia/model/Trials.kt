/*
 * Holds a serializable data class that maps snake_case JSON keys onto a trial allowance: remaining
 * count, model versions, task types, an optional validity window and extra optional settings.
 */
package com.brivetia.model

import kotlinx.datetime.Instant as u3007O8
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.datetime.serializers.InstantIso8601Serializer as InstantSerializer

/**
 * Fields with a null default may be missing from input. taskTypes has no default, so under default
 * Json settings its key must be present, though it can be null. validFrom and validTo are read and
 * written as ISO-8601 strings.
 */
@Serializable
data class Trials(
    @SerialName("remaining_times") val remainingTimes: Int,
    @SerialName("model_versions") val modelVersions: List<String>,
    @SerialName("task_types") val taskTypes: List<String>?,
    @SerialName("valid_from") @Serializable(with = InstantSerializer::class) val validFrom: u3007O8? = null,
    @SerialName("valid_to") @Serializable(with = InstantSerializer::class) val validTo: u3007O8? = null,
    @SerialName("badge_base") val badgeBase: BadgeBase? = null,
    @SerialName("transitions") val transitions: List<String>? = null,
    @SerialName("default_sample_count") val defaultSampleCount: Int? = null
)
