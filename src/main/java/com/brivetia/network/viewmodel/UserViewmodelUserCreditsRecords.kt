package com.brivetia.network.viewmodel

import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.UserRepository

/**
 * Loads the user's credit records page by page; [isReset] starts again from the first page.
 */
suspend fun UserViewmodel.userCreditsRecords(
    isReset: Boolean,
) {
    // Page 0 is the first page; the counter moves before the request and steps back if the
    // load fails.
    if (isReset) creditsRecordsPage = 0
    else creditsRecordsPage++
    userCreditsRecordsLiveData.postLoading()
    UserRepository.userCreditsRecords(
        creditsRecordsPage
    ).onResponseFailure { e ->
        if (!isReset) creditsRecordsPage--
        userCreditsRecordsLiveData.postError()
    }.collectWithBlock { data ->
        userCreditsRecordsLiveData.postSuccess(data)
    }
}
