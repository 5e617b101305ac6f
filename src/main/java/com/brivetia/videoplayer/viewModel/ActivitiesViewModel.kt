/*
 * Exposes three state streams for an activity work: loading its detail, voting for it and
 * cancelling a vote. Each method posts loading, calls the repository inside viewModelScope, and
 * posts an error with the failure's code and message if the request fails. Otherwise it posts
 * success. Detail success also requires a 200 response code. Vote and cancel post the work id, so
 * observers can tell which item changed.
 */
package com.brivetia.videoplayer.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.model.WorkDetailResponse
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ActivitiesRepository
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.launch
import response.ApiResponse

class ActivitiesViewModel : ViewModel() {
    val workDetailLiveData by lazy { StateLiveData<ApiResponse<WorkDetailResponse?>>() }
    /**
     * Returns the Job, which viewModelScope cancels when the ViewModel is cleared. activityId may
     * be null and is passed through unchanged.
     */
    fun getWorkDetail(id: String, activityId: String? = null) = viewModelScope.launch {
        workDetailLiveData.postLoading()
        ActivitiesRepository.getWorkDetail(id, activityId).onResponseFailure {
            workDetailLiveData.postError(it.code, it.message)
        }.collectWithBlock { response ->
            if (response.code == 200) {
                workDetailLiveData.postSuccess(response)
            } else {
                workDetailLiveData.postError(response.code, response.message)
            }
        }
    }

    val workDetailVoteLiveData by lazy { StateLiveData<String?>() }
    fun voteWork(id: String, activityId: String) = viewModelScope.launch {
        workDetailVoteLiveData.postLoading()
        ActivitiesRepository.likeWork(id, activityId).onResponseFailure {
            workDetailVoteLiveData.postError(it.code, it.message)
        }.collectWithBlock {
            workDetailVoteLiveData.postSuccess(id)
        }
    }

    val workDetailCancelVoteLiveData by lazy { StateLiveData<String>() }
    fun cancelVoteWork(id: String, activityId: String) = viewModelScope.launch {
        workDetailCancelVoteLiveData.postLoading()
        ActivitiesRepository.cancelLikeWork(id, activityId).onResponseFailure {
            workDetailCancelVoteLiveData.postError(it.code, it.message)
        }.collectWithBlock {
            workDetailCancelVoteLiveData.postSuccess(id)
        }
    }
}
