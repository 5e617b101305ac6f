/*
 * Fetches credits for the token and type from TemplateToolRepository and reports the outcome
 * through the view model's _creditStatus.
 */
package com.brivetia.network.viewmodel

import com.brivetia.log.VLog
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.TemplateToolRepository

class CreditsRequest(
    private val token: String,
    private val type: Int,
    private val viewModel: TemplateToolViewModel
) {
    /**
     * A response failure posts its code and message. Each collected response posts success only
     * when isSuccess holds.
     */
    suspend fun run() {
        (TemplateToolRepository.getCredits(token,type).onResponseFailure{ e: ResponseException ->
            viewModel._creditStatus.postError(e.code, e.message)
            VLog.d("TemplateToolViewModel_TAG","getCredits failure:${e.code} ${e.message}")
        }).collectWithBlock{ data ->

            if (data.isSuccess){
                VLog.d("TemplateToolViewModel_TAG","getCredits postSuccess :${data.data}")
                // The !! throws if a successful response carries null data.
                viewModel._creditStatus.postSuccess(data.data!!)
            }else{
                VLog.d("TemplateToolViewModel_TAG","getCredits postError :${data}")
                // Unlike the failure handler, this passes no code or message.
                viewModel._creditStatus.postError()
            }
        }
    }

}
