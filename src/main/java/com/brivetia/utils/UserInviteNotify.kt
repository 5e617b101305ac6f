/*
 * Fetches a user invite notification and shows it in a dialog while the activity is still visible.
 * fetchUserInviteNotify returns early for logged-out users, then launches in the activity's
 * lifecycle scope and collects a single-emission flow whose network request runs on the IO
 * dispatcher. A successful response with data is kept and shown on the main thread, but only if
 * the activity is started and neither finishing nor destroyed.
 */
package com.brivetia.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.brivetia.MainActivity
import com.brivetia.log.VLog
import com.brivetia.model.share.NotifyResponse
import com.brivetia.network.ApiProvider
import api.ApiResponse
import com.brivetia.base.ui.dialog.NotifyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// 创建 Flow
fun getUserInviteNotifyFlow(): Flow<ApiResponse<NotifyResponse>> {
    return createUserInviteNotifyFlow()
}

fun MainActivity.fetchUserInviteNotify() {
    if (AccountManager.userInfo.isLoggedIn().not()) {
        return
    }
    // Lives outside collect and is cleared once a dialog is shown, so a later emission without
    // data cannot show the same notice again.
    var notifyResponse: NotifyResponse? = null
    lifecycleScope.launch {
        VLog.d("UserInviteNotify", "Starting to fetch user invite notification")
        // catch handles only exceptions thrown upstream by the request, so a failed call is logged
        // and ends the flow without a dialog.
        getUserInviteNotifyFlow().catch { e ->
            VLog.e("UserInviteNotify", "Failed to fetch user invite notification: ${e.message}", e)
        }.collect { response ->
            if (response.isSuccess && response.data != null) {
                notifyResponse = response.data
            } else {
                VLog.v("UserInviteNotify", "Failed to fetch user invite notification: ${response.code} ${response.message}")
            }

            // If the activity is no longer active, the response is kept in the variable but not
            // shown, and no retry happens.
            if (notifyResponse != null && canShowInviteNotify()) {
                withContext(Dispatchers.Main) {
                    val notifyInfo = notifyResponse?.notifyInfo
                    if (notifyInfo != null) {
                        NotifyDialog(notifyInfo.title, notifyInfo.content).show()
                        notifyResponse = null
                    } else {
                        VLog.w("UserInviteNotify", "User invite notification received but notify info is null")
                    }
                }
            }
        }
    }
}

private fun MainActivity.canShowInviteNotify(): Boolean {
    return isActivityActive(this)
}

// 创建 Flow 获取用户邀请通知
private fun createUserInviteNotifyFlow(): Flow<ApiResponse<NotifyResponse>> {
    return flow {
        val response = ApiProvider.userService.fetchNotify("2777476334808015")
        emit(response)
    }.flowOn(Dispatchers.IO)
}

/**
 * STARTED or later means the activity is visible: a paused activity still passes, but a stopped
 * one does not.
 */
private fun isActivityActive(activity: MainActivity): Boolean {
    return !activity.isFinishing && !activity.isDestroyed && 
           activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
