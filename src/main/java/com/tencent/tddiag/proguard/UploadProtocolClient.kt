/*
 * Reports the progress of an upload task to the server. The build methods turn an UploadTask into
 * a ReqUpdateLogUploadStatus marked as running (1), success (2) or failure (3), without any
 * network call. sendUploadStatus then stamps and signs that request, posts it, and parses the
 * reply, so callers always build a request first and then send it.
 */
package com.tencent.tddiag.proguard

import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.AutoLogInfo
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.PullLogCmdInfo
import com.tencent.tddiag.protocol.ReqUpdateLogUploadStatus
import com.tencent.tddiag.protocol.RspUpdateLogUploadStatus
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.AlgorithmUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.IOException

internal object UploadProtocolClient {
    /**
     * 请求上报上传状态（同步，会阻塞当前线程）
     */
    @Throws(IOException::class)
    fun sendUploadStatus(req: ReqUpdateLogUploadStatus, appId: String, appKey: String,
                         clientInfo: ClientInfo, timeoutMsec: Int): RspUpdateLogUploadStatus {
        // The caller's req object is changed here. Client info, sequence and timestamp are set
        // before serialization, so they end up in both the signed JSON and the posted body.
        req.clientInfo = clientInfo
        req.seq = RequestUtil.generateSequence()
        req.timestamp = RequestUtil.getServerTime()

        val reqJson = RequestUtil.toJson(req)
        // The headers are computed from this exact reqJson string, and the same string is posted
        // below, so req must not change between these steps.
        val headers = RequestUtil.generateSignature(appId, appKey, reqJson)

        LogUtil.i("tddiag.upload", "updateLogUploadStatus req=$reqJson")

        val path = "log_status/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogUploadStatus"
        val rspString = RequestUtil.postRequest(path, headers, reqJson, timeoutMsec)

        LogUtil.i("tddiag.upload", "updateLogUploadStatus rsp=$rspString")

        // Only a JSON syntax failure is turned into IOException here, with the raw response
        // appended so the exception shows what came back. IOException from postRequest passes
        // through unchanged.
        val rsp = try {
            RequestUtil.fromJson(rspString, RspUpdateLogUploadStatus::class.java)
        } catch (e: JsonSyntaxException) {
            throw IOException("${e.message} rsp=$rspString")
        }
        return rsp
    }

    /**
     * 构造日志上传请求：日志上传中
     */
    fun buildRunningStatus(task: UploadTask): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()

        // 日志请求信息
        when (task.uploadType) {
            // A null label becomes an empty string, while summary and queryInfoList pass through
            // as they are. Upload types other than 3 and 1 get neither info block.
            3 -> {
                req.autoLogInfo = AutoLogInfo(task.label ?: "", task.summary, task.queryInfoList)
            }
            1 -> {
                req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
            }
        }

        // 日志类型
        req.uploadType = task.uploadType

        // 日志上传状态：上传中
        req.uploadStatus = 1

        return req
    }

    /**
     * 构造日志上传请求：日志上传成功
     */
    @Throws(IOException::class)
    fun buildSuccessStatus(task: UploadTask, encryptedVersion: String?): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()

        // 日志请求信息
        when (task.uploadType) {
            3 -> {
                req.autoLogInfo = AutoLogInfo(task.label ?: "", task.summary, task.queryInfoList)
            }
            1 -> {
                req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
            }
        }

        // 日志类型
        req.uploadType = task.uploadType

        // 日志上传状态：成功
        req.uploadStatus = 2

        // 日志下载地址
        req.cosUrl = task.url

        // 日志扩展信息（最多1024）
        req.extInfo = task.extraInfo?.let { RequestUtil.cutTo(it, 1024) }

        // 加密版本信息的md5
        if (!encryptedVersion.isNullOrEmpty()) {
            // A null or empty encryptedVersion leaves the field unset. Otherwise only its MD5 is
            // sent, as 32 lowercase hex characters.
            req.encryptedVersion = AlgorithmUtil.toHexString(AlgorithmUtil.getMd5(encryptedVersion))
        }

        return req
    }

    /**
     * 构造日志上传请求：日志上传失败
     */
    fun buildFailStatus(task: UploadTask, @UploadLogFailReasonType errorType: Int, msg: String): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()

        // 日志请求信息
        when (task.uploadType) {
            // Only type 1 gets command info in a failure request; no AutoLogInfo is attached.
            1 -> {
                req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
            }
        }

        // 日志类型
        req.uploadType = task.uploadType

        // 日志上传状态：失败
        req.uploadStatus = 3

        // 日志扩展信息（最多1024）
        req.extInfo = task.extraInfo?.let { RequestUtil.cutTo(it, 1024) }

        // 失败原因
        req.reasonType = errorType

        // 错误原因（最多1024）
        req.uploadFailReason = RequestUtil.cutTo(msg, 1024)

        return req
    }
}
