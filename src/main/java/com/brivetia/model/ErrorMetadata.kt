/*
 * Optional error details, with the "end_time" key mapped to endTime and left null when missing.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class ErrorMetadata(
    @SerialName("end_time")
    val endTime: String? = null,
)
