/*
 * Loads a user's profile data for the profile screens: their own submissions, liked and collected
 * items, another user's submissions, a statistics summary and a persona record. Each loader
 * launches a coroutine that posts loading to a StateLiveData, collects a repository flow, and then
 * posts either success or an error code and message. List loaders take their target StateLiveData
 * as a parameter, so one method serves several of the tab fields declared here. They stamp the
 * response trace id on every item, map the page through InspirationMapper and report nextPage as
 * page plus one, while the statistics and persona loaders write only to their own fixed fields.
 */
package com.brivetia.mine.vm

import android.content.Context
import com.brivetia.log.VLog
import com.brivetia.mine.model.MineTaskListItemResponse
import com.brivetia.model.userprofile.MineStatisticResponse
import com.brivetia.model.userprofile.UserPersonaResponse
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.TaskRepository
import com.brivetia.network.repository.UserProfileRepository
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import mapper.InspirationMapper

/**
 * Prefix form of the Flow onResponseFailure extension, so each loader can wrap the repository call
 * and attach its failure handler before chaining collectWithBlock; the handler receives a
 * ResponseException carrying a code and message.
 */
private inline fun <T> onResponseFailure(flow: Flow<T>, crossinline block: (com.brivetia.network.ResponseException) -> Unit): Flow<T> =
    flow.onResponseFailure(block)

class ProfileViewModel : BaseFrameViewModel() {

