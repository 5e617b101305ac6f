/*
 * Token-paged list of collected or liked references, chosen by the isCollected and isLiked
 * arguments. requestData sends the stored token, which is cleared on refresh. onSuccess keeps the
 * response token for the next call and returns three flags.
 */
package com.brivetia.mine.referencefragments

import app.resources.StringResources
import com.brivetia.mine.model.MineRefListItemResponse
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job

class LikedRefFragments : ReferenceFragment(){

    private var token: String? = null

    private val isCollected: Boolean by lazy { arguments?.getBoolean("isCollected") ?: false}

    private val isLiked: Boolean by lazy { arguments?.getBoolean("isLiked") ?: false}

    /**
     * When both flags are set, the collected hint wins.
     */
    override fun getEmptyHint(): Int  = when {
        isCollected -> StringResources.mine_ref_collect_empty_hint
        isLiked -> StringResources.mine_ref_like_empty_hint
        else -> StringResources.mine_submit_empty_hint
    }

    override fun getLiveData(): StateLiveData<MineRefListItemResponse> =
        subjectViewModel.shareElementsFeedLiveData

    override fun onSuccess(response: MineRefListItemResponse): ResponseStatus {
        val isReq = token
        token = response.token
        // The old token is compared before being replaced: a null or empty old token sets the
        // first flag, an unchanged token the second, and a non-empty new token the third.
        return ResponseStatus(
            isReq.isNullOrEmpty(),
            isReq == response.token,
            response.token.isNullOrEmpty().not()
        )
    }

    override fun requestData(isRefresh: Boolean): Job {
        if (isRefresh) {
            token = null
        }
        return subjectViewModel.getShareElementsFeed(
            isCollected = isCollected,
            isLiked = isLiked,
            token = token
        )
    }
}
