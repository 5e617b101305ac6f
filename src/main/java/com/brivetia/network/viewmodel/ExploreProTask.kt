/*
 * Fetches the pro detail for one explore id and hands either the parsed ExploreDetailProBean or
 * the error code and message to the caller's callbacks. Unlike CollectTask, it posts nothing to
 * view model live data, so the caller owns any UI state.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.explore.ExploreDetailProBean
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository

private class ExploreProTask(
    private val id: String,
    private val onFailed: (Int, String?) -> Unit,
    private val onSuccess: (ExploreDetailProBean) -> Unit
) {
    suspend fun run() {
        // The failure handler is attached before collectWithBlock, which consumes the flow inside
        // this suspend call.
        ExploreRepository.getExplorePro(id)
            .onResponseFailure { onGetExploreProFailed(onFailed, it) }
            .collectWithBlock {
                onGetExploreProSucceeded(onSuccess, it)
            }
    }

    private fun onGetExploreProFailed(onFailed: (Int, String?) -> Unit,exception: ResponseException){
        onFailed(exception.errorCode(),exception.errorMessage())
    }

    private fun onGetExploreProSucceeded(onSuccess: (ExploreDetailProBean) -> Unit, bean: ExploreDetailProBean){
        onSuccess(bean)
    }
}
