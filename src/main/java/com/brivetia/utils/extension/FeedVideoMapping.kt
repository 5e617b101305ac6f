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
import resources.R

/**解耦各种bean转FeedVideoBean*/

fun imageAssetToFeedVideo(item: MediaAssetItem) = FeedVideoBean(
    id = item.id,
    creatorId = item.creator?.id,
    creatorName = item.creator?.nickName,
    creatorPortrait = item.creator?.avatar,
    feedType = FeedType.IMAGE,
    title = null,
    description = item.detail.takeIf { item.type != "scene" },
    exploreType = EnumExploreType.IMAGE_ASSET,
    createdAt = item.createdAt,
    isLiked = item.reactInfo?.voted ?: false,
    likeCount = item.reactInfo?.voteCount ?: 0,
    isCollected = item.reactInfo?.collected ?: false,
    collectCount = item.reactInfo?.collectCount ?: 0,
    isSquared = true,
    tag = item.tag.orEmpty(),
    iconResId = if (item.type == "scene") R.drawable.ic_template else null,
    videoPath = item.creation?.uri.orEmpty(),
    coverPath = item.creation?.uri.orEmpty(),
    width = item.creation?.size?.width ?: 0,
    height = item.creation?.size?.height ?: 0,
    isLocalRes = false,
    isDetailEnable = true,
    showHomeCollect = true,
    isFollowed = item.creator?.isFollowing ?: false,
    extraParams = Bundle()
)

/**
 * Unlike the image mapping, the cover comes from coverUri instead of reusing uri. "scene" items
 * drop the description and get the template icon.
 */
fun mediaAssetToFeedVideo(item: MediaAssetItem) = FeedVideoBean(
    id = item.id,
    creatorId = item.creator?.id,
    creatorName = item.creator?.nickName,
    creatorPortrait = item.creator?.avatar,
    feedType = FeedType.VIDEO,
    title = null,
    description = item.detail.takeIf { item.type != "scene" },
    exploreType = EnumExploreType.MEDIA_ASSET,
    createdAt = item.createdAt,
    isLiked = item.reactInfo?.voted ?: false,
    likeCount = item.reactInfo?.voteCount ?: 0,
    isCollected = item.reactInfo?.collected ?: false,
    collectCount = item.reactInfo?.collectCount ?: 0,
    isSquared = true,
    tag = item.tag.orEmpty(),
    iconResId = if (item.type == "scene") R.drawable.ic_template else null,
    videoPath = item.creation?.uri.orEmpty(),
    coverPath = item.creation?.coverUri.orEmpty(),
    width = item.creation?.size?.width ?: 0,
    height = item.creation?.size?.height ?: 0,
    isLocalRes = false,
    isDetailEnable = true,
    showHomeCollect = true,
    isFollowed = item.creator?.isFollowing ?: false,
    extraParams = Bundle()
)

/**
 * The description is the first TEXT prompt's content, or null if there is none. The tag is always
 * empty.
 */
private fun miniVideoToFeedVideo(item: MiniVideoItem) = FeedVideoBean(
    id = item.id,
    creationId = item.creationId,
    creatorId = item.creator?.id,
    creatorName = item.creator?.nickName,
    creatorPortrait = item.creator?.avatar,
    feedType = FeedType.VIDEO,
    title = null,
    description = item.prompts?.firstOrNull { it.type == PromptType.TEXT }?.content, //小视频是生成的话显示prompt
    exploreType = EnumExploreType.MINI_VIDEO,
    prompts = item.prompts,
    createdAt = item.createdAt,
    isLiked = item.reactInfo?.voted ?: false,
    likeCount = item.reactInfo?.voteCount ?: 0,
    isCollected = item.reactInfo?.collected ?: false,
    collectCount = item.reactInfo?.collectCount ?: 0,
    isSquared = true,
    tag = "",
    iconResId = if (item.type == "scene") R.drawable.ic_template else null,
    videoPath = item.creation?.uri.orEmpty(),
    coverPath = item.creation?.coverUri.orEmpty(),
    width = item.creation?.size?.width ?: 0,
    height = item.creation?.size?.height ?: 0,
    isLocalRes = false,
    isDetailEnable = true,
    showHomeCollect = true,
    isFollowed = item.creator?.isFollowing ?: false,
    themedEvent = item.themedEvent,
    taskType = item.type,
    recreateCount = item.recreateCount,
    remixMode = item.remixMode,
    remixSource = item.remixSource,
    extraParams = Bundle()
)

