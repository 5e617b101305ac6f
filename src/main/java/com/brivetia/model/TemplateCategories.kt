/*
 * Serializable holder for a list of categories, each with an optional id and name.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class TemplateCategories(val categories: List<Category>) {
    @Serializable
    data class Category(val id: String? = null, val name:String? = null)
}
