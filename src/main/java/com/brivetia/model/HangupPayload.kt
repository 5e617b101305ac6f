/*
 * Holds a nullable hangup reason for kotlinx serialization.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

/**
 * The serialized key is the property name, hangup_reason, unchanged.
 */
@Serializable
data class HangupPayload(val hangup_reason: String?)
