/*
 * Each payload kind is optional and defaults to null when its key is absent.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class Payload(
    val conn_init_ack: ConnInitAckPayload? = null,
    val text_msg: TextMsgPayload? = null,
    val hangup: HangupPayload? = null,
)
