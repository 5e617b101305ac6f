/*
 * Submits the mini video for an id through ExploreRepository and reports only to the callbacks:
 * the failure code and message go to onError, otherwise onSuccess runs, and no LiveData is posted.
 */
package com.brivetia.network.viewmodel

import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository

// Submits the mini videos for the given id
internal suspend fun ExploreViewModel.miniVideosSubmit(
    id: String,
    onError: (Int, String?) -> Unit,
    onSuccess: () -> Unit
) {
    ExploreRepository.miniVideoSubmit(id)
        .onResponseFailure {
            onError(it.code, it.message)
        }
        .collectWithBlock {
            onSuccess()
        }
}
