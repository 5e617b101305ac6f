/*
 * Backs the creator tool screens: it loads pages of tasks, creates, upscales and cancels them, and
 * keeps a count of unfinished tasks in unFinishListLiveData. Each unfinished task gets its own
 * coroutine. That coroutine listens for state changes through TaskRepository, refetches the task
 * and pushes it through updateTaskState. These jobs are kept in taskStateJobs, keyed by task id.
 * Three paths write the count and can interleave: a ten-second poll that overwrites it with the
 * server total, a decrement when a watched task ends, and an increment after a create. onCleared
 * cancels the poll and every watcher.
 */
package com.brivetia.creatortool.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.creator.bottomsheet.ErrorMessageResolver
import app.event.tracking.AnalyticsHub
import com.brivetia.analytics.tracks.CreatorTools.CreatorPage
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.util.formatIsoTime
import com.brivetia.log.VLog
import com.brivetia.model.ErrorEntity
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.ScheduleMode
import com.brivetia.model.Task
import com.brivetia.model.TaskCancelRequest
import com.brivetia.model.TaskHDRequest
import com.brivetia.model.TaskInput
import com.brivetia.model.TaskSettings
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.model.TaskCountResponse
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApi
import retrofit2.Response
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.TaskRepository
import com.brivetia.utils.defaultJson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

class CreatorToolVM : ViewModel() {
    var firstInit: Boolean = true
    val unFinishListLiveData = MutableLiveData<Int>()

    val bottomSheetShowLiveData = MutableLiveData<Boolean>(false)
    val updateTaskState = MutableSharedFlow<Task>()
    /**
     * Holds one state-watching job per task id, so checking the same task again replaces its
     * watcher instead of adding a second one.
     */
    private val taskStateJobs = mutableMapOf<String, Job>()

