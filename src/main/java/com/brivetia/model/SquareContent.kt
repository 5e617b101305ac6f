/*
 * Holds decoded square content: spotlight entries and trending elements, each null when its JSON
 * key is absent.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SquareContent(
    @SerialName("spotlights") val spotLights: List<SpotLight>? = null,
    @SerialName("trending_elements") val trendingElements: TrendingElement? = null
)
