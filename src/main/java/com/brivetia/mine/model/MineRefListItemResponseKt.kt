/*
 * Builds a MineRefListItem from a shared element wrapper, taking id, title and icons from the
 * element, and cover, reactions, use count and creator from the share.
 */
@file:JvmName("MineRefListItemResponseKt")

package com.brivetia.mine.model

import com.brivetia.model.subject.ShareElementWrapper

fun ShareElementWrapper.toMineRefListItem(): MineRefListItem {
    // The first creation that has a cover supplies the image.
    val creation = this.share.creations.firstOrNull { !it.coverUri.isNullOrEmpty() }
    // With no covered creation, the image is an empty string.
    val image = creation?.coverUri ?: ""
    // A null reactInfo gives liked false and likedCount 0.
    val reactInfo = this.share.reactInfo
    return MineRefListItem(
        id = this.element.id,
        coverUri = image,
        icons = this.element.components.mapNotNull { it.content },
        liked = reactInfo?.voted ?: false,
        insped = false,
        likedCount = reactInfo?.voteCount ?: 0,
        inspedCount = this.share.useCount,
        userName = this.share.creator?.nickName ?: "",
        avatar = this.share.creator?.avatar ?: "",
        title = this.element.name,
        null
    )
}
