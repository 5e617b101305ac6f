/*
 * Serializable socket signal whose snake_case keys map onto camelCase properties through
 * SerialName.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is missing, seqId and type decode as zero and the other fields as null.
 */
@Serializable
data class WsSignal(
    @SerialName("seq_id")
    val seqId: Int? = 0,
    val type: Int? = 0,
    @SerialName("user_id")
    val userId: String? = null,
    @SerialName("conn_id")
    val connId: String? = null,
    @SerialName("live_id")
    val liveId: String? = null,
    val payload: Payload? = null
)
