/*
 * Runs each task on the shared executor from ThreadUtil, whatever its task type, so startTask
 * returns without waiting for the task.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.util.ThreadUtil

class DefaultTaskExecutorDelegateImpl : IRTask {
    private val tag = "ResHub_DefaultTaskExecutor"

    override fun startTask(taskType: IRTask.TaskType, task: IRTask.Task) {
        ThreadUtil.getExecutorService().submit(Runnable {
            // The Future from submit is dropped, so this log is the only trace of a failing task.
            try {
                task.run()
            } catch (t: Throwable) {
                LogDebug.e(tag, "executeTask err", t)
            }
        })
    }
}
