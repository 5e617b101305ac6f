/*
 * Film entry decoded from JSON. Every field except creation has a default, so a missing key falls
 * back to that default instead of failing.
 */
package com.brivetia.model

import com.brivetia.model.explore.BriefCreation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing react_info decodes as not voted, zero votes and a play count of "0".
 */
@Serializable
data class ShortFilm (
    val id: String = "",
    val creation: BriefCreation,
    val title: String="",
    val detail: String="",
    val creator:Creator=Creator(),
    @SerialName("created_at")  val createdAt: String? = null,
    @SerialName("react_info")  val reactInfo: ReactInfo = ReactInfo(),
    val type: String="unspecified",
)
