/*
 * Models a home payload for kotlinx.serialization: a required templates list plus an optional list
 * read from the short_films key, each entry holding a Creation, description, id and tag.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeTemplates(
    @SerialName("short_films") val shortFilms: List<ShortFilm>?,
    val templates: List<Template>
) {
    @Serializable
    data class ShortFilm(
        val creation: Creation?,
        val description: String,
        val id: String,
        val tag: String
    )

    /**
     * Here creation must be present, unlike in ShortFilm; scene defaults to null, so entries
     * without it still decode.
     */
    @Serializable
    data class Template(
        val creation: Creation,
        val description: String,
        val id: String,
        val tag: String,
        val scene: String? = null
    )
}
