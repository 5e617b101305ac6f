/*
 * Persists upload tasks as JSON strings in a private SharedPreferences file, one entry per task
 * key, and decides which stored tasks survive a reload. loadTasks drops entries whose key does not
 * match the task's own key, entries without clientInfo and entries with three or more retries,
 * then keeps at most five by priority and deletes the rest from storage. The shared prefs field is
 * opened lazily by whichever of loadTasks, save or delete runs first. obtainTaskKey must give a
 * task its key before save, because that key is the preference name.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil

object UploadTaskStore {

    /**
     * Set on first use by loadTasks, save or delete; reading it earlier throws.
     */
    lateinit var prefs: SharedPreferences

    fun loadTasks(context: Context, importantLabels: Set<String>): LoadTasksResult {
        if (!::prefs.isInitialized) {
            prefs = context.getSharedPreferences("tddiag_upload_task", Context.MODE_PRIVATE)
        }

        val uploadTasks = mutableListOf<UploadTask>()
        val removeTaskKeys = mutableListOf<String>()
        val map = prefs.all
        map?.forEach { entry ->
            val value = entry.value
            // Non-string entries are skipped and left in storage.
            if (value is String) {
                try {
                    val uploadTask = RequestUtil.fromJson(value, UploadTask::class.java)
                    if (entry.key != uploadTask.taskKey || uploadTask.clientInfo == null) {
                        LogUtil.i("tddiag.upMgr", "invalid task ${entry.key}")
                        removeTaskKeys.add(entry.key) // 无效任务
                    } else if (uploadTask.retryCount >= 3) {
                        LogUtil.i("tddiag.upMgr", "task ${entry.key} reach retry limit")
                        removeTaskKeys.add(entry.key) // 超过重试次数
                    } else {
                        uploadTasks.add(uploadTask)
                    }
                } catch (e: JsonSyntaxException) {
                    // Malformed entries are neither loaded nor added to the removal list, so they
                    // stay stored.
                    LogUtil.e("tddiag.upMgr", "load task error", e)
                }
            }
        }
        val size = uploadTasks.size
        // keep at most 5 tasks, dropping the lowest-priority ones
        if (size > 5) {
            // Sorts by ascending priority number: pull tasks (type 1) 0, type 3 with an important
            // label 1, other type 3 tasks 2, all other types 100. With seven tasks, the two with
            // the highest numbers are dropped.
            uploadTasks.sortWith(Comparator { t1, t2 ->
                priority(t1, importantLabels) - priority(t2, importantLabels)
            })
            // subList is a view, so clear() removes those tasks from uploadTasks itself after
            // their keys are recorded.
            uploadTasks.subList(5, size).apply {
                forEach { task ->
                    val taskKey = task.taskKey
                    removeTaskKeys.add(taskKey!!)
                }
                clear()
            }
        }
        if (removeTaskKeys.isNotEmpty()) {
            prefs.edit().apply {
                for (taskKey in removeTaskKeys) {
                    remove(taskKey)
                }
            }.apply()
        }
        return LoadTasksResult(uploadTasks, removeTaskKeys)
    }

    /**
     * Assigns a key once. Type 1 tasks get "pull_" plus taskId, others get "auto_", the label and
     * the current millis. A task that already has a non-empty key throws.
     */
    fun obtainTaskKey(uploadTask: UploadTask) {
        if (uploadTask.taskKey?.isNotEmpty() == true) {
            throw IllegalStateException("UploadTask should not reuse")
        }
        uploadTask.taskKey = if (uploadTask.uploadType == 1) {
            "pull_" + uploadTask.taskId
        } else {
            "auto_${uploadTask.label}_${System.currentTimeMillis()}"
        }
    }

    private fun priority(
        uploadTask: UploadTask,
        importantLabels: Set<String>
    ): Int {
        return when (uploadTask.uploadType) {
            1 -> 0
            3 -> {
                if (importantLabels.contains(uploadTask.label)) {
                    1
                } else {
                    2
                }
            }
            else -> 100
        }
    }

    fun save(uploadTask: UploadTask, context: Context, immediate: Boolean = false) {
        if (!::prefs.isInitialized) {
            prefs = context.getSharedPreferences("tddiag_upload_task", Context.MODE_PRIVATE)
        }
        // commit() writes synchronously when immediate is set, while apply() writes in the
        // background.
        prefs.edit().putString(uploadTask.taskKey, RequestUtil.toJson(uploadTask)).apply {
            if (immediate) {
                commit()
            } else {
                apply()
            }
        }
    }

    fun delete(uploadTask: UploadTask, context: Context) {
        if (!::prefs.isInitialized) {
            prefs = context.getSharedPreferences("tddiag_upload_task", Context.MODE_PRIVATE)
        }
        prefs.edit().remove(uploadTask.taskKey).apply()
    }

    /**
     * Retry is allowed only for fail reasons 1 or 4, fewer than three retries (the same cap
     * loadTasks enforces) and async retry not disabled.
     */
    fun canRetry(uploadTask: UploadTask, @UploadLogFailReasonType failReasonType: Int): Boolean {
        return (failReasonType == 1 ||
            failReasonType == 4) &&
            uploadTask.retryCount < 3 && !uploadTask.disableAsyncRetry
    }

    /**
     * Exempts exactly the tasks given priority 0 or 1 in loadTasks: pull tasks and type 3 tasks
     * with an important label.
     */
    fun shouldCheckLimit(uploadTask: UploadTask, importantLabels: Set<String>): Boolean {
        return uploadTask.uploadType != 1 &&
            (uploadTask.uploadType != 3 ||
                !importantLabels.contains(uploadTask.label))
    }
}
