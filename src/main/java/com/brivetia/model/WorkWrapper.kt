/*
 * Pairs a work with its task, and because task has no default, decoding expects the key present,
 * though it may be null.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class WorkWrapper(
    val work: Work,
    val task: Task?,
)
