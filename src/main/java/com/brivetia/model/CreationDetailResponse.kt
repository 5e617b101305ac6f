/*
 * Holds a decoded creation-detail response. Every field defaults to null, so missing keys still
 * decode. traceId is never serialized and is set only after decoding.
 */
package com.brivetia.model

import com.brivetia.model.explore.ThemedEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CreationDetailResponse(
    val task: Task? = null,
    val creation: Creation? = null,
    @SerialName("remix_source_creation") val remixSourceCreation: RemixSourceCreation? = null,
    @Transient var traceId: String? = null,
    @SerialName("themed_event")
    var themedEvent: ThemedEvent? = null,
)
