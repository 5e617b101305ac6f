package com.brivetia.feed

import com.brivetia.model.FeedVideoBean
import com.brivetia.model.explore.ContentItem
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.model.explore.ExploreFeedItem
import u300788u3007O0u3007u3007.ooO0808

/**
 * Every item gets the same caller-supplied type, while viewType comes from each item's own type.
 * Creation, creator and reactInfo are read without null checks.
 */
fun List<ContentItem>.toFeedVideosFromContent(type:EnumExploreType):List<FeedVideoBean>{
    return map{
        // isFollow and isSelect are always set to true, whatever the source item holds.
        val model =  FeedVideoBean(
                id= it.id,
                creationId = it.creationId,
                taskId = it.creation.taskId,
                userId = it.creator.id,
                userName =it.creator.nickName,
                userAvatar = it.creator.avatar,
                videoUrl = it.videoUrl,
                coverUrl = it.coverUrl,
                voted = it.reactInfo.voted,
                CountVotes = it.reactInfo.voteCount,
                collected = it.reactInfo.collected,
                CountCollects = it.reactInfo.collectCount,
                promptText = it.promptText,
                prompts = it.prompts,
                createdAt = it.createdAt,
                badges = it.badges,
                type = type,
                themedEvent = it.themedEvent,
                isFollow = true,
                isSelect = true,
                viewType = it.type,
                recreateCount = it.recreateCount,
                remixMode = it.remixMode,
                remixSource = it.remixSource,
        )
        model
    }.ooO0808()
}

/**
 * An item without an asset gets an empty id, false and 0 for votes and collects, and null asset
 * fields. User, URLs, type and traceId come from the item itself.
 */
fun Collection<ExploreFeedItem>.toFeedVideos():List<FeedVideoBean>{
    return map{
        val model =  FeedVideoBean(
            id= it.asset?.id?:"",
            creationId = it.asset?.creationId,
            taskId = it.asset?.creation?.taskId,
            userId = it.userId,
            userName =it.userName,
            userAvatar = it.userAvatar,

            voted = it.asset?.reactInfo?.voted ?:false,
            CountVotes = it.asset?.reactInfo?.voteCount?:0,
            collected = it.asset?.reactInfo?.collected?:false,
            CountCollects = it.asset?.reactInfo?.collectCount?:0,
            promptText = it.promptText,
            prompts = it.asset?.prompts,
            createdAt = it.asset?.createdAt,
            badges = it.asset?.badges,
            type = it.type,
            themedEvent = it.asset?.themedEvent,
            videoUrl = it.videoUrl,
            coverUrl = it.coverUrl,
            isFollow = true,
            isSelect = true,

            isFollowing = it.asset?.creator?.isFollowing,
            traceId = it.traceId,
            viewType = it.asset?.type,
            recreateCount = it.asset?.recreateCount,
            remixMode = it.asset?.remixMode,
            remixSource = it.asset?.remixSource,
        )
        model
    }.ooO0808()
}
