/*
 * Serializable wrapper holding a nullable list of CostConfig entries under the configs key.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class CostConfigs(
    val configs: List<CostConfig>?,
)
