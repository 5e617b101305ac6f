package com.brivetia.videoplayer.util

import android.content.Context
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.utils.extension.resolutionTag
import com.brivetia.utils.extension.taskResolutionTag
import com.brivetia.videoplayer.R

/**
 * Extension function to get tags for a task.
 *
 * @param context Android context for string resources
 * @param selectedResolution Resolution tag used when the resolution is not taken from the creation; falls back to the task default
 * @param fromCreation Whether to take the resolution from the first creation
 * @return List of tags in order: [version, type, resolution, aspectRatio]
 */
fun Task.getTags(
    context: Context,
    selectedResolution: String?,
    fromCreation: Boolean? = null,
): List<String> {
    // Each tag is optional, so the list can hold fewer than four entries and a tag's index is not
    // fixed.
    val tags = mutableListOf<String>()

    // Add version tag
    settings?.modelVersion?.let { versionStr ->
        if (versionStr.isNotEmpty()) {
            // Version "3.0" is shown as "Vidu Q1"; any other non-empty version becomes "Vidu
            // <version>".
            if (versionStr == "3.0") {
                tags.add("Vidu Q1")
            } else {
                tags.add("Vidu $versionStr")
            }
        }
    }

    // Add type tag
    val taskType = if (type == TaskType.UPSCALE) originTaskType else type
    when (taskType) {
        TaskType.TEXT2VIDEO -> tags.add(context.getString(R.string.video_player_tag_t2v))
        TaskType.IMG2VIDEO -> tags.add(context.getString(R.string.video_player_tag_p2v))
        TaskType.CHARACTER2VIDEO -> tags.add(context.getString(R.string.video_player_tag_r2v))
        TaskType.SCENE, TaskType.SCENE2 -> tags.add(context.getString(R.string.video_player_tag_template))
        TaskType.HEADTAILIMG2VIDEO -> tags.add(context.getString(R.string.video_player_tag_p2v))
        else -> {}
    }

    // Add resolution tag
    var resolution: String? = null
    if (fromCreation == true) {
        // Prefers the first creation's resolution and falls back to the task settings.
        val inf = this.creations?.firstOrNull()?.resolution?.resolution ?: this.settings?.resolution
        resolution = inf?.let { resolutionTag(it, true) }
    } else {
        // selectedResolution is added as given, without label conversion.
        resolution = selectedResolution ?: taskResolutionTag()
    }

    resolution?.let { tags.add(it) }

    // Add aspect ratio tag; an empty aspect ratio ends the list
    if (settings?.aspectRatio.isNullOrEmpty()) {
        return tags
    }
    // Image-based tasks get no aspect ratio tag
    if (taskType !in arrayOf(TaskType.IMG2VIDEO, TaskType.HEADTAILIMG2VIDEO)) {
        tags.add(
            settings?.aspectRatio ?: "",
        )
    }

    return tags
}
