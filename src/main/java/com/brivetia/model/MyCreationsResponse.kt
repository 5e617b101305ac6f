/*
 * Serializable response carrying creations, string-keyed tasks and a total count.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class MyCreationsResponse(
    val total: Int,
    val nextPage: Int = -1,
    val creations: List<Creation>,
    val tasks: Map<String, Task>,
    val traceId: String? = null
)
