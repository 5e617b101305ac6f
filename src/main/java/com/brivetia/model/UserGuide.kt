/*
 * Serializable guide record whose fields all default to null, so JSON missing any key still
 * decodes.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserGuide(
    var id: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    @SerialName("cover_uri")
    var coverUri: String? = null,
    val links: List<LinkItem>? = null
)
