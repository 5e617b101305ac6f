/*
 * Handles one upload task. It gives the task a key and skips it if the manager already tracks that
 * key. Otherwise it records the task, then either saves it for retry when offline or saves it and
 * hands it to the manager to upload. Listener callbacks are posted to the main handler.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil

internal class UploadTaskRunner(private val manager: UploadManager, private val task: UploadTask) : Runnable {

    override fun run() {
        try {
            // Must come first, because the duplicate check and the map insert both read
            // task.taskKey.
            UploadTaskStore.obtainTaskKey(task)
            // 排重
            val map = manager.taskMap
            if (map.containsKey(task.taskKey)) {
                LogUtil.i("tddiag.upMgr", "skip exist upload task id=${task.taskKey}")
                task.listener?.let {
                    manager.mainHandler.post(UploadEvent.UploadDuplicateTaskNotifier(it))
                }
                return
            }

            map[task.taskKey!!] = task

            // 检查网络
            if (!RequestUtil.isNetworkConnected(manager.context)) {
                LogUtil.i("tddiag.upMgr", "can not upload due to no network")
                task.listener?.let {
                    manager.mainHandler.post(UploadEvent.UploadNoNetworkNotifier(it))
                }
                //检查是否允许重试
                if (UploadTaskStore.canRetry(task, 1)) {
                    // The task is already in taskMap at this point. It is persisted only when
                    // canRetry allows; otherwise nothing is saved.
                    LogUtil.i("tddiag.upMgr", "save for retry")
                    UploadTaskStore.save(task, manager.context, false)
                }
                return
            }

            // 添加进准备上传列表
            task.retryCount = 1
            // retryCount is set to 1 before saving, so the stored record carries that count.
            UploadTaskStore.save(task, manager.context, false)

            // 上传日志
            manager.scheduleUpload(task)
        } catch (e: Throwable) {
            // `!= false` also rethrows when debuggable is null. Only an explicit false swallows the
            // error and prints it.
            if (DiagFlags.debuggable != false) {
                throw e
            } else {
                e.printStackTrace()
            }
        }
    }
}
