package com.brivetia.inspiration.model

/** A card of the legacy explore lists (short films, tutorials): what the card shows, and the item it came from. */
interface InspirationListItem {
    val id: String
    val imageUrl: String
    val imageWidth: Int
    val imageHeight: Int
    val userName: String
    val avatar: String
    var likeNum: Int
    val title: String
    var voted: Boolean
    val detail: String
    val rawData: Any?
}
