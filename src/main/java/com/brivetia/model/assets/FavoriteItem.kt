/*
 * Serializable id and type pair, written under the JSON keys obj_id and obj_type.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteItem(
    @SerialName("obj_id") val objId: String,
    @SerialName("obj_type") val objType: String,
)
