/*
 * Requests sign-up credits from UserRepository, passes failures to onError, and on success marks
 * the home welcome as shown before passing the data to onSuccess.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.SignUpCredits
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.UserSession

/**
 * Fetches the sign-up credits.
 */
suspend fun UserViewmodel.signUpCredits(
    onError: (Int, String) -> Unit,
    onSuccess: (SignUpCredits) -> Unit,
) {
    // orEmpty() turns a null error message into an empty string.
    UserRepository.signUpCredits().onResponseFailure { e ->
        onError.invoke(e.code, e.errorMessage.orEmpty())
    }.collectWithBlock { data ->
        UserSession.markHomeWelcomeShown()
        onSuccess.invoke(data)
    }
}
