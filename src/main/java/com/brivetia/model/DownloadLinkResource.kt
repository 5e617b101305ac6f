/*
 * Serializable record pairing a string id with a url string.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadLinkResource(
    val id: String,
    val url: String
)
