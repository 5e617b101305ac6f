/*
 * Makes sure the RN bundle is present locally, and starts a background download through
 * ResHubManager when it is not. A shared AtomicBoolean acts as the in-progress flag.
 * fetchIfMissing sets it and starts a thread. The worker waits for ResHub to become ready, then
 * calls load. The flag is cleared on an interrupt, on a not-ready timeout, on an exception, or in
 * the load callback.
 */
package app.rn

import app.update.ResHubManager
import com.brivetia.log.VLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * RN Bundle 拉取器。
 *
 * 职责：检查 RN bundle 文件是否已存在，不存在则启动后台线程调用
 * [ResHubManager.load] 拉取。
 *
 * 二次拉取防护：通过 [AtomicBoolean] 确保同一时间只有一个拉取任务在执行。
 */
object RnBundleFetcher {

    private const val TAG = "RnInfo"

    /** 二次拉取防护锁，避免多次拉取互相覆盖 */
    private val fetching = AtomicBoolean(false)

    /** 获取本地 RN bundle 文件路径 */
    fun getBundlePath(): String? = ResHubManager.getLocalResPath("RN")

    /**
     * 检查 RN bundle 文件是否已存在，不存在则启动后台线程拉取
     * 拉取不阻塞调用方线程
     * 拉取过程中二次调用会被忽略
     *
     */
    fun fetchIfMissing() {
        // A null local path is taken to mean the bundle has not been downloaded yet.
        val bundlePath = getBundlePath()
        if (bundlePath != null) {
            VLog.i(TAG, "RN bundle file already exists, skipping fetch")
            return
        }

        // compareAndSet lets only one caller move from false to true; any concurrent or later call
        // returns here until the flag is cleared.
        if (!fetching.compareAndSet(false, true)) {
            VLog.i(TAG, "RN bundle fetch already in progress, skipping")
            return
        }

        Thread { fetchWithRetry() }.start()
    }

    /**
     * 实际拉取逻辑，ResHub 未就绪时最多重试 3 次，每次间隔 3 秒
     */
    private fun fetchWithRetry() {
        try {
            var retryCount = 0
            // Sleeps at most three times (retryCount 0, 1, 2), so the worker waits up to about 9
            // seconds before the final readiness check.
            while (retryCount < 3 && !ResHubManager.isReady()) {
                VLog.i(TAG, "ResHub not enabled, retry count: $retryCount")
                retryCount++
                try {
                    Thread.sleep(3000)
                } catch (e: InterruptedException) {
                    VLog.i(TAG, "Thread sleep interrupted: ${e.message}")
                    fetching.set(false)
                    return
                }
            }

            if (!ResHubManager.isReady()) {
                VLog.w(TAG, "ResHub not enabled after $retryCount retries, exiting")
                fetching.set(false)
                return
            }

            // The flag stays set after this call returns; it is cleared only when load invokes the
            // callback.
            ResHubManager.load("RN") { success, path ->
                onFetchFinished(success, path)
            }
        } catch (e: Exception) {
            VLog.w(TAG, "Error fetching RN bundle: ${e.message}")
            fetching.set(false)
        }
    }

    /**
     * 拉取完成回调，释放互斥锁
     *
     * @param success 是否拉取成功
     * @param path 本地资源路径
     */
    private fun onFetchFinished(success: Boolean, path: String) {
        if (success) {
            VLog.i(TAG, "Successfully fetched RN bundle: $path")
        } else {
            VLog.w(TAG, "Failed to fetch RN bundle")
        }
        // Clearing the flag here lets a later fetchIfMissing start a new download if the bundle is
        // still missing.
        fetching.set(false)
    }
}
