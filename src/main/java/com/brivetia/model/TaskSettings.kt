package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 任务设置
 */
@Serializable
@Parcelize
data class TaskSettings(
    val style: String? = null,
    val duration: Int? = null,
    @SerialName("aspect_ratio")
    val aspectRatio: String? = null,
    val model: String? = null,
    @SerialName("model_version")
    val modelVersion: String? = null,
    val resolution: String? = null,
    @SerialName("movement_amplitude")
    val movementAmplitude: String? = null,
    @SerialName("schedule_mode")
    val scheduleMode: ScheduleMode? = null,
    @SerialName("sample_count")
    val sampleCount: Int? = null,
    @SerialName("use_trial")
    val useTrial: Boolean = false,
    val transition: String? = null
) : Parcelable
