/*
 * Exposes task and mission network calls as Kotlin flows for callers to collect. Two Retrofit
 * services are created lazily on first use and shared by all functions. `listenTaskState` keeps a
 * server-sent-event connection open and turns each event into a parsed `TaskStateResponse`. The
 * other functions wrap a single service call in the `requestFlow`, `requestResponseFlow` or
 * `requestBodyFlow` helper.
 */
package com.brivetia.network.repository

import sellero.TaskApi
import com.brivetia.log.VLog
import com.brivetia.model.MissionBodyRequest
import com.brivetia.model.MissionType
import com.brivetia.model.PromptExpandParam
import com.brivetia.model.PromptExpandRequest
import com.brivetia.model.TaskCancelRequest
import com.brivetia.model.TaskStateResponse
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApiService
import com.brivetia.network.requestBodyFlow
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow
import com.brivetia.utils.defaultJson
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

object TaskRepository {

    /**
     * Built on first access and then reused by `listenTaskState`, the inspiration list functions
     * and `getTaskDetail`.
     */
    private val taskApi: ViduApiService by lazy { createTaskApi() }

    /**
     * Built on first access and then reused by the popup, claim, history, prompt-expansion and
     * cancel functions.
     */
    private val missionApi: TaskApi by lazy { createMissionApi() }

    private fun createTaskApi(): ViduApiService {
        return RetrofitClient.getUserService()
    }

    private fun createMissionApi(): TaskApi {
        return RetrofitClient.createService(TaskApi::class.java)
    }

    /**
     * 灵感持续轮询任务状态
     */
    fun listenTaskState(id: String) = callbackFlow {
        // The Retrofit call is never executed; only its built `okhttp3` request is taken, so the
        // service's URL and headers are reused for the event stream.
        val request = taskApi.getTaskState(id)
            .request()
        // The factory opens the connection as soon as the event source is created, so events can
        // arrive before anyone collects.
        val eventSource = RetrofitClient.factory.newEventSource(
            request,
            object : EventSourceListener() {

                override fun onOpen(eventSource: EventSource, response: Response) {
                    super.onOpen(eventSource, response)
                    VLog.d("TaskRepository", "eventStream===> onOpen")
                }

                override fun onEvent(
                    eventSource: EventSource,
                    id: String?,
                    type: String?,
                    data: String
                ) {
                    VLog.d("TaskRepository", "eventStream: $data")
                    try {
                        // Each event's data is decoded on its own, and the local name shadows the
                        // raw string. A malformed event is logged and skipped while the stream
                        // stays open. `trySend` never suspends, so a value that cannot be
                        // delivered is dropped instead of blocking the OkHttp thread.
                        val data = defaultJson.decodeFromString<TaskStateResponse>(
                            TaskStateResponse.serializer(), data
                        )
                        trySend(data)
                    } catch (e: Exception) {
                        VLog.e("TaskRepository", "trySend error: $e")
                    }
                }

                override fun onFailure(
                    eventSource: EventSource,
                    t: Throwable?,
                    response: Response?
                ) {
                    VLog.w("TaskRepository", "eventStream===> onFailure:$t")
                    // Closing with a throwable makes the collector see an error. A null cause is
                    // replaced so that a failure never looks like normal completion.
                    close(t ?: Exception("Unknown error"))
                }

                override fun onClosed(eventSource: EventSource) {
                    VLog.d("TaskRepository", "eventStream===> onClosed")
                    // A server-side close completes the flow normally.
                    close()
                }
            }
        )
        // `awaitClose` keeps the producer alive until the channel closes or the collector cancels.
        // Cancelling the event source then stops the connection from outliving the flow.
        awaitClose {
            eventSource.cancel()
            VLog.d("TaskRepository", "awaitClose===> cancel")
        }
    }

    //我的灵感
    suspend fun getMyInspirations(
        orderBy: String?,
        page: Int,
        pageToken: String?,
        pageSize: Int,
        types: List<String>?
    ) = requestResponseFlow {
        // The paging inputs are passed through unchanged; `page` and `pageToken` are both
        // forwarded and neither is checked here.
        taskApi.getMyInspirations(
            orderBy,
            page,
            pageToken,
            pageSize,
            types
        )
    }

    //我的收藏
    suspend fun getMyCollectedInspirations(
        orderBy: String?,
        page: Int,
        pageToken: String?,
        pageSize: Int,
        types: List<String>?
    ) = requestResponseFlow {
        taskApi.getMyCollectedInspirations(
            orderBy,
            page,
            pageToken,
            pageSize,
            types
        )
    }

    //我的喜欢
    suspend fun getMyLikeInspirations(
        orderBy: String?,
        page: Int,
        pageToken: String?,
        pageSize: Int,
        types: List<String>?
    ) = requestResponseFlow {
        taskApi.getLikedInspirations(
            orderBy,
            page,
            pageToken,
            pageSize,
            types
        )
    }

    //用户主页的灵感
    suspend fun getUserInspirations(
        userId: String,
        orderBy: String?,
        page: Int,
        pageToken: String?,
        pageSize: Int,
        types: List<String>?
    ) = requestResponseFlow {
        // This is the same paged query as the caller's own lists, scoped to `userId`.
        taskApi.getPersonaInspirations(
            userId,
            orderBy,
            page,
            pageToken,
            pageSize,
            types
        )
    }


    /**
     * 签到弹窗
     */
    suspend fun getMissionPopup() =
        requestFlow {
            missionApi.getMissionCheckInPopup()
        }

    /**
     * 主题活动弹窗
     */
    suspend fun getSquareThemedPopup() =
        requestFlow {
            missionApi.getThemedEventPopup()
        }

    /**
     * 签到领取
     */
    suspend fun claimMission(type: MissionType) =
        requestFlow {
            // The same `type.value` is sent twice: once as the call's first argument and once
            // inside the request body.
            missionApi.claimMissionReward(type.value, MissionBodyRequest(missionType = type.value))
        }

    suspend fun getTaskList(
        cursor: Int = 0,
        keyword: String? = null,
        pageSize: Int = 20,
        timeSort: String? = null,
        list: List<String>? = null
    ) =
        requestFlow {
            // The task history takes no keyword or time sort; the cursor is the page.
            missionApi.getTaskHistory(cursor, null, pageSize, null, list, null, null)
        }

    /**
     * 获取任务详情
     */
    suspend fun getTaskDetail(taskId: String) =
        requestBodyFlow {
            taskApi.getTask(taskId)
        }

    /**
     * 提示词拓展
     */
    suspend fun expandPrompts(
        image: List<PromptExpandParam>?,
        prompt: String
    ) =
        requestFlow {
            // The image list may be null and is forwarded as `idVersions` next to the prompt text.
            missionApi.expandPrompt(
                PromptExpandRequest(
                    idVersions = image,
                    text = prompt
                )
            )
        }

    /**
     * 取消任务
     *  @param taskId 任务ID
     *  @param request 请求参数
     */
    suspend fun taskCancel(
        taskId: String,
        request: TaskCancelRequest
    ) =
        requestFlow {
            // `taskId` and the caller-built request are forwarded unchanged.
            missionApi.cancelTask(taskId, request)
        }
}
