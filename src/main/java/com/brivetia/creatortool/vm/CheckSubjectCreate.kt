/*
 * Asks the repository whether a subject can be created with the given name and reports the outcome
 * on checkSubjectCreateLiveData, as an error message or as the response itself.
 */
package com.brivetia.creatortool.vm

import com.brivetia.creatortool.R
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.SubjectsRepository
import com.brivetia.utils.AppInfoHelper

suspend fun SubjectsViewModel.checkSubjectCreate(name: String){
    SubjectsRepository.checkSubjectCreate(name)
        .onResponseFailure{
            checkSubjectCreateLiveData.postError(
                msg = if (it.hasMessage) it.errorMessage
                else AppInfoHelper.application.getString(R.string.c_create_name_toast_exist)
            )
        }.collectWithBlock {
            // A response that arrives with ok false still counts as a rejected name, so it posts
            // the same text as a failure that carries no message.
            if (!it.ok){
                checkSubjectCreateLiveData.postError(
                    msg = AppInfoHelper.application.getString(R.string.c_create_name_toast_exist)
                )
            }else{
                checkSubjectCreateLiveData.postSuccess(it)
            }
        }
}
