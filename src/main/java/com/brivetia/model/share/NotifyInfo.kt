/*
 * Serializable title and content pair, carried under notify_info in NotifyResponse.
 */
package com.brivetia.model.share

import kotlinx.serialization.Serializable

@Serializable
data class NotifyInfo(
    val title: String,
    val content: String
)
