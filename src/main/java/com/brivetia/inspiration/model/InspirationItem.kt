/*
 * Holds one card's display data; likeNum and voted are mutable so likes update in place.
 */
package com.brivetia.inspiration.model

data class InspirationItem(
    val id: String,
    val title: String,
    val imageUrl: String,
    val userName: String,
    val avatar: String,
    var likeNum: Int,
    val imageWidth: Int,
    val imageHeight: Int,
    var voted: Boolean,
    val rowData: Any?
)
