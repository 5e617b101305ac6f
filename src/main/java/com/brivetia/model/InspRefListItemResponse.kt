/*
 * Holds a serializable list response for items, categories, topics and top cards with paging
 * fields, plus mappers that turn subject elements or share wrappers into InspRefListItem rows. The
 * element mapper takes creator details from shareMeta and zeroes like state, while the share
 * mappers read likes and use counts from the share.
 */
package com.brivetia.model

import com.brivetia.model.subject.Category
import com.brivetia.model.subject.SubjectTopCard
import kotlinx.serialization.Serializable
import com.brivetia.model.subject.ShareElementWrapper
import com.brivetia.model.subject.SubjectComponentType
import com.brivetia.model.subject.SubjectElement

/**
 * Defaults let absent fields decode as empty lists, total 0, nextPage -1 and null token and
 * source.
 */
@Serializable
data class InspRefListItemResponse(
    val mineItems: List<InspRefListItem> = emptyList(),
    val categories: List<Category> = emptyList(),
    val topics: List<Category> = emptyList(),
    val topCards: List<SubjectTopCard> = emptyList(),
    val total: Int = 0,
    val nextPage: Int = -1,
    val token: String? = null,
    val source: String? = null
)

/**
 * Cover is the MAIN component's content, else the first component's, else "" when components are
 * empty; icons skip null contents.
 */
fun SubjectElement.toMineRefListItem() = InspRefListItem(
    id = id,
    shareId = shareMeta?.id ?: "",
    coverUri = components.firstOrNull { it.type == SubjectComponentType.MAIN }?.content
        ?: components.firstOrNull().let { if (it != null) it.content else "" },
    icons = components.mapNotNull { it.content },
    liked = false,
    likedCount = 0,
    inspedCount = 0,
    userName = shareMeta?.creator?.nickName ?: "",
    avatar = shareMeta?.creator?.avatar ?: "",
    title = this.name,
    subjectElement = this
)

/**
 * Likes come from share.reactInfo, falling back to false and 0.
 */
fun ShareElementWrapper.toRefListItem() = InspRefListItem(
    id = element.id,
    shareId = share.id,
    coverUri = element.components.firstOrNull { it.type == SubjectComponentType.MAIN }?.content
        ?: element.components.firstOrNull().let { if (it != null) it.content else "" },
    icons = element.components.mapNotNull { it.content },
    liked = share.reactInfo?.voted ?: false,
    likedCount = share.reactInfo?.voteCount ?: 0,
    inspedCount = share.useCount,
    userName = "",
    avatar = "",
    title = this.element.name,
    subjectElement = this.element
)

/**
 * Only the first creation can supply the cover: creations with covers [null, "a"] give "".
 */
fun ShareElementWrapper.toMineRefListItem() = InspRefListItem(
    id = element.id,
    shareId = share.id,
    coverUri = share.creations.takeWhile { it.coverUri != null }.firstOrNull()?.coverUri ?: "",
    icons = element.components.mapNotNull { it.content },
    liked = share.reactInfo?.voted ?: false,
    likedCount = share.reactInfo?.voteCount ?: 0,
    inspedCount = share.useCount,
    userName = "",
    avatar = "",
    title = this.element.name,
    subjectElement = this.element
)
