/*
 * Fetches an invite notification over the network and shows it as a top dialog on the home
 * fragment. fetchUserInviteNotify launches a coroutine in the fragment's lifecycle scope that
 * collects getUserInviteNotifyFlow, whose request runs on the IO dispatcher. Errors thrown by the
 * flow are logged and not rethrown. The dialog is shown only when the response carries data with
 * notify info and isFragmentActive confirms the fragment is still added and started.
 */
package com.brivetia.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.brivetia.base.ui.dialog.TopNotifyDialog
import com.brivetia.home.base.HomeRootFragment
import com.brivetia.log.VLog
import com.brivetia.model.share.NotifyResponse
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.AppInitializer
import response.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches the user invite notification and shows it as a dialog while this fragment is active.
 */
fun HomeRootFragment.fetchUserInviteNotify(){
    // Runs only when isRestricted() returns true; otherwise no request is made.
    if (!AppInitializer.instance.isRestricted()) return
    // Captured by the collector, it holds the latest successful payload until a dialog shows it.
    var notifyResponse: NotifyResponse? = null
    lifecycleScope.launch {
        VLog.d("UserInviteNotify", "Starting to fetch user invite notification")
        getUserInviteNotifyFlow()
            .catch { e ->
                VLog.v("UserInviteNotify", "Failed to fetch user invite notification: ${e.message}", e)
            }
            .collect { response ->
                if (response.isSuccess && response.data != null) {
                    notifyResponse = response.data
                } else {
                    VLog.v("UserInviteNotify", "Failed to fetch user invite notification: ${response.code} ${response.message}")
                }
                // A response that arrives while the fragment is stopped or being removed is
                // dropped, not kept for later.
                if (notifyResponse == null || !this@fetchUserInviteNotify.isFragmentActive()) {
                    return@collect
                }
                // Show the notification on the main thread
                withContext(Dispatchers.Main) {
                    // Copied to a val because the captured var cannot be smart-cast inside the
                    // lambda.
                    val resp = notifyResponse
                    val notifyInfo = resp?.notifyInfo
                    if (resp == null || notifyInfo == null) {
                        VLog.w("UserInviteNotify", "User invite notification received but notify info is null")
                    } else {
                        TopNotifyDialog(
                            title = notifyInfo.title,
                            subtitle = notifyInfo.content
                        ).show()

                        // Cleared so a later emission without data cannot show the same
                        // notification again.
                        notifyResponse = null
                    }
                }
            }
    }
}

/**
 * Returns whether this fragment is attached, not detached/removing, and at least [Lifecycle.State.STARTED].
 */
private fun HomeRootFragment.isFragmentActive(): Boolean =
    isAdded &&
            !isDetached &&
            !isRemoving &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

/**
 * This is a cold flow, so every collection issues a new request, and flowOn keeps the network call
 * off the main thread.
 */
fun getUserInviteNotifyFlow(): Flow<ApiResponse<NotifyResponse>> = flow {
    val shareApi = RetrofitClient.authService
    val response = shareApi.notifyInvite("2904048715396777")
    // Retrofit gives a null body for non-2xx responses, so the caller checks isSuccess and data
    // together.
    emit(ApiResponse(response.code(), response.body(), response.message(), response.headers(), response.errorBody()))
}.flowOn(Dispatchers.IO)
