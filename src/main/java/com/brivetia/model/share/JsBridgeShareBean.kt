/*
 * Serializable share payload that maps snake_case JSON keys to properties; objectScene is the only
 * one that accepts null.
 */
package com.brivetia.model.share

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsBridgeShareBean(
    @SerialName("biz_code")
    val bizCode: String,
    @SerialName("object_id")
    val objectId: String,
    @SerialName("object_type")
    val objectType: String,
    @SerialName("object_scene")
    val objectScene: String?
)
