/*
 * Serializable media record; coverUri uses the serialized key cover_uri, and both URIs may be
 * null.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Resource(val uri: String?, @SerialName(value = "cover_uri") val coverUri: String?, val size: Size, val duration: Long)
