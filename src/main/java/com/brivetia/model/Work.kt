/*
 * Holds one work record decoded from snake_case JSON and passed between Android components as a
 * Parcelable, with a few fields left mutable for later updates.
 */
package com.brivetia.model

import android.os.Parcelable
import com.brivetia.model.explore.ReactInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when id, activity_id, like_num or liked is absent, because only those have no
 * default. likeNum, liked, traceId and reactInfo are var, so they can change after decoding.
 * traceId has no SerialName, so its JSON key is "traceId".
 */
@Serializable
@Parcelize
data class Work(
    val id: String,
    @SerialName("related_task_id")
    val relatedTaskId: String? = null,
    @SerialName("related_creation_id")
    val relatedCreationId: String? = null,
    @SerialName("activity_id")
    val activityId: String,
    val creator: com.brivetia.model.explore.Creator? = null,
    val description: String? = null,
    val award: Award? = null,
    @SerialName("social_media_link")
    val socialMediaLink: String? = null,
    @SerialName("like_num")
    var likeNum: Int,
    val detail: String? = null,
    @SerialName("operator_id")
    val operatorId: String? = null,
    val creation: Creation? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("updated_at")
    val updatedAt: String? = null,
    var liked: Boolean,
    val title: String? = null,
    val type: String? = null,
    @SerialName("task_type")
    val taskType: String? = null,
    val tag: String? = null,
    var traceId: String = "",
    @SerialName("react_info")
    var reactInfo: ReactInfo? = null,
) : Parcelable
