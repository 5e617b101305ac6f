/*
 * Wraps the category list decoded from a JSON "categories" field.
 */
package com.brivetia.model.template

import kotlinx.serialization.Serializable

@Serializable
data class TemplateCategories(
    val categories: List<TemplateCategory>
)
