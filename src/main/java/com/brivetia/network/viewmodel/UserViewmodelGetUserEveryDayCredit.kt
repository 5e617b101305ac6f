/*
 * Requests the every-day credit through UserRepository, passes failures to onError as a code and
 * message, and on success records the daily welcome in UserSession before handing the data to
 * onSuccess.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.EveryDayCredit
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.UserSession

/**
 * Fetches the user's every-day credit.
 */
suspend fun UserViewmodel.getUserEveryDayCredit(
    onError: (Int, String) -> Unit,
    onSuccess: (EveryDayCredit) -> Unit,
) {
    // A null error message reaches onError as an empty string.
    UserRepository.getUserEveryDayCredit()
        .onResponseFailure { e ->
            onError.invoke(e.code, e.errorMessage.orEmpty())
        }
        .collectWithBlock { data ->
            UserSession.recordDailyWelcome()
            onSuccess.invoke(data)
        }
}
