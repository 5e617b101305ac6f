/*
 * Serializable template category; each field defaults to null, so any omitted key decodes as null,
 * and templateTypes reads the template_types key.
 */
package com.brivetia.model.template

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TemplateCategory(
    val id: String? = null,
    val name: String? = null,
    @SerialName("template_types")
    val templateTypes: List<TemplateTypesEnum>? = null
)
