/*
 * Wraps a single NotifyInfo serialized under the key notify_info.
 */
package com.brivetia.model.share

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotifyResponse(
    @SerialName("notify_info")
    val notifyInfo: NotifyInfo
)
