/*
 * Holds the settings of one generation task as an immutable value; type, counts, duration and
 * model settings must be given, while style, aspect ratio and the preferences may stay null.
 */
package com.brivetia.creatortool.bean

import com.brivetia.model.ScheduleMode
import com.brivetia.model.TaskType

/**
 * Being a data class, equal fields mean equal options, and copy() can vary one setting.
 */
data class TaskOptions(
    /**
     * 任务类型，可选值参考枚举类型：TaskType
     */
    val type: TaskType,

    /**
     * 生成视频数量
     */
    val sampleCount: Int,

    val scheduleMode: ScheduleMode,

    /**
     * 风格
     */
    val style: String? = null,

    /**
     * 视频时长
     */
    val duration: Int,

    /**
     * 宽高比
     */
    val aspectRatio: String? = null,

    /**
     * 模型版本
     */
    val modelVersion: String,

    /**
     * 视频分辨率
     */
    val resolution: String,

    /**
     *   运动幅度
     */
    val movementAmplitude: String,

    /**
     * 偏好
     */
    val stylePrefer: String? = null,
    val modelPrefer: String? = null
)