    private fun checkState(task: Task) {
        // Cancels any earlier watcher for this id first, so a task returned again by refresh or
        // loadData is followed only once.
        taskStateJobs.remove(task.id)?.cancel()
        val job = viewModelScope.launch {
            // Starts from the state the caller already saw, so an emission repeating it is skipped
            // and only real transitions are handled.
            var state = task.state
            try {
                TaskRepository.listenTaskState(task.id).collect {
                    if (state == it.state) return@collect
                    VLog.d(
                        TAG,
                        "task state changed: ${task.id} $state -> ${it.state}, unFinish:${unFinishListLiveData.value}"
                    )
                    state = it.state
                    when (state) {
                        TaskState.SUCCESS, TaskState.FAILED, TaskState.CANCELED -> {
                            // A terminal transition lowers the count by one, and a missing value
                            // counts as 1, so null becomes 0 rather than -1. Example: with 3
                            // unfinished, one task succeeds and the count becomes 2. A later poll
                            // may overwrite this with the server total.
                            val nowUnFinish = (unFinishListLiveData.value ?: 1) - 1
                            VLog.d(TAG, "unFinish: $nowUnFinish")
                            unFinishListLiveData.value = nowUnFinish
                        }

                        else -> {

                        }
                    }
                    // Every transition, terminal or not, refetches the full task; a failed fetch
                    // is dropped without emitting.
                    val response = RetrofitClient.accountService.getTask(task.id)
                    if (response.isSuccessful()) {
                        response.body()?.let {
                            // With no replay or buffer, emit waits until every current subscriber
                            // has taken the task, so a slow collector delays handling of the next
                            // state change.
                            updateTaskState.emit(it)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while listening or fetching ends this watcher; nothing here restarts
                // it.
                VLog.e(TAG, "checkState: $e")
            }
        }
        taskStateJobs[task.id] = job
    }

    companion object {
        private const val TAG = "CreatorToolVM"
        const val PAGE_SIZE = 10
    }

    private var page = 0
    private var pollingJob: Job? = null

    /**
     * Loads the first page of the task list, only the unfinished tasks when [processing], and
     * follows the state of each unfinished one. Null when the request fails.
     */
    suspend fun refresh(processing: Boolean): List<Task>? {
        page = 0
        var list: List<Task>? = null
        // These are the server state names treated as unfinished; they are sent only when
        // processing is true, otherwise the list comes back unfiltered.
        val states = listOf("created", "queueing", "preparation", "scheduling", "processing")
        TaskRepository.getTaskList(page, pageSize = PAGE_SIZE, list = if (processing) states else null)
            .onResponseFailure { VLog.w(TAG, "refresh: ${it.message}") }
            .collectWithBlock { list = it.tasks }
        // Only tasks that have not reached SUCCESS, FAILED or CANCELED get a watcher.
        list?.filter { it.state != TaskState.SUCCESS && it.state != TaskState.FAILED && it.state != TaskState.CANCELED }
            ?.forEach { checkState(it) }
        return list
    }

    /** Loads the next page of the task list, with the same filter as [refresh]. Null when the request fails. */
    suspend fun loadData(processing: Boolean): List<Task>? {
        var list: List<Task>? = null
        val states = listOf("created", "queueing", "preparation", "scheduling", "processing")
        TaskRepository.getTaskList(page + 1, pageSize = PAGE_SIZE, list = if (processing) states else null)
            .onResponseFailure { VLog.w(TAG, "loadData: ${it.message}") }
            .collectWithBlock { list = it.tasks; page++ }
        list?.filter { it.state != TaskState.SUCCESS && it.state != TaskState.FAILED && it.state != TaskState.CANCELED }
            ?.forEach { checkState(it) }
        return list
    }


    private fun trackCreateVideo(
        request: TaskHDRequest,
        source: String = "",
        errorMessage: String? = null,
        recreateSourceId: String? = null
    ) {
        val creatorTracker = AnalyticsHub.creatorTools.creatorTracker
        // Both image types share IMAGE2VIDEO, and every type not listed, UPSCALE included, is
        // reported as CHARACTER2VIDEO.
        val modelCreatePage = when (request.type) {
            TaskType.TEXT2VIDEO -> {
                CreatorPage.TEXT2VIDEO
            }

            TaskType.IMG2VIDEO, TaskType.HEADTAILIMG2VIDEO -> {
                CreatorPage.IMAGE2VIDEO
            }

            TaskType.REFERENCE2IMAGE -> {
                CreatorPage.REFERENCE2IMAGE
            }

            else -> {
                CreatorPage.CHARACTER2VIDEO
            }
        }
        val isNoPeak = request.settings?.scheduleMode == ScheduleMode.NOPEAK
        // Counts come from the prompts. Example: two IMAGE prompts plus one MATERIAL prompt whose
        // material is shared give imageCount 2, elementCount 1 and sharedReferenceCount 1.
        // Transition "pro" is reported as "cinematic", "speed" as "flash", and anything else as
        // null.
        creatorTracker.trackCreateVideoClick(
            clickPage = modelCreatePage,
            nonPeakMode = isNoPeak,
            sampleCount = request.settings?.sampleCount ?: 0,
            imageCount = request.input?.prompts?.count { it.type == PromptType.IMAGE } ?: 0,
            style = request.settings?.style,
            movementAmplitude = request.settings?.movementAmplitude ?: "",
            aspectRatio = request.settings?.aspectRatio,
            duration = request.settings?.duration ?: 0,
            resolution = request.settings?.resolution ?: "",
            modelVersion = request.settings?.modelVersion ?: "",
            isLimitedTrial = false,
            prompt = request.input?.prompts?.firstOrNull { it.type == PromptType.TEXT }?.content,
            isEnhancePrompt = false,
            isInspireMe = request.isInspireMe,
            isSuccess = errorMessage == null,
            failReason = errorMessage,
            taskId = null,
            taskType = request.type?.typeName,
            inspirationId = recreateSourceId,
            interactionPosition = source,
            elementCount = request.input?.prompts?.count { it.type == PromptType.MATERIAL }
                ?: 0,
            sharedReferenceCount = request.input?.prompts?.count {
                it.type == PromptType.MATERIAL && (it.material?.isShare == true)
            } ?: 0,
            creationMode = when(request.settings?.transition) {
                "pro" -> "cinematic"
                "speed" -> "flash"
                else -> null
            }
        )
    }

    /**
     * Returns the created task or throws ViduException. Each outcome except cancellation is
     * reported to analytics once: success with no error, failure with the exception message.
     */
    suspend fun createTask(request: TaskHDRequest, source: String = ""): Task {
        try {
            val response = RetrofitClient.accountService.createTask(request)
            if (response.isSuccessful()) {
                val task =
                    response.body() ?: throw ViduException(ViduExceptionCode.SERVER_ERROR)
                trackCreateVideo(request, source, recreateSourceId = request.extraParams?.recreateSourceId)
                viewModelScope.launch {
                    // viewModelScope runs on the main dispatcher, where LiveData.value may be set,
                    // so the increment is done there whatever context the caller uses.
                    unFinishListLiveData.value = (unFinishListLiveData.value ?: 0) + 1
                }
                // Watching starts at once, so this increment is matched by a decrement when the
                // task ends.
                checkState(task)
                return task
            } else if (response.code() == 400 || response.code() == 429) {
                // For 400 and 429 the error body is decoded into ErrorEntity and resolved into an
                // audit message with the formatted end time; an undecodable body leaves the
                // message null.
                val errorMessage = response.errorBody()?.string()?.let {
                    try {
                        val error = defaultJson.decodeFromString<ErrorEntity>(it)
                        val endTime = error.metadata?.endTime?.let { v -> formatIsoTime(v) } ?: ""
                        ErrorMessageResolver.getAuditMessage(error.reason, endTime)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        VLog.w(TAG, "decodeFromString: $it",)
                        null
                    }
                }
                throw ViduException(ViduExceptionCode.SERVER_ERROR, errorMessage)
            }
            // Other HTTP failures carry no message.
            throw ViduException(ViduExceptionCode.SERVER_ERROR, null)
        } catch (e: Exception) {
            // Cancellation is rethrown untouched, so it is neither tracked nor turned into a
            // ViduException.
            if (e is CancellationException) throw e
            e.printStackTrace()
            trackCreateVideo(request, source, errorMessage = e.message,recreateSourceId = request.extraParams?.recreateSourceId)
            // Exceptions thrown above keep their code and message; anything else, such as a
            // network error, is wrapped as UNKNOWN with the original as cause.
            if (e is ViduException) {
                throw e
            }
            throw ViduException(ViduExceptionCode.UNKNOWN, e.message, cause = e)
        }
    }

    /** POST tasks/{id}/cancel; true once the server accepted the cancel. */
    suspend fun cancelTask(task: Task): Boolean {
        var ok = false
        // ok becomes true only when the repository delivers a success value; failures are only
        // logged.
        TaskRepository.taskCancel(task.id, TaskCancelRequest(task.id))
            .onResponseFailure { VLog.w(TAG, "cancelTask ${task.id}: ${it.message}") }
            .collectWithBlock { ok = true }
        return ok
    }

    /**
     * Requests an UPSCALE task from a text prompt. Duration, aspect ratio and resolution are
     * copied from settings, and style is fixed to "stable". Any failure from createTask comes out
     * as an UNKNOWN ViduException carrying its message.
     */
    suspend fun hd(settings: TaskSettings?, prompt: String, source: String): Task {
        try {
            return createTask(
                request = TaskHDRequest(
                    input = TaskInput(prompts = listOf(Prompt(type = PromptType.TEXT, content = prompt)), enhance = false),
                    settings = TaskSettings(
                        duration = settings?.duration,
                        aspectRatio = settings?.aspectRatio,
                        style = "stable",
                        resolution = settings?.resolution
                    ),
                    type = TaskType.UPSCALE,
                ),
                source = source
            )
        } catch (e: Exception) {
            throw ViduException(ViduExceptionCode.UNKNOWN, e.message)
        }
    }

    init {
        VLog.d(TAG, "CreatorToolVM init")
    }

    override fun onCleared() {
        super.onCleared()
        stopPolling()
        // The watchers are cancelled explicitly, and clearing the map drops the references to
        // them.
        taskStateJobs.forEach { (_, f) -> f.cancel() }
        taskStateJobs.clear()
    }

    fun startPolling() {
        // A second call while the loop runs is ignored, so at most one poll runs at a time.
        if (pollingJob?.isActive == true) {
            VLog.d(TAG, "Polling already started")
            return
        }

        pollingJob = viewModelScope.launch {
            while (true) {
                try {
                    // The call receives the continuation directly: if it suspends, the coroutine
                    // resumes with the response; otherwise the response is returned at once.
                    val response = suspendCoroutineUninterceptedOrReturn<Response<TaskCountResponse>> { cont ->
                        // The default states and types of the task count (mask 3).
                        ViduApi.getTaskCountSyncDefault(RetrofitClient.accountService, null, null, cont, 3, null)
                    }
                    if (response.isSuccessful) {
                        response.body()?.let {
                            VLog.d(TAG, "Poll task count success: ${it.total}")
                            // postValue lets the write happen from any thread; the server total
                            // replaces whatever the watchers and createTask computed.
                            unFinishListLiveData.postValue(it.total)
                        }
                    } else {
                        VLog.e(TAG, "Poll task count failed: ${response.code()} ${response.message()}")
                    }
                } catch (e: Exception) {
                    VLog.e(TAG, "Poll task count error: $e")
                }
                // delay sits outside the try, so a cancel from stopPolling ends the loop here even
                // if the request's cancellation was caught above.
                delay(10000)
            }
        }
        VLog.d(TAG, "Started polling task count")
    }

    fun stopPolling() {
        // Clearing the job lets the next startPolling launch a fresh loop.
        pollingJob?.cancel()
        pollingJob = null
        VLog.d(TAG, "Stopped polling task count")
    }
}
