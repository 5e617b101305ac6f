/*
 * Follows or unfollows one user through ExploreRepository and reports the resulting follow state
 * to onSuccess. After a successful request with a non-null id, it also posts an (id, state) pair
 * on FlowEventBus under the flow_event_user_follow key for subscribers of that event. Failures
 * reach only onFailed and post no event.
 */
package com.brivetia.network.viewmodel

import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.utils.FlowEventBus
import okhttp3.ResponseBody

/**
 * Internal rather than private, so code elsewhere in the module can create it.
 */
internal class FollowTask(
    private val unfollow: Boolean,
    private val id: String?,
    private val onFailed: (Int, String?) -> Unit,
    private val onSuccess: (Boolean) -> Unit
) {
    suspend fun run() {

        if (unfollow) {
            // A null id is still sent as the userId.
            ExploreRepository.cancelFollow(userId = id)
                .onResponseFailure { onUnfollowFailed(onFailed, it) }
                .collectWithBlock {
                    onUnfollowSucceeded(onSuccess, id, it)
                }
        } else {
            ExploreRepository.follow(userId = id)
                .onResponseFailure { onFollowFailed(onFailed, it) }
                .collectWithBlock {
                    onFollowSucceeded(onSuccess, id, it)
                }
        }
    }

    private fun onFollowFailed(onFailed: (Int, String?) -> Unit, exception: ResponseException) {
        onFailed(exception.errorCode(), exception.errorMessage())
    }

    /**
     * The response body is not read; reaching this block is what counts as success.
     */
    private fun onFollowSucceeded(onSuccess: (Boolean) -> Unit, id: String?, it: ResponseBody) {
        onSuccess(true)
        // With a null id the callback still fires, but no event is posted, because there is no
        // user to pair with the state.
        if (id != null) {
            FlowEventBus.post("flow_event_user_follow", id to true)
        }
    }

    private fun onUnfollowFailed(onFailed: (Int, String?) -> Unit, exception: ResponseException) {
        onFailed(exception.errorCode(), exception.errorMessage())
    }

    private fun onUnfollowSucceeded(onSuccess: (Boolean) -> Unit, id: String?, it: ResponseBody) {
        onSuccess(false)
        if (id != null) {
            FlowEventBus.post("flow_event_user_follow", id to false)
        }
    }
}
