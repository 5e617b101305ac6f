/*
 * Serializable list page whose defaults decode absent fields as an empty page with nextPage -1.
 */
package com.brivetia.mine.model

import kotlinx.serialization.Serializable

@Serializable
data class MineRefListItemResponse(
    val mineItems: List<MineRefListItem> = emptyList(),
    val total: Int = 0,
    val nextPage: Int = -1,
    val token: String? = null
)
