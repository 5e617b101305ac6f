/*
 * Queues file downloads with the Android DownloadManager and reports their progress to registered
 * listeners. downloadAll reads a file name from each link's content-disposition query parameter
 * and hands each link to enqueue. Below Android Q it asks for write permission first. enqueue
 * stores the returned download id per url and starts trackDownloadProgress, which polls the
 * manager once a second on an IO coroutine until the download succeeds or fails. Listeners and ids
 * are kept in shared maps keyed by url and are cleared when polling ends, and a success toast
 * appears once the id map empties after a successful download.
 */
package com.brivetia.utils

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.brivetia.log.VLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionHelper
import app.resources.StringResources

object DownloadUtil {

    /**
     * Callbacks for one download, identified by the manager's id; onProgress is called from the IO
     * polling coroutine, while onComplete and onFailed are called on the main thread.
     */
    interface DownloadListener {
        fun onComplete(id: Long, path: String)
        fun onProgress(id: Long, progress: Int, bytesSoFar: Long, totalBytes: Long)
        fun onFailed(id: Long, reason: Int)
    }

    /**
     * Lets callers implement only onComplete; progress and failure callbacks do nothing by
     * default.
     */
    abstract class DownloadListenerAdapter : DownloadListener {
        override fun onProgress(id: Long, progress: Int, bytesSoFar: Long, totalBytes: Long) {
        }

        override fun onFailed(id: Long, reason: Int) {
        }

    }


    /**
     * Evaluated once on first use and used as the subfolder name under the target public
     * directory.
     */
    private val appName: String by lazy {
        if (AppInitializer.instance.isDomestic()) "Vidu AI" else "Vidu"
    }

    /**
     * SupervisorJob keeps one polling coroutine's cancellation or failure from cancelling the
     * others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Several listeners can watch the same url; the lists are changed and copied under a lock on
     * this map.
     */
    private val listeners = ConcurrentHashMap<String, MutableList<DownloadListener?>>()
    /**
     * A url present here counts as queued, so a second enqueue of it is skipped until its polling
     * ends.
     */
    private val downloadIds = ConcurrentHashMap<String, Long>()

    private val downloadManager by lazy {
        ContextCompat.getSystemService(
            AppInfoHelper.instance.getApplication(),
            DownloadManager::class.java,
        )
    }

    fun isEnqueued(url: String): Boolean {
        return downloadIds.containsKey(url)
    }

