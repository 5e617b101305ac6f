/*
 * Serializable alert with group, version and metadata stored under "meta_data".
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Alert(
    val group: String,
    @SerialName(value = "meta_data")
    val metaData: MetaData,
    val version: Int
)