    // Inspirations (submissions)
    val inspirationsAllLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    // These submission fields are meant to be passed to getMyInspirations, which matches the
    // passed object against them to choose a source label; the feed field is not matched, so it
    // falls to the empty label.
    val inspirationsInspLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val inspirationsShortFilmLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val inspirationsTutorialLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val inspirationsFeedLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }

    // Liked items
    val likesLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val likesInspLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val likesShortFilmLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val likesTutorialLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }

    // Collected items
    val collectedLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val collectedInspLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val collectedShortFilmLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }
    val collectedTutorialLiveData: StateLiveData<MineTaskListItemResponse> by lazy { StateLiveData() }

    // Written only by getMyStatistics.
    val myStatisticLiveData: StateLiveData<MineStatisticResponse> by lazy { StateLiveData() }
    // Written only by getUserPersona.
    val userProfileInfoLiveData: StateLiveData<UserPersonaResponse> by lazy { StateLiveData() }

    companion object {
        /**
         * Used only in the warning log of getUserPersona.
         */
        private const val TAG = "ProfileViewModel_TAG"
    }

    // Fetches one page of collected inspirations into the given StateLiveData; unlike
    // getMyInspirations it passes no source label and leaves need_more_desc at the mapper's
    // default.
    fun getMyCollectedInspirations(
        context: Context,
        page: Int = 0,
        pageSize: Int = 10,
        tags: List<String>? = null,
        stateLiveData: StateLiveData<MineTaskListItemResponse>,
    ): Job {
        // The returned Job lets the caller cancel a page load, for example when switching tabs
        // before the previous request finishes.
        return launch {
            stateLiveData.postLoading()
            // Failures raised inside the flow go to this handler and become an error state, so the
            // observer never stays stuck on loading.
            onResponseFailure(
                TaskRepository.getMyCollectedInspirations(
                    null,
                    page,
                    null,
                    pageSize,
                    tags,
                ),
            ) {
                it.printStackTrace()
                stateLiveData.postError(it.code, it.message)
            }.collectWithBlock {
                // A missing trace header yields an empty string, so items still get a non-null
                // traceId.
                val traceId = it.headers["x-md-trace-id"].orEmpty()
                // A response that arrives but has a code other than 200 or no data is treated as
                // an error, using the response's own code and message.
                if (it.code == 200 && it.data != null) {
                    // Only the inspirations list is replaced; total and the other fields of the
                    // page carry over from the server response.
                    val data = it.data!!.copy(
                        inspirations = it.data!!.inspirations.map { feedItem ->
                            feedItem.copy(
                                traceId = traceId,
                            )
                        },
                    )
                    // nextPage is derived from the requested page, not from the server: requesting
                    // page 0 reports nextPage 1, whether or not more items remain, so callers must
                    // compare against total to stop paging.
                    stateLiveData.postSuccess(
                        MineTaskListItemResponse(
                            mineItems = InspirationMapper.toItems(
                                data,
                                context,
                            ),
                            total = data.total,
                            nextPage = page + 1,
                        ),
                    )
                } else {
                    stateLiveData.postError(it.code, it.message)
                }
            }
        }
    }

    // Fetches one page of the current user's own submissions; the label given to the mapper
    // depends on which StateLiveData the caller passes.
    fun getMyInspirations(
        context: Context,
        page: Int = 0,
        pageSize: Int = 10,
        tags: List<String>? = null,
        stateLiveData: StateLiveData<MineTaskListItemResponse>,
    ): Job {
        return launch {
            stateLiveData.postLoading()
            onResponseFailure(
                TaskRepository.getMyInspirations(
                    null,
                    page,
                    null,
                    pageSize,
                    tags,
                ),
            ) {
                it.printStackTrace()
                stateLiveData.postError(it.code, it.message)
            }.collectWithBlock {
                val traceId = it.headers["x-md-trace-id"].orEmpty()
                // Example: passing inspirationsShortFilmLiveData gives "my_submission_shortfilm";
                // passing the tutorial, feed, likes or collected fields gives an empty label.
                val sourcePage = when (stateLiveData) {
                    inspirationsAllLiveData -> "my_submission_all"
                    inspirationsInspLiveData -> "my_submission_inspiraiton"
                    inspirationsShortFilmLiveData -> "my_submission_shortfilm"
                    inspirationsTutorialLiveData -> ""
                    else -> ""
                }
                if (it.code == 200 && it.data != null) {
                    val data = it.data!!.copy(
                        inspirations = it.data!!.inspirations.map { feedItem ->
                            feedItem.copy(
                                traceId = traceId,
                            )
                        },
                    )
                    // need_more_desc is true here and in getUserInspirations, but not in the
                    // collected and liked loaders.
                    stateLiveData.postSuccess(
                        MineTaskListItemResponse(
                            mineItems = InspirationMapper.toItems(
                                data,
                                context,
                                filmName = sourcePage,
                                need_more_desc = true,
                            ),
                            total = data.total,
                            nextPage = page + 1,
                        ),
                    )
                } else {
                    stateLiveData.postError(it.code, it.message)
                }
            }
        }
    }

    // Same flow as getMyCollectedInspirations, against the liked-items endpoint; results go to
    // whichever StateLiveData the caller passes, typically one of the likes fields.
    fun getMyLikeInspirations(
        context: Context,
        page: Int = 0,
        pageSize: Int = 10,
        tags: List<String>? = null,
        stateLiveData: StateLiveData<MineTaskListItemResponse>,
    ): Job {
        return launch {
            stateLiveData.postLoading()
            onResponseFailure(
                TaskRepository.getMyLikeInspirations(
                    null,
                    page,
                    null,
                    pageSize,
                    tags,
                ),
            ) {
                it.printStackTrace()
                stateLiveData.postError(it.code, it.message)
            }.collectWithBlock {
                val traceId = it.headers["x-md-trace-id"].orEmpty()
                if (it.code == 200 && it.data != null) {
                    val data = it.data!!.copy(
                        inspirations = it.data!!.inspirations.map { feedItem ->
                            feedItem.copy(
                                traceId = traceId,
                            )
                        },
                    )
                    stateLiveData.postSuccess(
                        MineTaskListItemResponse(
                            mineItems = InspirationMapper.toItems(
                                data,
                                context,
                            ),
                            total = data.total,
                            nextPage = page + 1,
                        ),
                    )
                } else {
                    stateLiveData.postError(it.code, it.message)
                }
            }
        }
    }

    // Loads the statistics summary into myStatisticLiveData; there is no paging and no trace id
    // stamping here.
    fun getMyStatistics(): Job {
        return launch {
            myStatisticLiveData.postLoading()
            onResponseFailure(UserProfileRepository.getMyStatistics()) {
                it.printStackTrace()
                myStatisticLiveData.postError(it.code, it.message)
            }.collectWithBlock {
                // On success the response data is posted unchanged.
                if (it.code == 200 && it.data != null) {
                    myStatisticLiveData.postSuccess(it.data!!)
                } else {
                    myStatisticLiveData.postError(it.code, it.message)
                }
            }
        }
    }

    // Fetches one page of another user's submissions; userId goes first to the repository, ahead
    // of the same page, size and tag arguments the other list loaders use.
    fun getUserInspirations(
        context: Context,
        userId: String,
        page: Int = 0,
        pageSize: Int = 10,
        tags: List<String>? = null,
        stateLiveData: StateLiveData<MineTaskListItemResponse>,
    ): Job {
        return launch {
            stateLiveData.postLoading()
            onResponseFailure(
                TaskRepository.getUserInspirations(
                    userId,
                    null,
                    page,
                    null,
                    pageSize,
                    tags,
                ),
            ) {
                it.printStackTrace()
                stateLiveData.postError(it.code, it.message)
            }.collectWithBlock {
                val traceId = it.headers["x-md-trace-id"].orEmpty()
                if (it.code == 200 && it.data != null) {
                    val data = it.data!!.copy(
                        inspirations = it.data!!.inspirations.map { feedItem ->
                            feedItem.copy(
                                traceId = traceId,
                            )
                        },
                    )
                    stateLiveData.postSuccess(
                        MineTaskListItemResponse(
                            mineItems = InspirationMapper.toItems(
                                data,
                                context,
                                need_more_desc = true,
                            ),
                            total = data.total,
                            nextPage = page + 1,
                        ),
                    )
                } else {
                    stateLiveData.postError(it.code, it.message)
                }
            }
        }
    }

    // Loads a user's persona into userProfileInfoLiveData; it is the only loader that also writes
    // a warning to VLog on failure.
    fun getUserPersona(userId: String): Job {
        return launch {
            userProfileInfoLiveData.postLoading()
            onResponseFailure(UserProfileRepository.getUserProfile(userId)) {
                it.printStackTrace()
                VLog.w(TAG, "Failed to get user profile: ${it.code}, ${it.message}", it)
                userProfileInfoLiveData.postError(it.code, it.message)
            }.collectWithBlock {
                // A 200 response without data counts as an error, the same as in every other
                // loader.
                if (it.code == 200 && it.data != null) {
                    userProfileInfoLiveData.postSuccess(it.data!!)
                } else {
                    userProfileInfoLiveData.postError(it.code, it.message)
                }
            }
        }
    }
}
