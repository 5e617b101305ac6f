/*
 * Serializable item with one required content string, used as the element type of
 * PromptExpandResponse.prompts.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class PromptItem(val content: String)
