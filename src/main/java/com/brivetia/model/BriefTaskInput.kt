/*
 * Serializable input for a brief task: optional settings, type and scene.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class BriefTaskInput(
    val settings: TaskSettings?,
    val type: String?,
    val scene: String?
)
