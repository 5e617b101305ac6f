/*
 * Serializable vote cast on one object; SerialName maps objId and objType to the JSON keys obj_id
 * and obj_type.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoteRequest(
    @SerialName("obj_id") val objId: String,
    @SerialName("obj_type") val objType: ObjectType,
    val vote: Vote
)
