/*
 * Holds one creation task as a value that kotlinx.serialization reads and writes under snake_case
 * JSON keys, and that Parcelize lets Android components pass around.
 */
package com.brivetia.model.assets

import android.os.Parcelable
import com.brivetia.model.CreationType
import com.brivetia.model.TaskState
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys decode to null or false. Duration has no
 * SerialName, so its key is "duration". TaskState is the only var, so it can be updated in place
 * after decoding.
 */
@Serializable
@Parcelize
data class CreationTaskInfo(
    @SerialName("cover_uri") val coverUri: String? = null,
    @SerialName("creation_id") val creationId: String? = null,
    @SerialName("download_uri") val downloadUri: String? = null,
    @SerialName("end_uri") val endUri: String? = null,
    @SerialName("has_audio") val hasAudio: Boolean = false,
    @SerialName("nomark_uri") val nomarkUri: String? = null,
    @SerialName("type") val type: CreationType? = null,
    @SerialName("uri") val uri: String? = null,
    @SerialName("task_state") var taskState: TaskState? = null,
    @SerialName("task_id") val taskId: String? = null,
    @SerialName("creation_err_info") val creationErrInfo: CreationErrInfo? = null,
    val duration: Long? = null,
    @SerialName("is_posted") val isPosted: Boolean = false,
    @SerialName("has_copyright") val hasCopyright: Boolean = false
) : Parcelable
