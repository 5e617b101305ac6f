/*
 * Loads the related list for a feed from a feed id and a relative id. It forwards the resulting
 * ExploreRelativeBean, or the error code and message, to the caller's callbacks. It posts no
 * shared state.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.explore.ExploreRelativeBean
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository

private class FeedRelativeTask(
    private val feedId: String,
    private val relativeId: String,
    private val onFailed: (Int, String?) -> Unit,
    private val onSuccess: (ExploreRelativeBean) -> Unit
) {
    suspend fun run() {
        // Both ids are Strings, so the named arguments keep them from being swapped without a
        // compile error.
        ExploreRepository.getFeedRelativeList(feedId= feedId, relativeId = relativeId)
            .onResponseFailure { onFeedRelativeListFailed(onFailed, it) }
            .collectWithBlock {
                onFeedRelativeListSucceeded(onSuccess, it)
            }
    }

    private fun onFeedRelativeListFailed(onFailed: (Int, String?) -> Unit,exception: ResponseException){
        onFailed(exception.errorCode(),exception.errorMessage())
    }

    private fun onFeedRelativeListSucceeded(onSuccess: (ExploreRelativeBean) -> Unit, bean: ExploreRelativeBean){
        onSuccess(bean)
    }
}
