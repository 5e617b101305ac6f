/*
 * Serializable holder for the optional "alerts" field; a missing key decodes to null.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DialogBean(
    @SerialName("alerts")
    val alerts: Alerts? = null
)
