/*
 * Loads the current subject by id into detailsLabelLiveData, so its result replaces whatever
 * getHistorySubjectById last posted there.
 */
package com.brivetia.creatortool.vm

import app.creator.bottomsheet.ErrorMessageResolver
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.SubjectsRepository

suspend fun SubjectsViewModel.getSubjectById(id: String){
    SubjectsRepository.getSubjectById(id)
        .onResponseFailure {
            // A failure without a server message falls back to text that ErrorMessageResolver
            // derives from the failure reason.
            detailsLabelLiveData.postError(
                msg = if (it.hasMessage) it.errorMessage else ErrorMessageResolver.getLabelMessage(it.reason)
            )
        }.collectWithBlock {
            detailsLabelLiveData.postSuccess(it)
        }
}
