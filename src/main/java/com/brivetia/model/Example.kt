/*
 * Pairs a name with a Resource; both are required when decoding.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class Example(
    val name: String,
    val resource: Resource,
)
