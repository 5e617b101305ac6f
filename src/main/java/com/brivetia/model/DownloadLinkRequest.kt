/*
 * Serializable wrapper whose only field is a list of string ids.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadLinkRequest(
    val ids: List<String>
)
