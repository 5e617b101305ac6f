/*
 * Serializable response that reads the rule_set JSON array into a list of strings.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NexusAvailableResponse(
    @SerialName("rule_set") val ruleSet: List<String>
)
