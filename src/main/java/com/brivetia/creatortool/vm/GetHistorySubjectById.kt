/*
 * Loads a historical version of a subject by id and checkId, and posts it or an error message to
 * detailsLabelLiveData, the same LiveData that getSubjectById feeds.
 */
package com.brivetia.creatortool.vm

import app.creator.bottomsheet.ErrorMessageResolver
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.SubjectsRepository

suspend fun SubjectsViewModel.getHistorySubjectById(id:String,checkId:String){
    SubjectsRepository.getHistorySubjectById(id,checkId)
        .onResponseFailure {
            detailsLabelLiveData.postError(
                msg = if (it.hasMessage) it.errorMessage else ErrorMessageResolver.getLabelMessage(it.reason)
            )
        }.collectWithBlock {
            detailsLabelLiveData.postSuccess(it)
        }
}
