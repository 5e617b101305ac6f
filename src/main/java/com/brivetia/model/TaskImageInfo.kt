/*
 * Serializable pairing of a scene string with its image-size metadata.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class TaskImageInfo(
    val metadata: TaskMetaData,
    val scene: String
)
