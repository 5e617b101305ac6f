/*
 * Loads three lists of share elements through UserProfileRepository and publishes each list to its
 * own StateLiveData. Each fetch method launches a coroutine, posts loading, and then posts one
 * result. That result is an error when the request fails, or when the body's code is not 200 or
 * its data is null. Otherwise it is a success whose items are mapped with toMineRefListItem. The
 * two page-numbered lists report a total and the next page index, while the feed reports the
 * server's next page token instead.
 */
package com.brivetia.mine.vm

import com.brivetia.log.VLog
import com.brivetia.mine.model.MineRefListItemResponse
import com.brivetia.mine.model.toMineRefListItem
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.UserProfileRepository
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import kotlinx.coroutines.Job

/**
 * 主体ViewModel
 */
class SubjectViewModel : BaseFrameViewModel() {

    companion object {
        /**
         * Log tag shared by every warning and error written in this class.
         */
        private const val TAG = "SubjectViewModel_TAG"
    }

    /**
     * 获取用户元素V2 LiveData
     */
    val myShareElementsV2LiveData: StateLiveData<MineRefListItemResponse> by lazy {
        // Created on first access through lazy, so observers and fetches touch the same single
        // instance.
        StateLiveData()
    }

    /**
     * 获取分享元素Feed列表 LiveData
     */
    val shareElementsFeedLiveData: StateLiveData<MineRefListItemResponse> by lazy {
        // Carries feed pages, which are paged by token rather than by total and page number.
        StateLiveData()
    }

    /**
     * 获取人格体分享元素列表 LiveData
     */
    val personaShareElementsLiveData: StateLiveData<MineRefListItemResponse> by lazy {
        // Kept separate from the other two so a persona list load never overwrites the user's own
        // list state.
        StateLiveData()
    }

    /**
     * 获取用户元素V2
     * @param userId 用户ID，可选
     * @param page 页码
     * @param keyword 搜索关键词，可选
     * @param pageSize 每页数量，默认10
     */
    fun getMyShareElementsV2(
        userId: String? = null,
        page: Int = 0,
        keyword: String? = null,
        pageSize: Int = 10
    ): Job {
        // The returned Job lets the caller cancel a load that is no longer needed, for example
        // when a new query starts.
        return launch {
            // Loading is posted before the request, so observers see loading, then exactly one
            // success or error per call.
            myShareElementsV2LiveData.postLoading()
            // share_elements/my: order_by, page, page_token, pagesz
            UserProfileRepository.getMyShareElementsV2(null, page, null, pageSize).onResponseFailure { e ->
                VLog.w(
                    TAG,
                    "Failed to get user elements: ${e.code}, ${e.errorMessage}",
                    e
                )
                // Transport-level failures surface with the exception's code and message rather
                // than a body code.
                myShareElementsV2LiveData.postError(
                    e.code,
                    e.errorMessage
                )
            }.collectWithBlock { body ->
                if (body.code == 200 && body.data != null) {
                    // The !! relies on the null check in the condition just above.
                    val responseData = body.data!!
                    val total = responseData.total
                    // Reports the page index to request next, so a call with page 0 yields
                    // nextPage 1, and passing that back yields nextPage 2.
                    val currentPage = page + 1
                    myShareElementsV2LiveData.postSuccess(
                        MineRefListItemResponse(
                            mineItems = responseData.shareElements.map { it.toMineRefListItem() },
                            total = total,
                            nextPage = currentPage
                        )
                    )
                } else {
                    VLog.w(
                        TAG,
                        "Error response when getting user elements: ${body.code}, ${body.message}"
                    )
                    // A response that arrived but was rejected or empty is reported with the
                    // server's own code and message, so observers can tell it apart from a
                    // transport failure.
                    myShareElementsV2LiveData.postError(
                        body.code,
                        body.message
                    )
                }
            }
        }
    }

