package com.brivetia.creatortool.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.model.VoteRequest
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Toggles the like on a subject and reports the resulting liked state through likeSubjectLiveData.
 */
class SubjectsViewModel : ViewModel() {
    val likeSubjectLiveData: StateLiveData<Boolean?> = StateLiveData<Boolean?>()

    /**
     * isLiked is the current state: true sends an unvote, false sends a vote. On success the new
     * state is posted, so false after an unvote and true after a vote.
     */
    fun likeSubject(isLiked: Boolean, subjectId: String) {
        viewModelScope.launch {
            if (isLiked) {
                // Locale.ROOT keeps the lowercased strings the same on every device locale. A
                // Turkish locale, for example, would otherwise turn "I" into a dotless ı.
                val voteFlow = ExploreRepository.unvote(
                    targetType = "SHARE_ELEMENT".lowercase(Locale.ROOT),
                    targetId = subjectId,
                    voteType = "LIKE".lowercase(Locale.ROOT)
                )
                // A ResponseException is posted as an error state using its emptyMessage().
                voteFlow.onResponseFailure { e: ResponseException ->
                    likeSubjectLiveData.postError(errorMessage = e.emptyMessage())
                }.collectWithBlock { _ ->
                    likeSubjectLiveData.postSuccess(false)
                }
            } else {
                likeSubjectLiveData.postLoading()
                val voteFlow = ExploreRepository.vote(
                    targetType = "SHARE_ELEMENT".lowercase(Locale.ROOT),
                    targetId = subjectId,
                    voteRequest = VoteRequest(
                        objectId = subjectId,
                        objectType = ObjectType.SHARE_ELEMENT,
                        vote = Vote.LIKE
                    )
                )
                voteFlow.onResponseFailure { e: ResponseException ->
                    likeSubjectLiveData.postError(errorMessage = e.emptyMessage())
                }.collectWithBlock { _ ->
                    likeSubjectLiveData.postSuccess(true)
                }
            }
        }
    }
}
