/*
 * Runs work on the right thread. Background and network jobs are wrapped by createRTask, with the
 * load priority mapped to a task priority, and passed to the task executor delegate from
 * ResHubCenter. UI work runs on the Android main thread.
 */
package com.tencent.rdelivery.reshub.util

import android.os.Handler
import android.os.Looper
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequestPriority
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Description:线程池的简单封装
 *
 */
internal object ThreadUtil {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The thread pool is created only on first access.
     */
    val executorService: ExecutorService by lazy { Executors.newCachedThreadPool() }

    /**
     * 在子线程中执行
     */
    fun runInThread(
        name: String,
        priority: ResLoadRequestPriority = ResLoadRequestPriority.Normal,
        runnable: () -> Unit
    ) {
        ResHubCenter.getTaskExecutorDelegate().startTask(
            IRTask.TaskType.SIMPLE_TASK,
            createRTask(runnable, name, priority.toRTaskPriority())
        )
    }

    /**
     * 在网络子线程中执行
     */
    fun runNetInThread(
        name: String,
        priority: ResLoadRequestPriority = ResLoadRequestPriority.Normal,
        runnable: () -> Unit
    ) {
        // This differs from runInThread only in submitting a NETWORK_TASK instead of a
        // SIMPLE_TASK.
        ResHubCenter.getTaskExecutorDelegate().startTask(
            IRTask.TaskType.NETWORK_TASK,
            createRTask(runnable, name, priority.toRTaskPriority())
        )
    }

    /**
     * 在主线程中执行
     */
    fun runOnUIThread(runnable: Runnable) {
        // On the main thread the runnable runs at once, before this returns. From any other thread
        // it is posted and runs later, so the caller cannot rely on it having finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }
}
