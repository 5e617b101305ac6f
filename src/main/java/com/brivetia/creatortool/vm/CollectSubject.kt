/*
 * Toggles the collect vote on a shared element. The caller's collectStatus chooses between
 * removing and adding the vote, and collectSubjectLiveData receives either the new collected state
 * or the failure message.
 */
package com.brivetia.creatortool.vm

import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.model.VoteRequest
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository

/**
 * 收藏
 */
suspend fun SubjectsViewModel.collectSubject(collectStatus:Boolean,id:String){
    // 已收藏时取消收藏，否则收藏
    if (collectStatus){
        // Object type and vote kind are sent here as lowercase enum names, while the add path also
        // sends them inside a VoteRequest.
        ExploreRepository.unvote(
            ObjectType.SHARE_ELEMENT.name.lowercase(),
            id,
            Vote.COLLECT.name.lowercase()
        )
            .onResponseFailure {
                collectSubjectLiveData.postError(msg = it.errorMessage)
            }.collectWithBlock {
                // Success posts the state after the call, so false means the element is no longer
                // collected.
                collectSubjectLiveData.postSuccess(false)
            }
    }else{
        ExploreRepository.vote(
            ObjectType.SHARE_ELEMENT.name.lowercase(),
            id,
            VoteRequest(id,ObjectType.SHARE_ELEMENT,Vote.COLLECT)
        ).onResponseFailure {
            collectSubjectLiveData.postError(msg = it.errorMessage)
        }.collectWithBlock {
            collectSubjectLiveData.postSuccess(true)
        }
    }
}
