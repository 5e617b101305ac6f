/*
 * Loads a feed of share elements and likes or unlikes one, publishing each outcome through
 * StateLiveData holders that the UI observes. getShareElementsFeed posts loading, calls the
 * profile repository, and wraps the mapped items, categories, topics and next page token for the
 * feed holder. Only when no filter is set does it also rebuild a flat tag list for the tags
 * holder. likeReference picks unvote or vote from the current liked flag and posts the resulting
 * liked state. Both run inside launch from the base view model.
 */
package com.brivetia.inspiration.vm

import com.brivetia.log.VLog
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.InspRefListItemResponse
import com.brivetia.model.ObjectType
import com.brivetia.model.RefTags
import com.brivetia.model.Vote
import com.brivetia.model.VoteRequest
import com.brivetia.model.toMineRefListItem
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.network.repository.UserProfileRepository
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

class RefViewmodel : BaseFrameViewModel() {

    companion object {
        /**
         * Log tag shared by every VLog.e call in this class.
         */
        private const val TAG = "RefViewmodel_TAG"
    }

    /**
     * Share Elements 参考 Feed 数据 LiveData
     */
    val shareElementsFeedLiveData: StateLiveData<InspRefListItemResponse> by lazy { StateLiveData() }
    /**
     * Share Elements 参考 Tags 数据 LiveData
     */
    val shareElementsRefTagsLiveData: StateLiveData<List<RefTags>> by lazy { StateLiveData() }
    /**
     * Share Elements Like LiveData
     */
    val likeReferenceLiveData: StateLiveData<Boolean> by lazy { StateLiveData() }
    /**
     * 获取 Share Elements Feed，带有 log 和错误处理
     */
    fun getShareElementsFeed(
        categoryCode: String? = null,
        ownerId: String? = null,
        topicCode: String? = null,
        sort: String? = null,
        page: Int = 0,
        search: String? = null,
        size: Int = 10
    ) = launch {
        // 发送加载状态
        shareElementsFeedLiveData.postLoading()
        // The two nulls fill repository parameters this method doesn't expose, and the defaults
        // page 0 and size 10 pass through unchanged. Failures the repository raises go to
        // onResponseFailure, while non-200 responses still reach collectWithBlock and end in the
        // else branch below.
        UserProfileRepository.getShareElementsFeed(categoryCode, null, null, ownerId, topicCode, sort, page, search, size)
            .onResponseFailure { e ->
                VLog.e(TAG, "Failed to get share elements feed: ${e.errorCode}, ${e.errorMessage}", e)
                shareElementsFeedLiveData.postError(e.errorCode, e.errorMessage)
            }
            .collectWithBlock { response ->
                if (response.code == 200 && response.body != null) {
                    val body = response.body
                    if (body != null) {
                        val pageToken = body.nextPageToken
                        val refCategoryTags = body.categories
                        val refTopicTags = body.topics
                        // Each share element is converted in order, so an empty list from the
                        // server gives empty mineItems rather than an error.
                        val inspRefListItems = body.shareElements.map { element -> element.toMineRefListItem() }

                        val inspRefListItemResponse = InspRefListItemResponse(
                            mineItems = inspRefListItems,
                            categories = refCategoryTags,
                            topics = refTopicTags,
                            token = pageToken
                        )
                        // The feed is posted before the tags, so observers get the new feed first.
                        shareElementsFeedLiveData.postSuccess(inspRefListItemResponse)

                        // 没有筛选条件时才刷新 Tags
                        if (search.isNullOrEmpty() && categoryCode == null && topicCode == null) {
                            // All topics are added before all categories, and duplicates are kept.
                            // A null code becomes "", and a null displayName falls back to the
                            // code, then to "".
                            val refTags = mutableListOf<RefTags>()
                            for (refTopicTag in body.topics) {
                                val refTopicTagCode = refTopicTag.code ?: ""
                                val refTopicTagCodeDisplayName = refTopicTag.displayName ?: refTopicTag.code ?: ""
                                refTags.add(RefTags(refTopicTagCode, refTopicTagCodeDisplayName, EnumRefTagType.TOPIC))
                            }
                            for (refCategoryTag in body.categories) {
                                val refCodeTagCodeDisplayName = refCategoryTag.code ?: ""
                                val refCategoryTagCodeDisplayName = refCategoryTag.displayName ?: refCategoryTag.code ?: ""
                                refTags.add(RefTags(refCodeTagCodeDisplayName, refCategoryTagCodeDisplayName, EnumRefTagType.CATEGORY))
                            }
                            shareElementsRefTagsLiveData.postSuccess(refTags)
                        }
                    } else {
                        VLog.e(TAG, "Response body is null when getting share elements feed")
                        // -1 is used as the code here because the missing-body case has no HTTP
                        // status of its own.
                        shareElementsFeedLiveData.postError(-1, "Response body is null")
                    }
                } else {
                    VLog.e(TAG, "Error response when getting share elements feed: ${response.code}, ${response.message}")
                    // A non-200 result passes the server's own code and message on to observers.
                    shareElementsFeedLiveData.postError(response.code, response.message)
                }
            }
    }
    /**
     * Like 或取消 Like Share Element
     */
    fun likeReference(id: String, isLiked: Boolean) = launch {
        // isLiked is the state before the tap: true sends an unvote and then posts false, while
        // false sends a vote and then posts true.
        if (isLiked) {
            // This path posts no loading state, unlike the vote path; the vote type is sent as
            // "like".
            ExploreRepository.unvote(
                "share_element",
                id,
                "LIKE".lowercase()
            ).onResponseFailure { e ->
                VLog.e(TAG, "Failed to unlike reference: ${e.errorCode}, ${e.errorMessage}", e)
                // Only the message is passed here, so the error code is left to postError's
                // default.
                likeReferenceLiveData.postError(msg = e.errorMessage)
            }.collectWithBlock {
                likeReferenceLiveData.postSuccess(false)
            }
        } else {
            likeReferenceLiveData.postLoading()
            // The body repeats the id and object type that are also passed as the first two
            // arguments of vote.
            val voteRequest = VoteRequest(
                objId = id,
                objType = ObjectType.SHARE_ELEMENT,
                vote = Vote.LIKE
            )
            ExploreRepository.vote(
                "share_element",
                id,
                voteRequest
            ).onResponseFailure { e ->
                VLog.e(TAG, "Failed to like reference: ${e.errorCode}, ${e.errorMessage}", e)
                likeReferenceLiveData.postError(msg = e.errorMessage)
            }.collectWithBlock {
                likeReferenceLiveData.postSuccess(true)
            }
        }
    }

}
