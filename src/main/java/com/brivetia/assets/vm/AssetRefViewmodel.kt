/*
 * Loads the user's element page and the subject label list into state-carrying LiveData, and
 * tracks a batch of system DownloadManager downloads until every one has finished. For downloads,
 * callers register ids with addDownloadTasks and call startDownloadMonitoring, which registers a
 * receiver for the download-complete broadcast. Each broadcast goes to checkDownloadResult, which
 * queries DownloadManager and records the outcome through updateDownloadStatus.
 * checkDownloadCompletion then posts one result for the whole batch. The shared downloadStatusMap
 * is locked on itself wherever it is read or written, and onCleared unregisters the receiver
 * before clearing the map.
 */
package com.brivetia.assets.vm

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.brivetia.log.VLog
import com.brivetia.model.subject.MySubjects
import com.brivetia.model.subject.SubjectLabel
import com.brivetia.model.subject.SubjectLabels
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.SubjectsRepository
import com.brivetia.network.repository.UserProfileRepository
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import kotlinx.coroutines.Job
import response.ApiResponse

class AssetRefViewmodel : BaseFrameViewModel() {
    /**
     * Set by startDownloadMonitoring and used only to unregister the receiver;
     * stopDownloadMonitoring resets it to null.
     */
    private var context: Context? = null
    /**
     * When non-null, registration has already run, so a repeated start does not register a second
     * receiver.
     */
    private var downloadReceiver: BroadcastReceiver? = null

    val myElementsLiveData: SingleLiveData<MySubjects> by lazy {
        SingleLiveData()
    }

    val subjectLabelsLiveData: StateLiveData<List<SubjectLabel>> by lazy {
        StateLiveData()
    }

    fun getMyElements(
        labelIds: List<String>? = null,
        query: String? = null,
        page: Int = 0,
        size: Int = 10
    ): Job = launch {
        // Loading is posted before the request so observers can show progress until success or
        // error replaces it.
        myElementsLiveData.postLoading()
        val response =
            UserProfileRepository.getMyElementsV2(labelIds, query, page, null, size)
        response.onResponseFailure {
            postMyElementsError(it)
        }.collectWithBlock {
            handleMyElementsResponse(page, it)
        }
    }

    private fun postMyElementsError(it: ResponseException) {
        VLog.e(TAG, "Failed to get my elements: ${it.code}, ${it.errorMessage}", it)
        myElementsLiveData.postError(it.code, it.errorMessage)
    }

    /**
     * Success needs both HTTP-style code 200 and non-null data; any other code posts the
     * response's own code and message.
     */
    private fun handleMyElementsResponse(page: Int, it: ApiResponse<MySubjects?>) {
        if (it.code == 200 && it.data != null) {
            val subjects = it.data
            if (subjects != null) {
                // nextPage is one past the page that was requested, so a first call with page 0
                // gives nextPage 1 for the following request.
                subjects.nextPage = page + 1
                myElementsLiveData.postSuccess(subjects)
            } else {
                VLog.e(TAG, "Response body is null when getting my elements")
                myElementsLiveData.postError(-1, "Response body is null")
            }
        } else {
            VLog.e(TAG, "Error response when getting my elements: ${it.code}, ${it.message}")
            myElementsLiveData.postError(it.code, it.message)
        }
    }

    // Subject refer features
    fun getSubjectLabels(): Job = launch {
        // Same loading, then error or success, pattern as getMyElements, but success posts only
        // the labels list from SubjectLabels.
        subjectLabelsLiveData.postLoading()
        val response = SubjectsRepository.getLabelList()
        response.onResponseFailure {
            postSubjectLabelsError(it)
        }.collectWithBlock {
            postSubjectLabelsSuccess(it)
        }
    }

    private fun postSubjectLabelsError(it: ResponseException) {
        VLog.e(TAG, "Failed to get subject labels: ${it.code}, ${it.errorMessage}", it)
        subjectLabelsLiveData.postError(it.code, it.errorMessage)
    }

    private fun postSubjectLabelsSuccess(it: SubjectLabels) {
        subjectLabelsLiveData.postSuccess(it.labels)
    }

    override fun onCleared() {
        // The receiver is stopped before the map is cleared so that no late broadcast can write
        // into the map once it is emptied.
        super.onCleared()
        // Stop download monitoring when viewmodel is cleared
        stopDownloadMonitoring()
        // Clear all download status
        clearDownloadStatus()
    }

    /**
     * Download monitoring features
     */
    // Track download status using Map<downloadId, Boolean?>
    // null: not completed, true: successfully completed, false: failed or cancelled
    private val downloadStatusMap = mutableMapOf<String, Boolean?>()
    
    // LiveData to notify when all downloads are complete
    val downloadCompleteLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Ids are decimal strings of DownloadManager ids, because checkDownloadResult parses them back
     * with toLong. Adding an id that is already tracked resets it to pending.
     */
    fun addDownloadTasks(downloadIds: List<String>) {
        synchronized(downloadStatusMap) {
            downloadIds.forEach { downloadId ->
                downloadStatusMap[downloadId] = null // null means not completed
            }
            VLog.d(TAG, "Added download tasks: $downloadIds, current map size: ${downloadStatusMap.size}")
        }
    }

