/*
 * Runs a batch of resource requests through ResLoader and folds their per-item callbacks into one
 * IBatchCallback. Each public entry point resets the pending set and the progress map, then starts
 * one request per id with a BatchItemCallback tagged by that id. Item completions record results
 * or errors, drop the id from pending, and report the batch once nothing is pending. Loads may
 * share a BatchContext, which exists only when batch priority download is enabled.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.filterEmptyString
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoader
import com.tencent.rdelivery.reshub.util.notifyBatchCallback

class BatchLoader(
    private val resIds: Set<String>,
    private val callback: IBatchCallback?,
    private val loader: ResLoader,
    // [ResId -> TaskId]
    private val resAndTaskIds: Map<String, Long> = emptyMap()
) {

    /**
     * Carries the resId so that the shared handlers know which item reported.
     */
    inner class BatchItemCallback(val resId: String) : IResCallback {
        override fun onComplete(success: Boolean, res: IRes?, error: IResLoadError) {
            onItemFinished(resId, success, res, error)
        }

        override fun onProgress(progress: Float) {
            onItemProgress(resId, progress)
        }

    }

    companion object {
        private const val TAG = "ResHubBatchLoader"
    }

    /**
     * Turns false permanently after any item fails.
     */
    private var allSucceeded = true

    /**
     * Ids still awaited; the batch callback fires only when this set is empty.
     */
    private val pendingResIds = hashSetOf<String>()

    private val loadedResources = hashMapOf<String, IRes>()

    private val errors = hashMapOf<String, IResLoadError>()

    @Synchronized
    private fun notifyIfAllDone() {
        if (pendingResIds.isNotEmpty()) {
            return
        }
        callback?.notifyBatchCallback(
            allSucceeded, loadedResources, errors
        )
    }

    @Synchronized
    private fun onItemFinished(
        resId: String,
        success: Boolean,
        res: IRes?,
        error: IResLoadError
    ) {
        // A reported success with a null resource still counts as a failure, so its error is
        // recorded.
        val realSuccess = success && res != null
        this.allSucceeded = allSucceeded && realSuccess
        if (!realSuccess) {
            errors[resId] = error
        }
        if (res != null) {
            loadedResources[resId] = res
        }
        pendingResIds.remove(resId)
        LogDebug.i(
            TAG,
            "Batch Item($resId) Finished. Success: $success ErrorCode: ${error.code()}, ${error.message()}"
        )
        // Runs on every completion, but only reports once the last pending id has been removed.
        notifyIfAllDone()
    }

    /**
     * Holds one entry per requested id, preset to 0, so the average covers the whole batch.
     */
    private val progressMap = hashMapOf<String, Float>()

    @Synchronized
    private fun onItemProgress(resId: String, progress: Float) {
        progressMap[resId] = progress
        val totalCount = progressMap.size
        if (totalCount == 0) {
            return
        }
        // Example: three ids at 1.0, 0.5 and 0 give 0.5; with one id finished, currentIndex is 3 -
        // 2 = 1.
        val totalProgress = progressMap.values.sum() / totalCount
        val currentIndex = totalCount - pendingResIds.size
        callback?.onProgress(
            currentIndex,
            totalCount,
            totalProgress,
        )
    }

    private fun createBatchContext(resIds: Set<String>): BatchContext? {
        // Returning null leaves the loads below without a shared BatchContext.
        if (!ResHubCenter.enableBatchPriorityCallDownload) {
            return null
        }
        return BatchContext(resIds)
    }

    /**
     * Synchronized with the item handlers, so a restart cannot interleave with callbacks updating
     * the same collections. If no ids survive filterEmptyString, no request starts and the batch
     * callback is never invoked.
     */
    @Synchronized
    private fun filterAndResetPending(): Set<String> {
        val filteredResIds = resIds.filterEmptyString()
        pendingResIds.clear()
        pendingResIds.addAll(filteredResIds)
        progressMap.clear()
        filteredResIds.forEach {
            progressMap[it] = 0f
        }
        return filteredResIds
    }

    /**
     * Config fetches pass no BatchContext, so they are never held back for priority ordering.
     */
    fun fetchConfigs() {
        val filteredResIds = filterAndResetPending()
        LogDebug.i(TAG, "Start Batch Fetch Config($filteredResIds)...")
        filteredResIds.forEach {
            loader.fetchConfig(it, BatchItemCallback(it))
        }
    }

    fun loadAll() {
        val filteredResIds = filterAndResetPending()
        LogDebug.i(TAG, "Start Batch Load($filteredResIds)...")
        val batchContext = createBatchContext(filteredResIds)
        filteredResIds.forEach {
            loader.load(it, BatchItemCallback(it), batchContext)
        }
    }

    fun loadAllLatest() {
        val filteredResIds = filterAndResetPending()
        LogDebug.i(TAG, "Start Batch Load Latest($filteredResIds)...")
        val batchContext = createBatchContext(filteredResIds)
        filteredResIds.forEach {
            loader.loadLatest(it, BatchItemCallback(it), batchContext)
        }
    }

    fun loadTasks() {
        val filterResIds = filterAndResetPending()
        // Only ids that survived filtering and have a task id are loaded; the BatchContext is
        // built from these keys.
        val validTasks = resAndTaskIds.filterKeys {
            filterResIds.contains(it)
        }
        LogDebug.i(TAG, "Start Batch Load Task($validTasks)...")
        val batchContext = createBatchContext(validTasks.keys)
        validTasks.forEach {
            loader.load(it.key, it.value, BatchItemCallback(it.key), batchContext)
        }
    }

    /**
     * Preloads, like config fetches, run without a BatchContext.
     */
    fun preloadAllLatest() {
        val filteredResIds = filterAndResetPending()
        LogDebug.i(TAG, "Start Batch Preload Latest($filteredResIds)...")
        filteredResIds.forEach {
            loader.preloadLatest(it, BatchItemCallback(it))
        }
    }
}
