/*
 * Uploads one byte range of a file as a single part of a multipart upload. It reads the bytes from
 * startOffset up to endOffset, sends them through CosUploader and stores the returned string in
 * the task's etag list. Success or failure then goes to uploadManager.onPartUploadFinished with
 * the shared part list and cancel flag.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.upload.UploadTask
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicBoolean

internal class UploadChunkTask(
    private val startOffset: Long,
    private val endOffset: Long,
    private val partName: String,
    private val partIndex: Int,
    private val uploadManager: UploadManager,
    private val task: UploadTask,
    isLastPart: Long,
    private val partList: ArrayList<String>,
    private val partFile: File,
    private val cancelled: AtomicBoolean,
) : Runnable {
    override fun run() {
        try {
            val bytes: ByteArray
            RandomAccessFile(partFile, "r").use {
                it.seek(startOffset)
                val size = (endOffset - startOffset).toInt()
                bytes = ByteArray(size)
                it.read(bytes)
            }
            val md5Str = CosUploader.instance.uploadPart(
                task.ticket!!, task.tmpPath!!, task.uploadId!!, partName, bytes
            )
            // partIndex counts from 1, so part 1 fills slot 0.
            task.etagList!![partIndex - 1] = md5Str
            uploadManager.onPartUploadFinished(partList, task, cancelled, null)
        } catch (t: Throwable) {
            uploadManager.onPartUploadFinished(partList, task, cancelled, t)
        }
    }
}
