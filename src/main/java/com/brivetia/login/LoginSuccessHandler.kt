/*
 * Applies a successful login. It stores the session and tags remote config and analytics with the
 * user id, then refreshes the user info, runs validation and broadcasts a login_success event.
 */
package com.brivetia.login

import analytics.Analytics
import app.update.RemoteConfigManager
import com.brivetia.model.UserLogin
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSessionStore
import user.validation.UserValidator

object LoginSuccessHandler {

    fun onLoginSuccess(userLogin: UserLogin) {
        UserSessionStore.setFirstLogin(userLogin.user.isFirstLogin)
        UserSessionStore.setUserLogin(userLogin)

        RemoteConfigManager.setUserId(userLogin.user.id)
        Analytics.setUserId(userLogin.user.id)
        UserSessionStore.updateUserInfo(userLogin.user)
        UserValidator.validate(userLogin.user)
        // This is posted last, so listeners only run after the session has been stored.
        FlowEventBus.post("login_success", userLogin)
    }
}