    /**
     * A null context or an untracked id returns without changing anything. The lock is released
     * before the DownloadManager query, and updateDownloadStatus checks membership again under the
     * lock.
     */
    private fun checkDownloadResult(context: Context?, downloadId: String) {
        context ?: return
        
        // First check if this download ID is already tracked
        synchronized(downloadStatusMap) {
            // Only process if this download ID is in our tracking map
            if (!downloadStatusMap.containsKey(downloadId)) {
                VLog.d(TAG, "Download ID $downloadId not in tracking map, ignoring")
                return
            }
        }
        
        try {
            val downloadManager =
                ContextCompat.getSystemService(context, DownloadManager::class.java)
            downloadManager?.let { manager ->
                val query =
                    DownloadManager.Query().setFilterById(downloadId.toLong())
                val cursor = manager.query(query)
                cursor?.let { c ->
                    if (c.moveToFirst()) {
                        val statusIndex =
                            c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        // If the status column is missing, no status is recorded and the id stays
                        // pending, so the batch cannot complete.
                        if (statusIndex >= 0) {
                            val status = c.getInt(statusIndex)
                            // Every status other than STATUS_SUCCESSFUL counts as a failure.
                            val isSuccess = status == DownloadManager.STATUS_SUCCESSFUL
                            VLog.d(
                                TAG,
                                "Download $downloadId completed with status: $status, success: $isSuccess"
                            )
                            
                            // Update download status
                            updateDownloadStatus(downloadId, isSuccess)
                        }
                    }
                    c.close()
                }
            }
        } catch (e: Exception) {
            VLog.e(TAG, "Failed to check download result for $downloadId", e)
            // Marking the id as failed, rather than leaving it pending, still lets the batch reach
            // completion.
            updateDownloadStatus(downloadId, false)
        }
    }

    /**
     * Discards any batch in progress without posting a completion result.
     */
    fun clearDownloadStatus() {
        synchronized(downloadStatusMap) {
            downloadStatusMap.clear()
            VLog.d(TAG, "Cleared download status map")
        }
    }

    /**
     * The context is stored on every call, but the receiver is created and registered only on the
     * first call after a stop.
     */
    fun startDownloadMonitoring(context: Context) {
        this.context = context

        // Register download receiver to monitor download completion
        if (downloadReceiver == null) {
            downloadReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val downloadId = intent?.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1L
                    )
                    // -1 is the fallback when the broadcast has no download id, and such
                    // broadcasts are ignored.
                    downloadId?.takeIf { it != -1L }?.run {
                        this.toString().let {
                            // Passes the context delivered with the broadcast, not the stored one.
                            checkDownloadResult(context, it)
                        }
                    }
                }
            }
            try {
                ContextCompat.registerReceiver(
                    context, downloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    ContextCompat.RECEIVER_EXPORTED
                )
                VLog.d(TAG, "Download monitoring started")
            } catch (e: Exception) {
                VLog.e(TAG, "Failed to register download receiver", e)
            }
        }
    }

    fun stopDownloadMonitoring() {
        downloadReceiver?.let { receiver ->
            context?.let { ctx ->
                try {
                    ctx.unregisterReceiver(receiver)
                    VLog.d(TAG, "Download monitoring stopped")
                } catch (e: Exception) {
                    VLog.e(TAG, "Failed to unregister download receiver", e)
                }
            }
        }
        // Both fields are reset even when unregistering throws, so a later start registers a new
        // receiver.
        downloadReceiver = null
        context = null
    }

    /**
     * Ids that were never added, or that were already cleared after a batch completed, are only
     * logged.
     */
    fun updateDownloadStatus(downloadId: String, isSuccess: Boolean) {
        synchronized(downloadStatusMap) {
            if (downloadStatusMap.containsKey(downloadId)) {
                downloadStatusMap[downloadId] = isSuccess
                VLog.d(TAG, "Updated download status for $downloadId: $isSuccess")
                
                // Check if all downloads are complete
                checkDownloadCompletion()
            } else {
                VLog.w(TAG, "Download ID $downloadId not found in status map")
            }
        }
    }

    // Called with downloadStatusMap already locked
    private fun checkDownloadCompletion() {
        // all() is true on an empty map, so without this return an empty batch would post a
        // success.
        if (downloadStatusMap.isEmpty()) return
        
        // Posts true when every tracked download succeeded and false when any one failed, once
        // all have finished; the map is cleared after posting so the next batch of ids starts empty.
        val allCompleted = downloadStatusMap.values.all { it != null }
        if (allCompleted) {
            val allSuccessful = downloadStatusMap.values.all { it == true }
            // allFailed is only logged and does not change what is posted.
            val allFailed = downloadStatusMap.values.all { it == false }
            
            VLog.d(TAG, "All downloads completed. Success: $allSuccessful, Failed: $allFailed")
            // Posts through postValue because this can run off the main thread. For example, {"5":
            // true, "6": false} posts false, while {"5": true, "6": null} posts nothing yet.
            downloadCompleteLiveData.postValue(allSuccessful)

            // Clear the map after notifying
            downloadStatusMap.clear()
        }
    }

    companion object {
        /**
         * Log tag shared by every VLog call in this class.
         */
        private const val TAG = "AssetRefViewmodel_TAG"
    }
}
