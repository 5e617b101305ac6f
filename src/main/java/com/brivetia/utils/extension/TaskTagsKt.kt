/*
 * Builds the display labels for a Task: a model label from the settings' model version, a feature
 * label chosen by task type, a resolution label and the aspect ratio. taskTags calls
 * taskResolutionTag when no resolution is passed in. Both of them map raw resolution strings
 * through resolutionTag into tier names or "P"/"SR" labels.
 */
package com.brivetia.utils.extension

import android.content.Context
import android.util.Log
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.utils.AppInfoHelper
import app.resources.StringResources

/**
 * 获取 task 的标签
 * @param videoResolution 展示的视频参数
 */
fun Task.taskTags(context: Context, videoResolution: String?, displayActualResolution: Boolean? = null): MutableList<String> {
    val result = mutableListOf<String>()

    // An empty or missing version adds nothing; "3.0" becomes "Vidu Q1", and any other value such
    // as "2.0" becomes "Vidu 2.0".
    settings?.modelVersion?.takeIf { it.isNotEmpty() }?.let { modelVersion ->
        when (modelVersion) {
            "3.0" -> result.add("Vidu Q1")
            "3.1" -> result.add("Vidu Q2")
            else -> result.add("Vidu ${modelVersion}")
        }
    }

    // Upscale tasks show the feature of the task they were made from.
    val taskType = if (type == TaskType.UPSCALE) originTaskType else type

    // 显示功能名称
    when(taskType) {
        TaskType.TEXT2VIDEO ->
            result.add(context.getString(StringResources.video_player_tag_t2v))
        TaskType.IMG2VIDEO ->
            result.add(context.getString(StringResources.video_player_tag_p2v))
        TaskType.CHARACTER2VIDEO ->
            result.add(context.getString(StringResources.video_player_tag_r2v))
        TaskType.SCENE, TaskType.SCENE2 ->
            result.add(context.getString(StringResources.video_player_tag_template))
        TaskType.HEADTAILIMG2VIDEO ->
            result.add(context.getString(StringResources.video_player_tag_p2v))
        TaskType.REFERENCE2IMAGE ->
            result.add(context.getString(StringResources.video_player_tag_r2i))
        else -> {}
    }

    var videoResolution1 = videoResolution
    // When true, the passed videoResolution is ignored and the first creation's resolution (else
    // the settings' one) is tagged with the upscale prefix, so "720" gives "SR 720P"; null or
    // false keeps the passed value or falls back to taskResolutionTag.
    when (displayActualResolution) {
        true -> {
            val video = creations.firstOrNull()
            videoResolution1 = (video?.resolution?.resolution ?: settings?.resolution)?.let {
                resolutionTag(it, true)
            }
        }
        else -> videoResolution1 = videoResolution1 ?: taskResolutionTag()
    }

    // 显示视频的参数
    videoResolution1?.let { result.add(it) }

    // 显示宽高比
    if (settings?.aspectRatio?.isEmpty() == true) return result

    // Image-to-video types never get an aspect ratio label; for other types, a null settings or
    // aspect ratio adds nothing through the empty default.
    if (taskType in arrayOf(
            TaskType.IMG2VIDEO,
            TaskType.HEADTAILIMG2VIDEO
        )) {
        // 对于图生视频，不显示
    } else {
        val aspectRatio = settings?.aspectRatio ?: ""
        if (aspectRatio.isNotEmpty()) result.add(aspectRatio)
    }

    return result
}

fun Task.taskResolutionTag(): String? {
    // Only upscale tasks get the "SR" prefix on 720 and 1080 labels.
    val displayUpscale = type == TaskType.UPSCALE
    var videoResolution = creations.firstOrNull()?.resolution?.resolution ?: settings?.resolution
    videoResolution?.let {
        videoResolution = resolutionTag(it, displayUpscale)
    }

    return videoResolution
}

/**
 * Branches are tried in order: exact "768" and "512" first, then substring checks, so a value
 * containing both "720" and "1080" is labelled 720P; the "2k" and "4k" checks are case-sensitive.
 */
fun resolutionTag(videoResolution: String, displayUpscale: Boolean): String {
    // 按照 resolution 匹配档次
    val formattedResolution =
        when {
            videoResolution == "768" -> AppInfoHelper.instance.getApplication().getString(StringResources.video_player_tag_standard)
            videoResolution == "512" -> AppInfoHelper.instance.getApplication().getString(StringResources.video_player_tag_speed)
            videoResolution.contains("720") -> when (displayUpscale) {
                false -> "720P"
                true -> "SR 720P"
            }
            videoResolution.contains("1080") -> when (displayUpscale) {
                false -> "1080P"
                true -> "SR 1080P"
            }
            videoResolution.contains("2k") -> "SR 2K"
            videoResolution.contains("4k") -> "SR 4K"
            else -> {
                // Unmatched values are logged and shown as the speed tier.
                Log.e("TASK_TAG", "Unexpected resolution $displayUpscale $videoResolution")
                AppInfoHelper.instance.getApplication().getString(StringResources.video_player_tag_speed) // 默认为极速，理论上不会走到这里
            }
        }

    return formattedResolution
}
