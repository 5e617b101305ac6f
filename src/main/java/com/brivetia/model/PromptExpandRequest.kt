/*
 * Serializable holder of optional text and a list of PromptExpandParam entries stored under the
 * key id_versions.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a caller can build it with only one of them.
 */
@Serializable
data class PromptExpandRequest(
    @SerialName("id_versions")
    val idVersions: List<PromptExpandParam>? = null,
    val text: String? = null
)
