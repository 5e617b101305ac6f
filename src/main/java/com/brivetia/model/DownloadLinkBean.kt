/*
 * Serializable holder pairing a list of resource entries with one status value.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadLinkBean(
    val resources: List<DownloadLinkResource>,
    val status: DownloadLinkStatus
)
