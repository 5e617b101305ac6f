/*
 * Decodes a single required credit count from serialized data.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class Credit(
    val credits: Int
)
