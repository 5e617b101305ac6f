/*
 * Deserializable page of templates carrying tokens for the next and previous pages, with
 * snake_case JSON keys mapped through SerialName.
 */
package com.brivetia.model.template

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * templates and total have no defaults, so decoding fails if either is absent; direction is a
 * mutable var that defaults to UNSPECIFIED.
 */
@Serializable
data class TemplateList(
    @SerialName("next_page_token")
    val nextPageToken: String? = null,
    @SerialName("prev_page_token")
    val prevPageToken: String? = null,
    val templates: List<TemplateConfig>,
    val total: Int,
    var direction: TemplatePagerDirectionEnum? = TemplatePagerDirectionEnum.UNSPECIFIED
)
