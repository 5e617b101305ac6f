/*
 * Serializable link record whose platform, uri and type may each be absent, defaulting to null.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkItem(
    val platform: String? = null,
    val uri: String? = null,
    val type: String? = null
)
