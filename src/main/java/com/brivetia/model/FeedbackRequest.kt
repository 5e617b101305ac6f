/*
 * Five string fields serialized by kotlinx.serialization, keys matching the snake_case property
 * names.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FeedbackRequest(
    val obj_type: String,
    val obj_id: String,
    val type: String,
    val content: String,
    val created_at: String
)
