/*
 * Carries optional long and short text from serialized keys long_text and short_text, null when
 * absent.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Instructions(
    @SerialName("long_text")
    val longText: String? = null,
    @SerialName("short_text")
    val shortText: String? = null
)
