/*
 * Keeps one server-sent-events connection for task counts and hands each decoded event to every
 * registered callback. start runs on an IO scope and, under a mutex, disconnects any earlier
 * client, builds a request through the account service, connects a new SseClient and stores it.
 * stop disconnects the stored client. Each callback is tied to a lifecycle owner and dropped when
 * that owner is destroyed. The listener decodes each event's data as TaskCountResponse with the
 * shared Json before passing it on.
 */
package com.brivetia.network

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brivetia.log.VLog
import com.brivetia.model.TaskCountResponse
import com.brivetia.utils.getDefaultJson
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object TaskCountSSEHolder {


    val scope by lazy {
        createScope()
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    /**
     * Entries may be null and are skipped on delivery. Iteration works on a snapshot, so adding or
     * removing a callback during delivery does not disturb the pass in progress.
     */
    private val callbacks = CopyOnWriteArrayList<((TaskCountResponse) -> Unit)?>()
    fun addTaskCountCallback(owner: LifecycleOwner, taskCallback: ((TaskCountResponse) -> Unit)?) {
        callbacks.add(taskCallback)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // remove drops only the first equal entry. If the same lambda is registered for
                // two owners, one copy stays after the first owner is destroyed.
                callbacks.remove(taskCallback)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

        })
    }

    private val listener = object : SseClient.ListenerAdapter() {
        override fun onEvent(
            event: String,
            data: String,
            code: String?,
        ) {
            data?.let {
                val json = getDefaultJson()
                val response =
                    json.decodeFromString<TaskCountResponse>(TaskCountResponse.Companion.serializer(), it)
                callbacks.forEach { na ->
                    na?.invoke(response)
                }
            }
        }
    }
    fun stop(){
        callback?.disconnect()
    }
    private var callback: SseClient?=null

    private val startLock = Mutex()

    fun start() {
        // The mutex runs overlapping start calls one after another. Each one therefore disconnects
        // the client stored by the previous call before replacing it.
        scope.launch { startLock.withLock {
            try {
                callback?.disconnect()
                val request =
                    // The default states and types of the task count (mask 3).
                    ViduApi.getTaskCountDefault(RetrofitClient.getAccountService(), null, null, 3, null)
                        .request()
                val client = SseClient.create(
                    request, listener
                )
                client.connect()
                callback = client
            } catch (e: Throwable) {
                VLog.e(
                    "TaskCountSSEHolder", "任务数量请求失败: $e"
                )
            }
        } }
    }


}
