/*
 * Maps the app's different explore feed models (image and media assets, mini videos, short films,
 * tutorials and user works) onto one FeedVideoBean shape, so a single player or feed list can show
 * them all. feedItemToFeedVideo reads the FeedItem's type string, picks the matching payload and
 * sends it to a private or public mapper. It then stamps the item's traceId both on the bean field
 * and inside its extraParams Bundle. workToFeedVideo builds its bean directly and writes traceId
 * only into the Bundle, which is where getTraceId reads it back. Missing creator, reaction or size
 * data falls back to null, false, 0 or empty strings instead of failing.
 */
package com.brivetia.utils.extension

import android.os.Bundle
import com.brivetia.model.FeedType
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.Work
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.model.explore.FeedItem
import com.brivetia.model.explore.MediaAssetItem
import com.brivetia.model.explore.MiniVideoItem
import com.brivetia.model.explore.ShortFilmItem
import com.brivetia.utils.AppInfoHelper
import com.brivetia.R

/**解耦各种bean转FeedVideoBean*/

fun imageAssetToFeedVideo(item: MediaAssetItem) = FeedVideoBean(
    id = item.id,
    userId = item.creator?.id,
    userName = item.creator?.nickName,
    userAvatar = item.creator?.avatar,
    feedType = FeedType.IMAGE,
    title = null,
    desc = item.detail.takeIf { item.type != "scene" },
    type = EnumExploreType.IMAGE_ASSET,
    time = item.createdAt,
    isVoted = item.reactInfo?.voted ?: false,
    voteCount = item.reactInfo?.voteCount ?: 0,
    isCollect = item.reactInfo?.collected ?: false,
    collectCount = item.reactInfo?.collectCount ?: 0,
    tag = item.tag.orEmpty(),
    tagImg = if (item.type == "scene") R.drawable.ic_template else null,
    videoUrl = item.creation?.uri.orEmpty(),
    coverUrl = item.creation?.uri.orEmpty(),
    videoWidth = item.creation?.size?.width ?: 0,
    videoHeight = item.creation?.size?.height ?: 0,
    isFollowing = item.creator?.isFollowing ?: false,
    extraParams = Bundle()
)

/**
 * Matches imageAssetToFeedVideo except for three fields: feedType is VIDEO, type is MEDIA_ASSET,
 * and the cover comes from creation.coverUri rather than reusing the media uri. When item.type is
 * "scene", desc is dropped and the template icon is set as tagImg.
 */
fun mediaAssetToFeedVideo(item: MediaAssetItem) = FeedVideoBean(
    id = item.id,
    userId = item.creator?.id,
    userName = item.creator?.nickName,
    userAvatar = item.creator?.avatar,
    feedType = FeedType.VIDEO,
    title = null,
    desc = item.detail.takeIf { item.type != "scene" },
    type = EnumExploreType.MEDIA_ASSET,
    time = item.createdAt,
    isVoted = item.reactInfo?.voted ?: false,
    voteCount = item.reactInfo?.voteCount ?: 0,
    isCollect = item.reactInfo?.collected ?: false,
    collectCount = item.reactInfo?.collectCount ?: 0,
    tag = item.tag.orEmpty(),
    tagImg = if (item.type == "scene") R.drawable.ic_template else null,
    videoUrl = item.creation?.uri.orEmpty(),
    coverUrl = item.creation?.coverUri.orEmpty(),
    videoWidth = item.creation?.size?.width ?: 0,
    videoHeight = item.creation?.size?.height ?: 0,
    isFollowing = item.creator?.isFollowing ?: false,
    extraParams = Bundle()
)

/**
 * desc is the content of the first prompt whose type is TEXT, and it is null if prompts is null or
 * holds no TEXT prompt. Unlike the asset mappers, tag is always empty. item.type decides the
 * template icon and is also kept as taskType. creationId, themedEvent, recreate count and remix
 * fields are copied only here.
 */
private fun miniVideoToFeedVideo(item: MiniVideoItem) = FeedVideoBean(
    id = item.id,
    creationId = item.creationId,
    userId = item.creator?.id,
    userName = item.creator?.nickName,
    userAvatar = item.creator?.avatar,
    feedType = FeedType.VIDEO,
    title = null,
    desc = item.prompts?.firstOrNull { it.type == PromptType.TEXT }?.content, //小视频是生成的话显示prompt
    type = EnumExploreType.MINI_VIDEO,
    prompts = item.prompts,
    time = item.createdAt,
    isVoted = item.reactInfo?.voted ?: false,
    voteCount = item.reactInfo?.voteCount ?: 0,
    isCollect = item.reactInfo?.collected ?: false,
    collectCount = item.reactInfo?.collectCount ?: 0,
    tag = "",
    tagImg = if (item.type == "scene") R.drawable.ic_template else null,
    videoUrl = item.creation?.uri.orEmpty(),
    coverUrl = item.creation?.coverUri.orEmpty(),
    videoWidth = item.creation?.size?.width ?: 0,
    videoHeight = item.creation?.size?.height ?: 0,
    isFollowing = item.creator?.isFollowing ?: false,
    themedEvent = item.themedEvent,
    taskType = item.type,
    recreateCount = item.recreateCount,
    remixMode = item.remixMode,
    remixSource = item.remixSource,
    extraParams = Bundle()
)

