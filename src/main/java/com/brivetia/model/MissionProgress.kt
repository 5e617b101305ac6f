/*
 * Decoded mission progress counters, each read from the snake_case JSON key in its SerialName; all
 * are nullable with null defaults, so a reply missing a key decodes that field as null.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class MissionProgress(
    @SerialName("finished_times")  public val finishedTimes: Int? = null,
    @SerialName("total_times")     public val totalTimes: Int? = null,
    @SerialName("daily_cap")       public val dailyCap: Int? = null,
    @SerialName("streak_days")     public val streakDays: Int? = null,
    @SerialName("max_streak_days") public val maxStreakDays: Int? = null,
)
