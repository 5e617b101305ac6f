/*
 * Carries one short-file entry as an InspirationListItem; its fields match TutorialItem exactly,
 * so only the class tells the two kinds apart.
 */
package com.brivetia.inspiration.model

data class ShortFileItem(
    override val id: String,
    override val imageUrl: String,
    override val imageWidth: Int,
    override val imageHeight: Int,
    override val userName: String,
    override val avatar: String,
    override var likeNum: Int,
    override val title: String,
    override var voted: Boolean,
    override val detail: String,
    override val rawData: Any?,
) : InspirationListItem
