/*
 * Holds the JSON "states" object as a map from string keys to booleans.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteResp(
    @SerialName("states")
    val item: Map<String, Boolean>
)
