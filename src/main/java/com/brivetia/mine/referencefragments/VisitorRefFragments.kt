/*
 * Lists references for the userId argument, 36 per page. currentPage resets to 0 on refresh and is
 * sent with the request. onSuccess replaces it with nextPage.
 */
package com.brivetia.mine.referencefragments

import app.resources.StringResources
import com.brivetia.mine.model.MineRefListItemResponse
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job

/**
 * 他人参考页面
 */
class VisitorRefFragments : ReferenceFragment() {


    var currentPage = 0
        private set

    private val userId: String by lazy { arguments?.getString("userId") ?: "" }

    override fun getEmptyHint(): Int = StringResources.mine_submit_empty_hint

    override fun getLiveData(): StateLiveData<MineRefListItemResponse> =
        subjectViewModel.personaShareElementsLiveData

    override fun onSuccess(response: MineRefListItemResponse): ResponseStatus {
        val isReq = currentPage
        currentPage = response.nextPage
        // The first flag marks page 0, and the second a nextPage equal to the page just requested.
        return ResponseStatus(
            isReq==0,
            isReq==response.nextPage,
            response.total > isReq * 36 + response.mineItems.size
        )
    }

    override fun requestData(isRefresh: Boolean): Job {
        if (isRefresh) {
            currentPage = 0
        }
        return subjectViewModel.getPersonaShareElements(
            userId = userId,
            page = currentPage,
            pageSize = 36
        )
    }

}
