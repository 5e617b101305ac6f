package com.brivetia.model

import com.brivetia.model.subject.Category
import com.brivetia.model.subject.SubjectTopCard
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode, to empty lists, zero, -1 or null.
 */
@Serializable
data class InspRefListItemResponse(
    val mineItems: List<InspRefListItem> = emptyList(),
    val categories: List<Category> = emptyList(),
    val topics: List<Category> = emptyList(),
    val topCards: List<SubjectTopCard> = emptyList(),
    val total: Int = 0,
    val nextPage: Int = -1,
    val token: String? = null,
    val source: String? = null
)
