package com.brivetia.model

import com.brivetia.model.subject.ShareElementWrapper
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement

/**
 * Cover prefers the MAIN component, then the first component, then an empty string. Vote and use
 * counts start at zero in this mapping.
 */
fun SubjectElement.toMineRefListItem() = InspRefListItem(
    id = id,
    shareId = shareMeta?.id ?: "",
    coverUrl = components.firstOrNull { it.type == SubjectComponentType.MAIN }?.content
        ?: components.firstOrNull().let { if (it != null) it.content else "" },
    images = components.mapNotNull { it.content },
    isVoted = false,
    voteCount = 0,
    useCount = 0,
    userNickname = shareMeta?.creator?.nickName ?: "",
    userAvatar = shareMeta?.creator?.avatar ?: "",
    displayName = this.name,
    rawData = this
)

/**
 * Uses the same cover rule as the SubjectElement mapping. Creator name and avatar stay empty.
 */
fun ShareElementWrapper.toRefListItem() = InspRefListItem(
    id = element.id,
    shareId = share.id,
    coverUrl = element.components.firstOrNull { it.type == SubjectComponentType.MAIN }?.content
        ?: element.components.firstOrNull().let { if (it != null) it.content else "" },
    images = element.components.mapNotNull { it.content },
    isVoted = share.reactInfo?.voted ?: false,
    voteCount = share.reactInfo?.voteCount ?: 0,
    useCount = share.useCount,
    userNickname = "",
    userAvatar = "",
    displayName = this.element.name,
    rawData = this.element
)

/**
 * Cover comes only from the first creation. No creations, or a null coverUri on the first one,
 * gives an empty string.
 */
fun ShareElementWrapper.toMineRefListItem() = InspRefListItem(
    id = element.id,
    shareId = share.id,
    coverUrl = share.creations.takeWhile { it.coverUri != null }.firstOrNull()?.coverUri ?: "",
    images = element.components.mapNotNull { it.content },
    isVoted = share.reactInfo?.voted ?: false,
    voteCount = share.reactInfo?.voteCount ?: 0,
    useCount = share.useCount,
    userNickname = "",
    userAvatar = "",
    displayName = this.element.name,
    rawData = this.element
)
