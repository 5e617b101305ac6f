/*
 * Sends a collect or uncollect vote for one object through ExploreRepository and reports the
 * outcome in two places: the caller's callbacks and the view model's collectLiveData. run picks
 * the request from the uncollect flag, attaches the failure handler and then collects the response
 * flow. On success both places get the new collected state, true after collecting and false after
 * uncollecting. On failure the callback gets the error code and message, and the live data gets
 * only the message.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.model.VoteRequest
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository
import response.ApiResponse

/**
 * Holds everything one request needs; run is a suspend function, so it must be called from a
 * coroutine.
 */
private class CollectTask(
    private val uncollect: Boolean,
    private val type: ObjectType,
    private val id: String,
    private val onFailed: (Int, String?) -> Unit,
    private val model: ExploreViewModel,
    private val onSuccess: (Boolean) -> Unit
) {
    suspend fun run() {

        //已收藏，取消收藏
        if (uncollect) {
            // Type and vote kind are passed as lowercased enum names, for example Vote.COLLECT
            // becomes collect.
            ExploreRepository
                .unvote(type.name.lowercase(), id, Vote.COLLECT.name.lowercase())
                .onResponseFailure { onUncollectFailed(onFailed, model, it) }
                .collectWithBlock { onUncollectSucceeded(onSuccess, model, it) }
        } else {//未收藏，进行收藏
            ExploreRepository
                .vote(type.name.lowercase(), id, VoteRequest(id, type, Vote.COLLECT))
                .onResponseFailure { onCollectFailed(onFailed, model, it) }
                .collectWithBlock {
                    onCollectSucceeded(onSuccess, model, it)
                }
        }
    }

    private fun onCollectFailed(
        onFailed: (Int, String?) -> Unit,
        model: ExploreViewModel,
        exception: ResponseException
    ) {
        onFailed(exception.errorCode(), exception.errorMessage())
        // The failure goes to the callback first and then to collectLiveData, so the live data's
        // observers see the same error message.
        model.collectLiveData.postError(msg = exception.errorMessage())
    }

    private fun onCollectSucceeded(
        onSuccess: (Boolean) -> Unit,
        model: ExploreViewModel,
        it: ApiResponse<*>
    ) {
        onSuccess(true)
        // The true value here and the false value in onUncollectSucceeded tell observers which
        // state the object is in now.
        model.collectLiveData.postSuccess(true)
    }

    private fun onUncollectFailed(
        onFailed: (Int, String?) -> Unit,
        model: ExploreViewModel,
        exception: ResponseException
    ) {
        onFailed(exception.errorCode(), exception.errorMessage())
        model.collectLiveData.postError(msg = exception.errorMessage())
    }

    private fun onUncollectSucceeded(
        onSuccess: (Boolean) -> Unit,
        model: ExploreViewModel,
        it: ApiResponse<*>
    ) {
        onSuccess(false)
        model.collectLiveData.postSuccess(false)
    }
}
