/*
 * Deserializes share_elements and total; absent fields fall back to an empty list and zero.
 */
package com.brivetia.model.subject

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonaShareElementsResponse(
    @SerialName("share_elements") val shareElements: List<ShareElementWrapper> = emptyList(),
    val total: Int = 0,
)
