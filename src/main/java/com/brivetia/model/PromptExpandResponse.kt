/*
 * Serializable wrapper whose single prompts field is a required, non-null list of PromptItem
 * entries.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class PromptExpandResponse(val prompts: List<PromptItem>)
