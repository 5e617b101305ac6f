/*
 * Serializable model holding a nullable list of short films, read from the short_films key, and a
 * required list of template configs.
 */
package com.brivetia.model.template

import com.brivetia.model.Creation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 首页模版
 */
@Serializable
data class HomeTemplates(
    @SerialName("short_films")
    val shortFilms: List<ShortFilm>?,
    val templates: List<TemplateConfig>
) {
    /**
     * Each short film needs all three strings; only its creation may be null.
     */
    @Serializable
    data class ShortFilm(
        val creation: Creation?,
        val description: String,
        val id: String,
        val tag: String
    )
}
