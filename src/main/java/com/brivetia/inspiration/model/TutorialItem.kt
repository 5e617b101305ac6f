/*
 * Carries one tutorial entry as an InspirationListItem; as a data class, its equality and hashCode
 * cover every field and change when likeNum or voted change.
 */
package com.brivetia.inspiration.model

data class TutorialItem(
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
