/*
 * Serializable list of prompts, where a missing enhance field decodes as false.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class TaskInputRequest(
    val prompts: List<PromptRequest>,
    val enhance: Boolean = false
)
