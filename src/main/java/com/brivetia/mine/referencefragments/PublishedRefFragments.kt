/*
 * Page-numbered list fetched 36 per page through getMyShareElementsV2. requestData asks for
 * currentPage, which is reset to 0 on refresh. onSuccess moves currentPage to the response's
 * nextPage and returns the page flags. Clicking the empty state opens a video-only media picker.
 */
package com.brivetia.mine.referencefragments

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.resources.StringResources
import com.brivetia.mine.model.MineRefListItemResponse
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job

class PublishedRefFragments : ReferenceFragment(){

    var currentPage = 0
        private set

    private val userId: String by lazy { arguments?.getString("userId") ?: "" }

    override fun getEmptyHint(): Int = StringResources.mine_submit_empty_hint

    /** The empty state asks for a submission: it picks a video for the registered picker. */
    override fun onEmptyClicked() {
        pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
    }

    override fun getLiveData(): StateLiveData<MineRefListItemResponse> =
        subjectViewModel.myShareElementsV2LiveData

    override fun onSuccess(response: MineRefListItemResponse): ResponseStatus {
        val isReq = currentPage
        currentPage = response.nextPage
        // The third flag assumes each earlier page was full: requesting page 1 with total 80 and
        // 36 items gives 80 > 1*36+36 = 72, so more remains.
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
        return subjectViewModel.getMyShareElementsV2(
            page = currentPage,
            pageSize = 36
        )
    }
}
