/*
 * Serializable text message payload; both the id and the content may be null.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class TextMsgPayload(
    val msg_id: String?,
    val content: String?,
)
