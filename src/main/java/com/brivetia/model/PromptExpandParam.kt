/*
 * Serializable pair of nullable id and version strings with no defaults.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class PromptExpandParam(
    val id: String?,
    val version: String?,
)
