/*
 * Serializable request body carrying a list of AssetsItem entries under the JSON key "items".
 */
package com.brivetia.model.assets

import kotlinx.serialization.Serializable

@Serializable
data class AssetsDeleteRequest(
    val items: List<AssetsItem>
)
