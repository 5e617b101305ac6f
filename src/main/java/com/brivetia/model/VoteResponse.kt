/*
 * Serializable vote result with no SerialName annotations, so its keys follow the property names,
 * unlike VoteRequest's obj_id and obj_type.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class VoteResponse(
    val objType: ObjectType,
    val objId: String,
    val objStatus: Vote
)