/**
 * Short films are never squared and are marked local. A non-empty detail also becomes a single
 * TEXT prompt, and null or empty detail leaves prompts null.
 */
private fun shortFilmToFeedVideo(
    item: ShortFilmItem,
    tag: String,
    exploreType: EnumExploreType
) = FeedVideoBean(
    id = item.id,
    creatorId = item.creator?.id,
    creatorName = item.creator?.nickName,
    creatorPortrait = item.creator?.avatar,
    feedType = FeedType.VIDEO,
    title = item.title,
    description = item.detail,
    exploreType = exploreType,
    createdAt = item.createdAt,
    isLiked = item.reactInfo?.voted ?: false,
    likeCount = item.reactInfo?.voteCount ?: 0,
    isCollected = item.reactInfo?.collected ?: false,
    collectCount = item.reactInfo?.collectCount ?: 0,
    isSquared = false,
    tag = tag,
    iconResId = null,
    videoPath = item.creation?.uri.orEmpty(),
    coverPath = item.creation?.coverUri.orEmpty(),
    width = item.creation?.size?.width ?: 0,
    height = item.creation?.size?.height ?: 0,
    isLocalRes = true,
    isDetailEnable = true,
    showHomeCollect = true,
    isFollowed = item.creator?.isFollowing ?: false,
    prompts = item.detail.takeIf { !it.isNullOrEmpty() }
        ?.let { listOf(Prompt(type = PromptType.TEXT, content = it)) },
    extraParams = Bundle()
)

fun feedItemToFeedVideo(item: FeedItem): FeedVideoBean? {
    // An unknown type, or a known type whose matching payload is null, gives null rather than a
    // bean.
    return when (item.type) {
        "tutorial" -> item.tutorial?.let {
            // Tutorials and short films share this mapper and differ only in the localized tag and
            // explore type.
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
        // Every mapper above passes a new Bundle, so putting traceId into it in place touches no
        // bundle shared with another bean. The key matches the one getTraceId reads.
        it.copy(
            traceId = item.traceId,
            extraParams = (it.extraParams ?: Bundle()).apply { putString("traceId", item.traceId) }
        )
    }
}

/**
 * Only "image_asset" counts as an image. Both asset types are squared and not local, and other
 * types are the reverse. Likes come from liked and likeNum, not reactInfo, and the home collect
 * button stays hidden.
 */
fun workToFeedVideo(work: Work): FeedVideoBean? {
    // A work without a creation has no media to play or show, so no bean is built.
    val cre = work.creation ?: return null
    return FeedVideoBean(
        id = work.id,
        creatorId = work.creator?.id,
        creatorName = work.creator?.nickName,
        creatorPortrait = work.creator?.avatar,
        feedType = if (work.type == "image_asset") FeedType.IMAGE else FeedType.VIDEO,
        title = work.title,
        description = work.detail.takeIf { work.taskType != "scene" },
        isLiked = work.liked,
        likeCount = work.likeNum,
        isCollected = work.reactInfo?.collected ?: false,
        collectCount = work.reactInfo?.collectCount ?: 0,
        isLocalRes = work.type != "media_asset" && work.type != "image_asset",
        isSquared = work.type == "image_asset" || work.type == "media_asset",
        isDetailEnable = true,
        showHomeCollect = false,
        tag = when (work.type) {
            "image_asset" -> work.tag
            "media_asset" -> work.tag
            "tutorial" -> {
                // This needs AppInfoHelper.application to be set before mapping, since the tag is
                // resolved from app resources at call time.
                AppInfoHelper.application.getString(R.string.inspiration_tab_tutorial_tag)
            }
            "short_film" -> {
                AppInfoHelper.application.getString(R.string.inspiration_tab_short_film_tag)
            }
            else -> ""
        },
        iconResId = if (work.taskType == "scene") R.drawable.ic_template else null,
        videoPath = cre.uri.orEmpty(),
        coverPath = cre.coverUri.orEmpty(),
        width = cre.size?.width ?: 0,
        height = cre.size?.height ?: 0,
        extraParams = Bundle().apply { putString("traceId", work.traceId) }
    )
}

/**
 * Reads the bundle rather than the traceId field, because workToFeedVideo sets only the bundle.
 * Returns null when the key was never put.
 */
fun getTraceId(bean: FeedVideoBean) =
    bean.extraParams?.getString("traceId")
