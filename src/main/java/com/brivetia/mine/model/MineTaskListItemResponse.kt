/*
 * Serializable task list page; missing fields default to empty, zero, -1.
 */
package com.brivetia.mine.model

import kotlinx.serialization.Serializable

@Serializable
data class MineTaskListItemResponse(
    val mineItems: List<MineTaskListItem> = emptyList(),
    val total: Int = 0,
    val nextPage: Int = -1
)
