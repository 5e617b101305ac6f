/*
 * Describes one serializable list entry with a cover, icons, like and insped flags and counts,
 * user name, avatar, title, and an optional trace id and subject element.
 */
package com.brivetia.model

import com.brivetia.model.subject.SubjectElement

import kotlinx.serialization.Serializable

/**
 * Only insped, traceId and subjectElement have defaults, so decoding needs every other field
 * present in the input.
 */
@Serializable
data class InspRefListItem(
    val id: String,
    val shareId: String,
    val coverUri: String,
    val icons: List<String>,
    val liked: Boolean,
    val insped: Boolean = false,
    val likedCount: Int,
    val inspedCount: Int,
    val userName: String,
    val avatar: String,
    val title: String,
    val traceId: String? = null,
    val subjectElement: SubjectElement? = null,
)
