/*
 * Describes a work submitted to an activity as a kotlinx.serialization payload, with snake_case
 * JSON keys mapped onto camelCase properties through SerialName.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON missing any of these keys still decodes.
 */
@Serializable
data class ActivitiesWorksVO (
    @SerialName("activity_id") val activityId : String? = null,
    val creation : Creation? = null,
    val description : String? = null,
    @SerialName("social_media_link") val socialMediaLink : String? = null,
    val title : String? = null,
    val type : AllowTypesEnum? = null,
    @SerialName("related_creation_id") val relatedCreationId : String? = null,
    @SerialName("related_task_id") val relatedTaskId : String? = null,
    val options: Options? = null
){
    /**
     * Both flags default to false, so an options object that leaves out either key decodes with
     * that option off.
     */
    @Serializable
    data class Options (
        //是否同步到灵感
        @SerialName("sync_to_inspiration") val syncToInspiration: Boolean = false,
        //是否将素材设置为公开可见
        @SerialName("material_public_visible") val materialPublicVisibility: Boolean = false
    )
}
