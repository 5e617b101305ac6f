/*
 * Keeps one server-sent-event stream per task ID and reports task state changes to registered
 * callbacks on the main thread. start opens a stream for an unfinished task and replaces any
 * earlier stream for that ID. Each event whose decoded state differs from the last one seen goes
 * to every registered callback. Callbacks are tied to a LifecycleOwner and are dropped when it is
 * destroyed.
 */
package com.brivetia.network

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brivetia.model.TaskState
import com.brivetia.model.TaskStateResponse
import com.brivetia.utils.getDefaultJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object TaskStateSSEHolder {
    // 用于在主线程分发任务状态回调的协程作用域
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )
    private val sseClients = ConcurrentHashMap<String, SseClient>()

    private val taskStateCallbacks = CopyOnWriteArrayList<((String, TaskState) -> Unit)?>()

    fun start(taskId: String?, taskState: TaskState?) {
        if (taskId.isNullOrEmpty() || taskState == null || isFinished(taskState)) return
        // An earlier stream for the same task is disconnected before a new one takes its place.
        sseClients[taskId]?.disconnect()
        // The last known state starts at the caller's value, so an event that repeats it triggers
        // no callback.
        var state: TaskState = taskState
        runCatching {
            val request = RetrofitClient.userService.getTaskState(taskId).request()
            val listener = object : SseClient.ListenerAdapter() {
                override fun onEvent(event: String, data: String, id: String?) {
                    data?.let {
                        val response: TaskStateResponse =
                            getDefaultJson().decodeFromString(TaskStateResponse.serializer(), it)
                        if (response.state != state) {
                            taskStateCallbacks.forEach {
                                // Each callback is posted to the main dispatcher on its own,
                                // rather than run on the listener's thread.
                                scope.launch(Dispatchers.Main) {
                                    it?.invoke(taskId, response.state)
                                }
                            }
                        }
                        state = response.state
                    }
                }

                override fun onClosed() {
                    super.onClosed()
                    // A closed stream removes its map entry, so a later start for this task can
                    // open a new one.
                    sseClients.remove(taskId)
                }
            }
            val sseClient = SseClient.create(request, listener).apply { connect() }
            sseClients[taskId] = sseClient
        }
    }

    fun addTaskStateCallback(owner: LifecycleOwner, callback: ((String, TaskState) -> Unit)?) {
        taskStateCallbacks.add(callback)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // This removes the callback when its owner is destroyed.
                taskStateCallbacks.remove(callback)
            }
        })
    }


    /**
     * These three states are terminal, and start ignores a task already in one of them.
     */
    fun isFinished(state: TaskState): Boolean {
        return state == TaskState.SUCCESS || state == TaskState.FAILED || state == TaskState.CANCELED
    }


}
