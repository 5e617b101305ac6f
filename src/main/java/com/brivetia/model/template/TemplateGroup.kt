/*
 * Pairs a category with a list of template configs; neither field has a default, so decoding
 * requires both.
 */
package com.brivetia.model.template

import kotlinx.serialization.Serializable

@Serializable
data class TemplateGroup(
    val category: TemplateCategory,
    val templates: List<TemplateConfig>
)
