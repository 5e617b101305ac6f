/*
 * Decodes one work with its optional task, and a missing task key decodes as null.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class WorkDetailResponse(
    val work: Work,
    val task: Task? = null,
)
