/*
 * Fetches feed campaigns through ActivitiesRepository and reports the request's progress to
 * observers through feedCampaignsLiveData: a loading state first, then an error carrying the
 * exception's code and message, or a success carrying the result.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.FeedCampaignsBean
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ActivitiesRepository
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

class ActivityViewModel: BaseFrameViewModel() {
    val feedCampaignsLiveData by lazy { SingleLiveData<FeedCampaignsBean>() }

    fun getFeedCampaigns() = launch {
        // Loading is posted before the repository call so observers see the pending state first.
        feedCampaignsLiveData.postLoading()
        ActivitiesRepository.getFeedCampaigns().onResponseFailure { ex ->
            feedCampaignsLiveData.postError(ex.code, ex.message)
        }.collectWithBlock {
            feedCampaignsLiveData.postSuccess(it)
        }
    }
}
