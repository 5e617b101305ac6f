/*
 * Serializable list of shared elements with an optional source; missing elements decode as empty.
 */
package com.brivetia.model

import com.brivetia.model.subject.ShareElementWrapper
import kotlinx.serialization.Serializable

@Serializable
data class TrendingElement(
  val elements: List<ShareElementWrapper> = emptyList(),
  val source: String? = null,
)
