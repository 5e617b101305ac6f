/*
 * Deserializable page of template groups, where missing fields fall back to null or a zero total.
 */
package com.brivetia.model.template

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TemplateGroupList(
    val groups: List<TemplateGroup>? = null,
    @SerialName("next_page_token")
    val nextPageToken: String? = null,
    val total: Int = 0
)