    fun downloadAll(url: List<String>, listener: DownloadListener? = null) {
        // Below Android Q, writing to public storage needs the runtime permission; from Q on, the
        // links are queued directly.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            PermissionHelper.requestWritePermission {
                enqueueIfGranted(url, listener, it)
            }
        } else {
            ToastUtils.show(StringResources.download_start)
            url.forEach { link ->
                val rawDisposition =
                    Uri.parse(link).getQueryParameter("response-content-disposition") ?: ""
                // A missing parameter reaches fileNameFromDisposition as an empty string.
                val fileName = fileNameFromDisposition(rawDisposition)
                enqueue(
                    link,
                    fileName,
                    listener = listener,
                )
            }
        }
    }

    private fun enqueueIfGranted(
        urls: List<String>,
        listener: DownloadListener?,
        isGranted: Boolean
    ) {
        // When permission is denied, nothing is queued and no toast is shown.
        if (isGranted) {
            ToastUtils.show(StringResources.download_start)
            urls.forEach { url ->
                val rawDisposition =
                    Uri.parse(url).getQueryParameter("response-content-disposition") ?: ""
                val fileName = fileNameFromDisposition(rawDisposition)
                enqueue(
                    url,
                    fileName,
                    listener = listener,
                )
            }
        }
    }

    fun enqueue(
        url: String,
        fileName: String,
        directory: String = Environment.DIRECTORY_DCIM,
        listener: DownloadListener? = null,
    ) {
        // Any exception from building or queueing the request is logged and shown as a failure
        // toast instead of being thrown.
        kotlin.runCatching {
        if (isEnqueued(url)) {
            // This return leaves enqueue entirely, so a repeated url does not register the new
            // listener.
            return
        }
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // For example, fileName "a.mp4" with the default directory lands at
            // DCIM/<appName>/a.mp4.
            setDestinationInExternalPublicDir(directory, "$appName/" + fileName)
        }
        // A null manager skips storing the id and starting the tracking.
        downloadManager?.enqueue(request)?.let { downloadId ->
            downloadIds[url] = downloadId
            if (listener != null) {
                addListener(url, listener)
            }
            trackDownloadProgress(url, downloadId)
        }
        }.onFailure { err ->
            VLog.e( "Download  url: $url fileName: $fileName failed: ${err.message} ")
            ToastUtils.show(StringResources.download_failed)
        }
    }

    private fun trackDownloadProgress(url: String, id: Long) {
        // Set by the coroutine and read in invokeOnCompletion to decide whether to show the
        // success toast.
        var succeeded = false
        scope.launch {
            while (true) {
                val query = DownloadManager.Query().setFilterById(id)
                downloadManager?.query(query)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val status =
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        val bytesSoFar =
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        val totalBytes =
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        // Integer percent, e.g. 512 of 2048 bytes gives 25; a total size of zero
                        // or less reports 0.
                        val progress = if (totalBytes > 0) (100 * bytesSoFar / totalBytes).toInt()
                        else 0
                        // The list is copied under the lock, so callbacks run without holding it
                        // and listeners added meanwhile do not disturb the iteration.
                        synchronized(listeners) { listeners[url]?.toList() }?.forEach {
                            it?.onProgress(id, progress, bytesSoFar, totalBytes)
                        }
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                succeeded = true
                                val uriString =
                                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                // The path comes from the local file URI and is empty if the URI
                                // has no path.
                                withContext(Dispatchers.Main) {
                                    listeners[url]?.forEach {
                                        it?.onComplete(id, Uri.parse(uriString!!).path ?: "")
                                    }
                                }
                                // 下载结束，停止轮询
                                cancel()
                            }

                            DownloadManager.STATUS_FAILED -> {
                                val reason =
                                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                                withContext(Dispatchers.Main) {
                                    listeners[url]?.forEach { it?.onFailed(id, reason) }
                                }
                                // 下载结束，停止轮询
                                cancel()
                            }
                        }
                    }
                }
                // Polls once a second; a missing row or a pending, running or paused status just
                // waits for the next poll.
                kotlinx.coroutines.delay(1000)
            }
        }.invokeOnCompletion { err ->
            listeners.remove(url)
            // Entries are removed by id, not by url. The finished-downloads toast appears only
            // once no download is still tracked and this download succeeded.
            downloadIds.entries.removeAll { it.value == id }
            if (downloadIds.isEmpty() && succeeded) {
                ToastUtils.show(StringResources.download_success)
            }
        }
    }

    fun addListener(url: String?, listener: DownloadListener) {
        // Null or empty urls are ignored without notice.
        if (!url.isNullOrEmpty()) {
            synchronized(DownloadUtil.listeners) {
                DownloadUtil.listeners.getOrPut(url) {
                    mutableListOf()
                }.add(listener)
            }
        }
    }

    // The listener calls under the names the asset list uses.
    fun onEnqueued(url: String?, listener: DownloadListener) = addListener(url, listener)

    /**
     * Null urls are ignored; only the listeners are removed, while the download and its id remain.
     */
    fun removeEnqueued(url: String?) {
        if (url != null) removeListeners(url)
    }

    /**
     * Stops callbacks for the url; polling continues and the id stays in downloadIds until the
     * download finishes.
     */
    fun removeListeners(url: String) {
        synchronized(listeners) {
            listeners.remove(url)
        }
    }
}
