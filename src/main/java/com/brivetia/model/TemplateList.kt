/*
 * Describes one serializable page of a template listing: a token string, the templates on the
 * page, and a total count.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class TemplateList(
    val next_page_token: String,
    val templates: List<Template>,
    val total: Int
) {
    /**
     * Every field defaults to null, so decoding accepts template objects that leave any of them
     * out, whereas the three outer fields have no defaults and must be present.
     */
    @Serializable
    data class Template(
        val created_at: String? = null,
        val creation: Creation? = null,
        val creation_resolution: String? = null,
        val description: String? = null,
        val id: String? = null,
        val prompt: String? = null,
        val scene: String? = null,
        val scene_name: String? = null,
        val task_type: String? = null,
        val tag: String? = null
    )
    @Serializable
    data class Size(
        val height: Int,
        val width: Int
    )
}
