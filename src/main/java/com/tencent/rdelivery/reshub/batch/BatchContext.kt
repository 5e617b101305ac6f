/*
 * Holds back the download threads of one batch until every resource in it is either finished or
 * waiting, then releases them in priority order. A thread calling onPrepareDownload parks on its
 * own Condition under a shared ReentrantLock. onFinish and each new waiter call
 * checkReleaseBatchDownload, which trips a one-way released flag. The waiting ids are then
 * signaled from a separate thread, in ascending downloadOrder.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.util.ThreadUtil
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class BatchContext(private val batchResIds: Set<String>) {

    companion object {
        private const val TAG = "BatchContext"
    }

    /**
     * Maps each parked resId to the Condition its thread awaits; an entry is removed once it is
     * signaled.
     */
    private val waitingDownloadThread = hashMapOf<String, Condition>()

    private val finishedResIds = hashSetOf<String>()

    /**
     * Every batch id starts at 0 until its config arrives; lower values are released first.
     */
    private val priorities = hashMapOf<String, Long>()

    /**
     * Set once and never cleared, so later waiters and checks return at once.
     */
    private var released = false

    private val lock = ReentrantLock()

    init {
        batchResIds.forEach {
            priorities[it] = 0
        }
    }

    fun onFetchedConfig(resId: String, config: ResConfig) {
        safeLockAction {
            priorities[resId] = config.downloadOrder
        }
    }

    fun onPrepareDownload(resId: String) {
        safeLockAction {
            if (released) {
                return@safeLockAction
            }
            if (finishedResIds.contains(resId)) {
                return@safeLockAction
            }
            LogDebug.i(TAG, "Download $resId is Waiting... Priority: ${priorities[resId]}")
            val condition = waitingDownloadThread.getOrPut(resId) {
                lock.newCondition()
            }

            // 检查一下是不是得释放下载线程了
            checkReleaseBatchDownload()

            // If await is interrupted, safeLockAction catches and logs the exception, and the
            // caller proceeds.
            condition.await()
        }
    }

    private fun releaseBatchDownload() {
        ThreadUtil.runInThread("ReleaseBatchDownload") {
            safeLockAction {
                val priorityIds = waitingDownloadThread.keys
                    .sortedBy {
                        priorities[it] ?: 0
                    }
                LogDebug.i(TAG, "Release Batch Download by Priority: $priorityIds")
                priorityIds.forEach {
                    releaseDownloadThread(it)
                }
            }
        }
    }

    fun onFinish(resId: String) {
        safeLockAction {
            finishedResIds.add(resId)
            // 检查一下是不是得释放下载线程了
            checkReleaseBatchDownload()
        }
    }


    private fun checkReleaseBatchDownload() {
        safeLockAction {
            if (released) {
                return@safeLockAction
            }
            // Example: batch {a,b,c} with a finished leaves {b,c}; once b and c both have
            // conditions, the difference is empty and the batch is released.
            val waitingIds = batchResIds - finishedResIds
            val allWaitingThreadIds = waitingDownloadThread.keys
            if ((waitingIds - allWaitingThreadIds).isEmpty()) {
                released = true
                releaseBatchDownload()
            }
        }
    }

    /**
     * The lock is reentrant, so helpers called from inside another safeLockAction do not deadlock;
     * any exception is logged and swallowed.
     */
    private fun safeLockAction(action: () -> Unit) {
        lock.withLock {
            try {
                action.invoke()
            } catch (e: Exception) {
                LogDebug.e(TAG, "Safe Lock Action Exception: ${e.message}", e)
            }
        }
    }

    private fun releaseDownloadThread(resId: String) {
        safeLockAction {
            waitingDownloadThread[resId]?.signalAll()
            waitingDownloadThread.remove(resId)
            LogDebug.i(TAG, "Release Download Thread for $resId")
        }
    }
}
