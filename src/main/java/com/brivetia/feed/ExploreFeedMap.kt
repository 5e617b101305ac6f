/*
 * Converts two explore feed source shapes into lists of FeedVideoBean, one bean per input item,
 * kept in input order. The ContentItem mapper applies one caller-supplied type to the whole list
 * and reads the nested creation, creator and reaction data directly. The ExploreFeedItem mapper
 * reaches the same fields through a nullable asset and falls back to defaults when they are
 * missing.
 */
package com.brivetia.feed

import com.brivetia.model.FeedVideoBean
import com.brivetia.model.explore.ContentItem
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.model.explore.ExploreFeedItem

/**
 * Every item gets the same caller-supplied type.
 * Creation, creator and reactInfo are read without null checks.
 */
fun List<ContentItem>.toFeedVideosFromContent(type:EnumExploreType?):List<FeedVideoBean>{
    // The mapped beans are copied into a MutableList that is returned as a List, so an empty input
    // yields an empty list.
    return map{
        val model =  FeedVideoBean(
                id= it.id,
                creationId = it.creationId,
                taskId = it.creation.taskId,
                userId = it.creator.id,
                userName =it.creator.nickName,
                userAvatar = it.creator.avatar,
                videoUrl = it.videoUrl,
                coverUrl = it.coverUrl,
                isVoted = it.reactInfo.voted,
                voteCount = it.reactInfo.voteCount,
                isCollect = it.reactInfo.collected,
                collectCount = it.reactInfo.collectCount,
                desc = it.promptText,
                prompts = it.prompts,
                time = it.createdAt,
                badges = it.badges,
                type = type,
                themedEvent = it.themedEvent,
                recreateCount = it.recreateCount,
                remixMode = it.remixMode,
                remixSource = it.remixSource,
        )
        model
    }.toMutableList()
}

/**
 * Each item's own type is used here. When asset is null, id becomes an empty string, the vote and
 * collect flags become false and their counts 0, and the other asset-based fields stay null. User
 * fields, desc, URLs and traceId are read from the item itself. isFollowing and traceId are passed
 * only by this mapper.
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

            isVoted = it.asset?.reactInfo?.voted ?:false,
            voteCount = it.asset?.reactInfo?.voteCount?:0,
            isCollect = it.asset?.reactInfo?.collected?:false,
            collectCount = it.asset?.reactInfo?.collectCount?:0,
            desc = it.promptText,
            prompts = it.asset?.prompts,
            time = it.asset?.createdAt,
            badges = it.asset?.badges,
            type = it.type,
            themedEvent = it.asset?.themedEvent,
            videoUrl = it.videoUrl,
            coverUrl = it.coverUrl,

            isFollowing = it.asset?.creator?.isFollowing,
            traceId = it.traceId,
            recreateCount = it.asset?.recreateCount,
            remixMode = it.asset?.remixMode,
            remixSource = it.asset?.remixSource,
        )
        model
    }.toMutableList()
}
