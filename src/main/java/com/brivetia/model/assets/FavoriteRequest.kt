/*
 * Serializable payload pairing a FavoriteItem list with one is_favorite flag shared by every
 * entry.
 */
package com.brivetia.model.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteRequest(
    val favorites: List<FavoriteItem>,
    @SerialName("is_favorite") val isFavorite: Boolean,
)
