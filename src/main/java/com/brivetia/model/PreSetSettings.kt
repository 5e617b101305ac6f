/*
 * Groups three optional TemplateDemo lists read from serialized keys; each absent key yields null
 * rather than an empty list.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreSetSettings(
    @SerialName("demos")
    val demos: List<TemplateDemo>? = null,
    @SerialName("demo_scenes")
    val demoScenes: List<TemplateDemo>? = null,
    @SerialName("demo_characters")
    val demoCharacters: List<TemplateDemo>? = null
)
