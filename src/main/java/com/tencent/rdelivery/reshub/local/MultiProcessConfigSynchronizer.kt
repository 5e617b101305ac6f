/*
 * Serializes actions across processes by running them inside the config storage's lock when
 * multi-process mode is on, and runs them directly otherwise. The mode is read once when the
 * object initializes, so later changes to it are not seen here.
 */
package com.tencent.rdelivery.reshub.local

import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.reshub.core.getConfigStorage
import com.tencent.rdelivery.reshub.core.ResHubCenter

/**
 * 多进程配置同步
 *
 * 多进程模式下借助 IRStorage 的锁，将配置相关操作串行化。
 */
object MultiProcessConfigSynchronizer {

    private val storage: IRStorage = getConfigStorage()

    private val cachedMultiProcessMode = ResHubCenter.isMultiProcessMode()

    @Volatile
    private var actionInProgress = false

    @Volatile
    private var lockOwner: Thread? = null

    val multiProcessMode : Boolean = cachedMultiProcessMode

    /**
     * 在独占锁内执行操作
     *
     * 非多进程模式，或已在锁内执行时：直接执行
     * 多进程模式：持有 storage 锁执行
     */
    fun <T> runExclusive(action: () -> T): T {
        // A nested call from the thread that already holds the lock runs inline instead of locking
        // storage again, while other threads take the lock path.
        return if (!cachedMultiProcessMode || (actionInProgress && lockOwner === Thread.currentThread())) {
            // 非多进程模式，或已在同步操作中（防止重入）
            action()
        } else {
            storage.lock()
            try {
                lockOwner = Thread.currentThread()
                actionInProgress = true
                action()
            } finally {
                // Clearing before unlock keeps this thread from wiping the flags that another
                // thread sets after it acquires the lock.
                actionInProgress = false
                lockOwner = null
                storage.unlock()
            }
        }
    }
}
