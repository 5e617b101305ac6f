/*
 * Carries a single integer count, serialized by kotlinx.serialization under the JSON key total.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class TaskCountResponse(
    val total: Int
)