/**
 * A non-empty detail also becomes a single TEXT prompt, and null or empty detail leaves prompts
 * null.
 */
private fun shortFilmToFeedVideo(
    item: ShortFilmItem,
    tag: String,
    exploreType: EnumExploreType
) = FeedVideoBean(
    id = item.id,
    userId = item.creator?.id,
    userName = item.creator?.nickName,
    userAvatar = item.creator?.avatar,
    feedType = FeedType.VIDEO,
    title = item.title,
    desc = item.detail,
    type = exploreType,
    time = item.createdAt,
    isVoted = item.reactInfo?.voted ?: false,
    voteCount = item.reactInfo?.voteCount ?: 0,
    isCollect = item.reactInfo?.collected ?: false,
    collectCount = item.reactInfo?.collectCount ?: 0,
    tag = tag,
    tagImg = null,
    videoUrl = item.creation?.uri.orEmpty(),
    coverUrl = item.creation?.coverUri.orEmpty(),
    videoWidth = item.creation?.size?.width ?: 0,
    videoHeight = item.creation?.size?.height ?: 0,
    isFollowing = item.creator?.isFollowing ?: false,
    prompts = item.detail.takeIf { !it.isNullOrEmpty() }
        ?.let { listOf(Prompt(type = PromptType.TEXT, content = it)) },
    extraParams = Bundle()
)

/**
 * Returns null for an unknown type string, and also when the type is known but its matching
 * payload is null. For example, type "mini_video" with miniVideo null gives null, so callers must
 * skip such items.
 */
fun FeedItem.feedItemToFeedVideo(): FeedVideoBean? {
    val item = this
    return when (item.type) {
        "tutorial" -> item.tutorial?.let {
            // Tutorials and short films share one mapper and differ only in the localized tag
            // label and the explore type passed in.
            shortFilmToFeedVideo(
                it, AppInfoHelper.application.getString(R.string.inspiration_tab_tutorial_tag),
                EnumExploreType.TUTORIAL
            )
        }
        "short_film" -> item.shortFilm?.let {
            shortFilmToFeedVideo(
                it,
                AppInfoHelper.application.getString(R.string.inspiration_tab_short_film_tag),
                EnumExploreType.SHORT_FILM
            )
        }
        "media_asset" -> item.mediaItem?.let { mediaAssetToFeedVideo(it) }
        "mini_video" -> item.miniVideo?.let { miniVideoToFeedVideo(it) }
        "image_asset" -> item.imageAsset?.let { imageAssetToFeedVideo(it) }
        else -> null
    }?.let {
        // copy keeps every mapped field and adds the trace id. The mapper's Bundle is reused when
        // present, and putString changes it in place. A null traceId is stored under the key as
        // null.
        it.copy(
            traceId = item.traceId,
            extraParams = (it.extraParams ?: Bundle()).apply { putString("traceId", item.traceId) }
        )
    }
}

/**
 * Only "image_asset" counts as an image. Likes come from liked and likeNum, not reactInfo.
 */
fun Work.workToFeedVideo(): FeedVideoBean? {
    val work = this
    // Without a creation there is no media URL, so the work yields no bean at all rather than one
    // with empty URLs.
    val cre = work.creation ?: return null
    // The "scene" check reads taskType here, while the other mappers check type. The tag rules
    // are: image and media assets keep work.tag, tutorials and short films get the same localized
    // labels as feedItemToFeedVideo, and any other type gets "". The traceId field is not set, so
    // only getTraceId finds it.
    return FeedVideoBean(
        id = work.id,
        userId = work.creator?.id,
        userName = work.creator?.nickName,
        userAvatar = work.creator?.avatar,
        feedType = if (work.type == "image_asset") FeedType.IMAGE else FeedType.VIDEO,
        title = work.title,
        desc = work.detail.takeIf { work.taskType != "scene" },
        isVoted = work.liked,
        voteCount = work.likeNum,
        isCollect = work.reactInfo?.collected ?: false,
        collectCount = work.reactInfo?.collectCount ?: 0,
        tag = when (work.type) {
            "image_asset" -> work.tag
            "media_asset" -> work.tag
            "tutorial" -> {
                AppInfoHelper.application.getString(R.string.inspiration_tab_tutorial_tag)
            }
            "short_film" -> {
                AppInfoHelper.application.getString(R.string.inspiration_tab_short_film_tag)
            }
            else -> ""
        },
        tagImg = if (work.taskType == "scene") R.drawable.ic_template else null,
        videoUrl = cre.uri.orEmpty(),
        coverUrl = cre.coverUri.orEmpty(),
        videoWidth = cre.size?.width ?: 0,
        videoHeight = cre.size?.height ?: 0,
        extraParams = Bundle().apply { putString("traceId", work.traceId) }
    )
}

/**
 * Returns null when extraParams is null or has no "traceId" entry.
 */
fun FeedVideoBean.getTraceId() =
    extraParams?.getString("traceId")