    /**
     * 获取人格体分享元素列表
     * @param userId 用户ID
     * @param keyword 关键词
     * @param page 页码
     * @param sort 排序方式
     * @param pageSize 每页数量
     */
    fun getPersonaShareElements(
        userId: String,
        keyword: String? = null,
        page: Int = 0,
        sort: String? = null,
        pageSize: Int = 10
    ): Job {
        // Follows the same loading, then error or success, sequence as getMyShareElementsV2, but
        // targets personaShareElementsLiveData and passes userId and sort to the repository.
        return launch {
            personaShareElementsLiveData.postLoading()
            // share_elements/persona/{user_id}: order_by, page, page_token, pagesz
            UserProfileRepository.getPersonaShareElements(userId, sort, page, null, pageSize).onResponseFailure { e ->
                VLog.w(
                    TAG,
                    "Failed to get persona share elements: ${e.code}, ${e.errorMessage}",
                    e
                )
                // Same transport-failure handling as the user list, posted to the persona
                // LiveData.
                personaShareElementsLiveData.postError(
                    e.code,
                    e.errorMessage
                )
            }.collectWithBlock { body ->
                if (body.code == 200 && body.data != null) {
                    val responseData = body.data
                    if (responseData != null) {
                        // Same next-page arithmetic as the user list: page 3 in gives nextPage 4
                        // out.
                        val currentPage = page + 1
                        val total: Int = responseData.total
                        personaShareElementsLiveData.postSuccess(
                            MineRefListItemResponse(
                                mineItems = responseData.shareElements.map { it.toMineRefListItem() },
                                total = total,
                                nextPage = currentPage
                            )
                        )
                    } else {
                        VLog.e(
                            TAG,
                            "Response body is null when getting persona share elements"
                        )
                        personaShareElementsLiveData.postError(-1, "Response body is null")
                    }
                } else {
                    VLog.e(
                        TAG,
                        "Error response when getting persona share elements: " +
                                "${body.code}, ${body.message}"
                    )
                    // Non-200 codes and missing data both end here, so observers see the server
                    // code and message.
                    personaShareElementsLiveData.postError(
                        body.code, body.message
                    )
                }
            }
        }
    }

    /**
     * 获取分享元素Feed列表
     * @param category 分类，可选
     * @param isCollected 只看收藏，可选
     * @param isLiked 只看点赞，可选
     * @param sort 排序方式，可选
     * @param token 下一页游标，可选
     * @param page 页码
     * @param pageSize 每页数量，默认10
     */
    fun getShareElementsFeed(
        category: String? = null,
        isCollected: Boolean? = null,
        isLiked: Boolean? = null,
        sort: String? = null,
        token: String? = null,
        page: Int = 0,
        pageSize: Int = 10
    ): Job {
        // Unlike the other two loaders, paging here is driven by token, which is passed through to
        // the repository alongside page.
        return launch {
            // Loading is posted first so a list screen can show progress before the feed request
            // completes.
            shareElementsFeedLiveData.postLoading()
            // share_elements/feed: category, is_collect, is_like, sort_by, topic, order_by, page, page_token, pagesz
            UserProfileRepository.getShareElementsFeed(category, isCollected, isLiked, sort, null, null, page, token, pageSize).onResponseFailure { e ->
                VLog.w(
                    TAG,
                    "Failed to get share elements feed: ${e.code}, ${e.errorMessage}",
                    e
                )
                shareElementsFeedLiveData.postError(
                    e.code,
                    e.errorMessage
                )
            }.collectWithBlock { body ->
                if (body.code == 200 && body.data != null) {
                    val responseData = body.data
                    if (responseData != null) {
                        // The next page token from the server is handed to observers so they can
                        // pass it back as token for the following page.
                        val nextPageToken = responseData.nextPageToken
                        shareElementsFeedLiveData.postSuccess(
                            MineRefListItemResponse(
                                mineItems = responseData.shareElements.map { it.toMineRefListItem() },
                                token = nextPageToken
                            )
                        )
                    } else {
                        VLog.e(
                            TAG,
                            "Response body is null when getting share elements feed"
                        )
                        shareElementsFeedLiveData.postError(-1, "Response body is null")
                    }
                } else {
                    VLog.w(
                        TAG,
                        "Error response when getting share elements feed: ${body.code}, ${body.message}"
                    )
                    // Posted with the body's code and message when the server answers with a
                    // non-200 code or no data.
                    shareElementsFeedLiveData.postError(
                        body.code,
                        body.message
                    )
                }
            }
        }
    }
}
