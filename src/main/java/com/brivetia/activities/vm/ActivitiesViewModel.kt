/*
 * Loads an activity's detail and its submitted works for one screen, with two modes: awarded works
 * and all works. Each mode keeps its own cached list and next-page cursor. fetchSubmissions fills
 * a mode with its first page, or reuses the cache unless refreshing. loadMoreSubmissions appends
 * later pages using the stored cursor, and toggleLike flips a work's like state and mirrors it
 * into both caches. Replies publish to submissions and hasMore only when they match the mode last
 * requested, so a late reply for the other mode only updates that mode's cache.
 */
package com.brivetia.activities.vm

import androidx.lifecycle.MutableLiveData
import com.brivetia.log.VLog
import com.brivetia.model.ActivityDetail
import com.brivetia.model.Work
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ActivitiesRepository
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

class ActivitiesViewModel : BaseFrameViewModel() {
    var currentItem = 0

    companion object {
        const val TAG = "ActivitiesViewModel"
    }

    private val _activityState by lazy {
        StateLiveData<ActivityDetail>()
    }
    val activityState: StateLiveData<ActivityDetail> = _activityState

    private val _submissions = StateLiveData<List<Work>>()
    val submissions: StateLiveData<List<Work>> = _submissions

    /**
     * Mode most recently requested by fetchSubmissions or loadMoreSubmissions; response handlers
     * compare against it so a reply for a mode the user has left does not replace the visible
     * list.
     */
    private var isAwarded = false

    /**
     * Cached awarded works and the cursor for the next awarded page; an empty cursor means no
     * further page.
     */
    private val _awardSubmissions = mutableListOf<Work>()
    private var _awardNextToken = ""
    /**
     * Same pair for the all-works mode.
     */
    private val _allSubmissions = mutableListOf<Work>()
    private var _allNextToken = ""

    /**
     * Starts true so the non-null read in loadMoreSubmissions has a value before any response has
     * been posted.
     */
    private val _hasMore = MutableLiveData(true) // 是否还有更多数据
    val hasMore: MutableLiveData<Boolean> = _hasMore


    /**
     * Setting a cursor to empty makes the next loadMoreSubmissions for that mode post hasMore
     * false and return without a request.
     */
    var allNextToken: String
        get() = _allNextToken
        set(value) {
            _allNextToken = value
        }

    var awardNextToken: String
        get() = _awardNextToken
        set(value) {
            _awardNextToken = value
        }

    /**
     * Trace id from the last successful detail response header, or empty when the header is
     * absent.
     */
    var traceId = ""

    suspend fun fetchActivityDetail(
        activityId: String,
    ) {
        // Loading is posted first. A transport failure posts its code and message. A response
        // posts success only when the status is successful and the body is present, so a
        // successful status with null data still ends as a generic error.
        _activityState.postLoading()
        ActivitiesRepository.getActivityDetail(activityId)
            .onResponseFailure {
                VLog.d(TAG, "fetchActivityDetail failure:${it.code} ${it.message}")
                _activityState.postError(it.code, it.message)
            }.collectWithBlock { response ->
                val activityDetail = response.data
                if (response.isSuccessful && activityDetail != null) {
                    traceId = response.headers["x-md-trace-id"] ?: ""
                    _activityState.postSuccess(activityDetail)
                } else {
                    _activityState.postError()
                }
            }
    }

    /**
     * Without isRefresh, a mode whose cache is non-empty is served from memory with no request,
     * and hasMore is derived from its stored cursor; an empty cache always goes to the network.
     * With isRefresh the cache is replaced by a fresh first page.
     */
    suspend fun fetchSubmissions(
        activityId: String,
        isAwarded: Boolean,
        isRefresh: Boolean = false,
    ) {
        this.isAwarded = isAwarded
        if (!isRefresh) {
            if (isAwarded && _awardSubmissions.isNotEmpty()) {
                _submissions.postSuccess(_awardSubmissions)
                _hasMore.postValue(_awardNextToken.isNotEmpty())
                return
            }
            if (!isAwarded && _allSubmissions.isNotEmpty()) {
                _submissions.postSuccess(_allSubmissions)
                _hasMore.postValue(_allNextToken.isNotEmpty())
                return
            }
        }
        // Loading is posted only on the network path, not when the cache is reused.
        _submissions.postLoading()
        ActivitiesRepository.getActivityWorks(activityId, isAwarded)
            .onResponseFailure {
                VLog.d(TAG, "fetchSubmissions failure:${it.code} ${it.message}")
                _submissions.postError(it.code, it.message)
            }.collectWithBlock { response ->
                if (response.isSuccessful && response.data != null) {
                    val traceId = response.headers["x-md-trace-id"] ?: ""
                    val nextPageToken = response.data?.nextPageToken ?: ""
                    // Each work is copied with the response's trace id, so cached items carry the
                    // id of the page they came from.
                    val submissions = response.data?.works?.map {
                        it.work.copy(
                            traceId = traceId,
                        )
                    }.orEmpty()
                    // The parameter, not the field, picks the cache. If an awarded request is sent
                    // and the user switches to all works before it returns, the awarded cache is
                    // filled but the all-works list stays on screen.
                    if (isAwarded) {
                        _awardNextToken = nextPageToken
                        // Clearing before adding makes this a replace of the first page, unlike
                        // loadMoreSubmissions which appends.
                        _awardSubmissions.clear()
                        _awardSubmissions.addAll(submissions)
                        if (this.isAwarded) {
                            _submissions.postSuccess(_awardSubmissions)
                            // A cursor of "abc" posts hasMore true; an empty cursor posts false.
                            _hasMore.postValue(_awardNextToken.isNotEmpty())
                        }
                    } else {
                        _allNextToken = nextPageToken
                        _allSubmissions.clear()
                        _allSubmissions.addAll(submissions)
                        if (!this.isAwarded) {
                            _submissions.postSuccess(_allSubmissions)
                            _hasMore.postValue(_allNextToken.isNotEmpty())
                        }
                    }
                } else {
                    _submissions.postError()
                }
            }
    }

