@file:JvmName("MineRefListItemResponseKt")

package com.brivetia.mine.model

import com.brivetia.model.subject.ShareElementWrapper

fun ShareElementWrapper.toMineRefListItem(): MineRefListItem {
    // The first creation that has a cover supplies the image.
    val creation = this.share.creations.firstOrNull { !it.coverUri.isNullOrEmpty() }
    // If no creation has a cover, image becomes an empty string, never null.
    val image = creation?.coverUri ?: ""
    val reactInfo = this.share.reactInfo
    // Missing react info or creator gives not liked, zero likes and empty author fields.
    return MineRefListItem(
        id = this.element.id,
        image = image,
        texts = this.element.components.mapNotNull { it.content },
        isLiked = reactInfo?.voted ?: false,
        isLiking = false,
        likeCount = reactInfo?.voteCount ?: 0,
        useCount = this.share.useCount,
        authorName = this.share.creator?.nickName ?: "",
        authorAvatar = this.share.creator?.avatar ?: "",
        name = this.element.name,
        null
    )
}
