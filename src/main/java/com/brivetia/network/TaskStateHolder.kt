/*
 * Watches non-terminal tasks with one coroutine per task id. When a watched task's state changes,
 * it fetches the task detail and posts it on the event bus under "task_detail_update". start
 * records each job in a concurrent map keyed by id. restoreTasks cancels and clears every job,
 * then starts watching the given list afresh.
 */
package com.brivetia.network

import com.brivetia.log.VLog
import com.brivetia.model.Task
import com.brivetia.model.TaskState
import com.brivetia.network.repository.TaskRepository
import com.brivetia.utils.FlowEventBus
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

object TaskStateHolder {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = ConcurrentHashMap<String, Job>()

    private suspend fun returnTask(taskId: String) {
        val flow=TaskRepository.getTaskDetail(taskId)

        //通知
        flow.collectWithBlock {
            FlowEventBus.post("task_detail_update", it)
        }

    }

    private fun cleanup(taskId: String, job: Job) {
        VLog.e("cleanup: $taskId")
        // The two-argument remove deletes the entry only while it still maps to this job. A newer
        // job for the same id is left in place.
        jobs.remove(taskId, job)
    }

    fun isTerminal(state: TaskState): Boolean =
        state == TaskState.SUCCESS || state == TaskState.FAILED || state == TaskState.CANCELED

    fun start(taskId: String, state: TaskState) {
        // Tasks already in SUCCESS, FAILED or CANCELED get no listener.
        if (isTerminal(state)) return
        if (jobs.containsKey(taskId)) return // 已在监听
        var lastState = state
        val job = scope.launch {
            try {
                TaskRepository.listenTaskState(taskId).collect { status ->
                    VLog.e("TaskStateHolder start taskId: ${status.state}")
                    // A detail fetch happens only when the state differs from the previous one.
                    // For example, starting from state A and receiving A, B, B fetches once, on
                    // the first B.
                    if (status.state != lastState) {
                        returnTask(taskId)
                    }
                    lastState = status.state
                }
            } catch (_: Throwable) {
                // Any exit by exception, including cancellation, drops this job's own entry so
                // start can listen to this id again.
                cleanup(taskId, coroutineContext.job)
            }
        }
        jobs[taskId] = job
    }



    fun restoreTasks(task: List<Task>) {
        jobs.forEach { (_, job) ->
            job.cancel()
        }
        // Cancelled jobs run cleanup later, but their remove calls match only their own job. The
        // jobs started below are therefore unaffected.
        jobs.clear()
        task.forEach {
            val taskState = it.state
            start(it.id, taskState)
        }
    }
}
