/*
 * Holds one list entry's display data, its liked and insped flags with their counts, and an
 * optional trace id.
 */
package com.brivetia.mine.model

import kotlinx.serialization.Serializable

/**
 * Only traceId is nullable, and no property has a default, so decoding needs every other field
 * present.
 */
@Serializable
data class MineRefListItem(
    val id: String,
    val coverUri: String,
    val icons: List<String>,
    val liked: Boolean,
    val insped: Boolean,
    val likedCount: Int,
    val inspedCount: Int,
    val userName: String,
    val avatar: String,
    val title: String,
    val traceId: String?
)
