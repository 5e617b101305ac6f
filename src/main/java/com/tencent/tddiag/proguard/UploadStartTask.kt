/*
 * Runs the start of one upload. It notifies the listener, short-circuits tasks that already have a
 * url, builds the log zip, checks traffic limits and then hands the zip to the upload manager.
 * Each early exit reports through onUploadFail or onUploadLimited with a numeric code and returns.
 * Other throwables are rethrown unless the shouldCommThrow flag is exactly false.
 */
package com.tencent.tddiag.proguard

import android.os.SystemClock
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.IOException

internal class UploadStartTask(
    private val uploadManager: UploadManager,
    private val task: UploadTask,
) : Runnable {
    override fun run() {
        try {
            LogUtil.i("tddiag.upMgr", "startUpload id=${task.taskKey}")
            task.listener?.let { listener ->
                uploadManager.getMainHandler().post(UploadStartNotifier(listener))
            }
            val url = task.url
            if (url?.isNotEmpty() == true) {
                LogUtil.i("tddiag.upMgr", "url exist, already uploaded")
                uploadManager.onUploadSuccess(task)
                return
            }
            task.packStartTime = SystemClock.elapsedRealtime()
            // An IOException while zipping maps to code 3 and an IllegalStateException to code 2;
            // other exceptions reach the outer catch.
            val zip = try {
                uploadManager.createLogZip(task)
            } catch (e: IOException) {
                uploadManager.onUploadFail(
                    task,
                    3,
                    e.message.toString()
                )
                return
            } catch (e: IllegalStateException) {
                uploadManager.onUploadFail(
                    task,
                    2,
                    e.message.toString()
                )
                return
            }
            // A null zip is reported as failure code 5 with the message no log.
            if (zip == null) {
                uploadManager.onUploadFail(task, 5, "no log")
                return
            }
            ErrorReporter.reportCheckpoint(true, task, 0, "")
            // Tasks that pass shouldCheckLimit must fit the general limiter first, or get code 4.
            // On a metered network they must then fit the metered limiter, or get code 5. Other
            // tasks call tryAcquire with forceAcquire and ignore the result, so they are never
            // stopped here.
            if (UploadTaskStore.shouldCheckLimit(
                    task,
                    uploadManager.importantLabels
                )
            ) {
                val trafficLimiter = uploadManager.trafficLimiterLazy.value
                if (trafficLimiter != null && !trafficLimiter.tryAcquire(task.zipSize)) {
                    uploadManager.onUploadLimited(task, 4)
                    return
                }
                // A null metered limiter yields null rather than false, so it never blocks.
                if (RequestUtil.isNetworkMetered(uploadManager.context) &&
                    (uploadManager.meteredTrafficLimiterLazy.value?.tryAcquire(task.zipSize) == false)
                ) {
                    uploadManager.onUploadLimited(
                        task,
                        5
                    )
                    return
                }
            } else {
                uploadManager.trafficLimiterLazy.value?.tryAcquire(task.zipSize, forceAcquire = true)
                if (RequestUtil.isNetworkMetered(uploadManager.context)) {
                    uploadManager.meteredTrafficLimiterLazy.value?.tryAcquire(task.zipSize, forceAcquire = true)
                }
            }
            task.uploadStartTime = SystemClock.elapsedRealtime()
            // uploadFile runs only when startUpload returns true, and an IOException from it is
            // reported as code 4.
            if (uploadManager.startUpload(task)) {
                try {
                    uploadManager.uploadFile(task, zip)
                } catch (e: IOException) {
                    uploadManager.onUploadFail(
                        task,
                        4,
                        e.toString(),
                    )
                }
            }
        } catch (t: Throwable) {
            if (DiagFlags.shouldCommThrow != false) {
                throw t
            } else {
                t.printStackTrace()
            }
        }
    }
}
