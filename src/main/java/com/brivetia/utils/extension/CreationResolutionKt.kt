package com.brivetia.utils.extension

import com.brivetia.model.CreationDetailResponse
import com.brivetia.model.TaskType

/**
 * Resolves the actual resolution string for a creation.
 *
 * Logic:
 * - If the task settings resolution is present but empty, use the creation's resolution.
 * - Otherwise, use the task settings resolution.
 *
 * @return The resolved resolution string, or null if not available.
 */
fun com.brivetia.model.CreationDetailResponse.resolveResolution(): String? {
    val task = this.task
    val settings = task?.settings
    // Only an empty string, not null, switches to the creation's value. A null settings resolution
    // yields null.
    val useCreation = settings?.resolution?.isEmpty() == true
    return if (useCreation) {
        this.creation?.resolution?.resolution
    } else {
        this.task?.settings?.resolution
    }
}

/**
 * Computes the resolution string for a creation that will be displayed in a task tag.
 *
 * Logic (same as above, then formatted via [resolutionTag]):
 * - If the task settings resolution is present but empty, use the creation's resolution.
 * - Otherwise, use the task settings resolution.
 *
 * @return The formatted resolution tag, or null if not available.
 */
fun CreationDetailResponse.formatResolutionForTask(): String? {
    val task = this.task
    val settings = task?.settings
    val useCreation = settings?.resolution?.isEmpty() == true
    val res = if (useCreation) {
        this.creation?.resolution?.resolution
    } else {
        this.task?.settings?.resolution
    }
    // An UPSCALE task is tagged differently by resolutionTag. A null resolution gives null.
    val isUpscale = this.task?.type == TaskType.UPSCALE
    return res?.let { resolutionTag(it, isUpscale) }
}
