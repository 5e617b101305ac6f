/*
 * Sends a like for the object given by type and id through ExploreRepository, or removes it when
 * cancel is set. The result goes to both the caller's callbacks and likeLiveData. A failure passes
 * its code and message to onError and posts an error. A success reports the resulting liked state.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.model.VoteRequest
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository

// Likes the object, or removes the like when cancel is set
internal suspend fun ExploreViewModel.like(
    cancel: Boolean,
    type: ObjectType,
    id: String,
    onError: (Int, String?) -> Unit,
    onSuccess: (Boolean) -> Unit
) {
    // Removing the like reports false on success, which is the state after the call. This branch
    // posts no loading state first.
    if (cancel) {
        // unvote
        ExploreRepository.unvote(type.name.lowercase(), id, "LIKE".lowercase())
            .onResponseFailure {
                onError(it.code, it.message)
                likeLiveData.postError(msg = it.message)
            }
            .collectWithBlock {
                onSuccess(false)
                likeLiveData.postSuccess(false)
            }
    } else {
        likeLiveData.postLoading()
        // vote
        val voteRequest = VoteRequest(id, type, Vote.LIKE)
        // The type goes both into the lowercased path argument and into the request body.
        ExploreRepository.vote(type.name.lowercase(), id, voteRequest)
            .onResponseFailure {
                onError(it.code, it.message)
                likeLiveData.postError(msg = it.message)
            }
            .collectWithBlock {
                onSuccess(true)
                likeLiveData.postSuccess(true)
            }
    }
}
