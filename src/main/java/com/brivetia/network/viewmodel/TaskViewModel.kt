/*
 * Drives task and mission screens by calling TaskRepository and reporting each result through a
 * StateLiveData and, for most requests, through caller callbacks. Each request runs in a coroutine
 * from launch. The mission popup, mission claim and themed popup methods share one pattern: post
 * loading, post the error code and message on failure, and post the success value. cancelTask
 * reports only through its callbacks. getTaskHistory keeps a page counter in taskPage.
 */
package com.brivetia.network.viewmodel

import com.brivetia.model.MissionCheckInBean
import com.brivetia.model.MissionClaimResponse
import com.brivetia.model.MissionType
import com.brivetia.model.PopupInfoBean
import com.brivetia.model.Task
import com.brivetia.model.TaskCancelRequest
import com.brivetia.model.TaskHistory
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.TaskRepository
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

class TaskViewModel : BaseFrameViewModel() {
    val taskHistoryLiveData: StateLiveData<TaskHistory> by lazy { StateLiveData() }
    /**
     * Page of the last history request: 0 on refresh, incremented before each load-more, and
     * decremented when that request fails.
     */
    var taskPage: Int = 0

    val missionPopupLiveData: StateLiveData<MissionCheckInBean> by lazy { StateLiveData() }
    val missionClaimLiveData: StateLiveData<MissionClaimResponse> by lazy { StateLiveData() }
    val popupInfoLiveData: StateLiveData<PopupInfoBean> by lazy { StateLiveData() }

    fun getMissionPopup(
        onSuccess: (MissionCheckInBean) -> Unit = {},
        onFailure: (Int, String?) -> Unit = { _, _ -> }
    ) = launch {
        missionPopupLiveData.postLoading()
        // The LiveData is updated before the callback runs, on both failure and success, so
        // observers see the result first.
        TaskRepository.getMissionPopup()
            .onResponseFailure { it: ResponseException ->
                missionPopupLiveData.postError(it.code(), it.message())
                onFailure(it.code(), it.message())
            }.collectWithBlock {
                missionPopupLiveData.postSuccess(it)
                onSuccess(it)
            }
    }

    fun claimMission(
        missionType: MissionType,
        onSuccess: (MissionClaimResponse) -> Unit = {},
        onFailure: (Int, String?) -> Unit = { _, _ -> }
    ) = launch {
        missionClaimLiveData.postLoading()
        TaskRepository.claimMission(missionType)
            .onResponseFailure { it: ResponseException ->
                missionClaimLiveData.postError(it.code(), it.message())
                onFailure(it.code(), it.message())
            }.collectWithBlock {
                missionClaimLiveData.postSuccess(it)
                onSuccess(it)
            }
    }

    fun getSquareThemedPopup(
        onSuccess: (PopupInfoBean) -> Unit = {},
        onFailure: (Int, String?) -> Unit = { _, _ -> }
    ) = launch {
        popupInfoLiveData.postLoading()
        TaskRepository.getSquareThemedPopup()
            .onResponseFailure { it: ResponseException ->
                popupInfoLiveData.postError(it.code(), it.message())
                onFailure(it.code(), it.message())
            }.collectWithBlock {
                popupInfoLiveData.postSuccess(it)
                onSuccess(it)
            }
    }

    fun cancelTask(
        task: Task,
        onSuccess: () -> Unit,
        onFailure: (Int, String?) -> Unit
    ) = launch {
        TaskRepository
            .taskCancel(task.id, TaskCancelRequest(task.id))
            .onResponseFailure { it: ResponseException -> onFailure(it.code(), it.message()) }
            .collectWithBlock { onSuccess() }
    }

    fun getTaskHistory(isRefresh: Boolean, activeTasks: Boolean) = launch {
        taskHistoryLiveData.postLoading()
        // Only request tasks that have not finished yet
        val taskStatus = if (activeTasks) {
            listOf("created", "queueing", "preparation", "scheduling", "processing")
        } else {
            // Passes null as the status list instead of the five active statuses.
            null
        }
        // For example, after pages 0 and 1 have loaded, a load-more asks for page 2.
        taskPage = if (isRefresh) 0 else taskPage + 1
        TaskRepository.getTaskList(taskPage, list = taskStatus)
            .onResponseFailure { it: ResponseException ->
                taskHistoryLiveData.postError(it.code, it.message)
                // Rolling back lets a retry ask for the same page. After a failed refresh taskPage
                // is -1, so the next load-more asks for page 0.
                taskPage--
            }.collectWithBlock {
                taskHistoryLiveData.postSuccess(it)
            }
    }
}
