/*
 * Wraps a check-in popup; the popup key is required and cannot be null.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class MissionCheckInBean(
    val popup: CheckInPopup
)