    /**
     * An empty cursor for the requested mode ends with hasMore false and no request; otherwise the
     * page after the stored cursor is requested. No loading state is posted, so the current list
     * stays visible while paging.
     */
    suspend fun loadMoreSubmissions(
        activityId: String,
        isAwarded: Boolean,
    ) {
        this.isAwarded = isAwarded
        if (isAwarded) {
            if (_awardNextToken.isEmpty()) {
                _hasMore.postValue(false)
                return
            }
        } else if (_allNextToken.isEmpty()) {
            _hasMore.postValue(false)
            return
        }
        // Also stops when hasMore is already false; this flag is shared by both modes.
        if (!_hasMore.value!!) {
            return
        }

        val pageToken = if (isAwarded) _awardNextToken else _allNextToken
        ActivitiesRepository.getActivityWorks(activityId, isAwarded, cursor = pageToken)
            .onResponseFailure {
                VLog.d(TAG, "fetchSubmissions failure:${it.code} ${it.message}")
                _submissions.postError(it.code, it.message)
            }.collectWithBlock { response ->
                if (response.isSuccessful && response.data != null) {
                    val traceId = response.headers["x-md-trace-id"] ?: ""
                    val nextPageToken = response.data?.nextPageToken ?: ""
                    val submissions = response.data?.works?.map {
                        it.work.copy(
                            traceId = traceId,
                        )
                    }.orEmpty()
                    if (isAwarded) {
                        _awardNextToken = nextPageToken
                        // Appends rather than replaces: with 20 cached and 10 returned, the mode
                        // holds 30 and the whole list is posted again.
                        _awardSubmissions.addAll(submissions)
                        if (this.isAwarded) {
                            _submissions.postSuccess(_awardSubmissions)
                            _hasMore.postValue(_awardNextToken.isNotEmpty())
                        }
                    } else {
                        _allNextToken = nextPageToken
                        _allSubmissions.addAll(submissions)
                        if (!this.isAwarded) {
                            _submissions.postSuccess(_allSubmissions)
                            _hasMore.postValue(_allNextToken.isNotEmpty())
                        }
                    }
                } else {
                    _submissions.postError()
                }
            }
    }

    /**
     * Calls unlike when the passed work is liked, else like. On success the flipped copy is built
     * from the passed work, so liked with likeNum 5 becomes unliked with 4. Failures are only
     * logged and leave every list unchanged.
     */
    suspend fun toggleLike(work: Work) {
        try {
            val request = if (work.liked) {
                ActivitiesRepository.cancelLikeWork(work.id, work.activityId)
            } else {
                ActivitiesRepository.likeWork(work.id, work.activityId)
            }

            request.onResponseFailure {
                VLog.d(TAG, "toggleLike failure:${it.code} ${it.message}")
            }.collectWithBlock { response ->
                if (response.isSuccessful) {
                    // If no list has been published yet, nothing is updated.
                    val currentList = _submissions.value?.toMutableList() ?: return@collectWithBlock
                    val index = currentList.indexOfFirst { it.id == work.id }
                    if (index != -1) {
                        val updatedWork = work.copy(
                            liked = !work.liked,
                            likeNum = if (work.liked) work.likeNum - 1 else work.likeNum + 1
                        )
                        currentList[index] = updatedWork
                        // 同时更新 _awardSubmissions / _allSubmissions
                        runCatching {
                            if (isAwarded) {
                                if (_awardSubmissions[index].id == updatedWork.id) {
                                    _awardSubmissions[index] = updatedWork
                                }
                                val allIndex = _allSubmissions.indexOfFirst { it.id == updatedWork.id }
                                if (allIndex != -1) {
                                    _allSubmissions[allIndex] = updatedWork
                                }
                            } else {
                                if (_allSubmissions[index].id == updatedWork.id) {
                                    _allSubmissions[index] = updatedWork
                                }
                                val awardIndex = _awardSubmissions.indexOfFirst { it.id == updatedWork.id }
                                if (awardIndex != -1) {
                                    _awardSubmissions[awardIndex] = updatedWork
                                }
                            }
                        }
                        // Assigned with setValue, which LiveData requires on the main thread,
                        // unlike the postValue calls used elsewhere.
                        _submissions.value = currentList
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while starting or collecting the like request are printed and
            // otherwise dropped.
            e.printStackTrace()
        }
    }
}
