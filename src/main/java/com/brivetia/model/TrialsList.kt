/*
 * Serializable wrapper whose single trials field holds the list of Trials entries.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class TrialsList(
    val trials: List<Trials>
)
