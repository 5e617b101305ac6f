/*
 * Wraps an optional report callback so that each upload outcome is forwarded to it, then passed to
 * the report data's file cleanup, then broadcast through UploadListenerMng.
 */
package com.tencent.bugly.common.reporter.upload

import com.tencent.bugly.common.reporter.IReporter
import com.tencent.bugly.common.reporter.data.ReportData

class UploadCallback(val reportData: ReportData, val callback: IReporter.ReportCallback?) :
    IReporter.ReportCallback {
    override fun onSuccess(code: Int, count: Int) {
        callback?.onSuccess(code, count)
        // The flag tells checkAndDelFiles which outcome occurred, and listeners are notified only
        // after it returns.
        reportData.checkAndDelFiles(true)
        UploadListenerMng.notifySuccess(reportData.pluginName, reportData.clientIdentify)
    }

    override fun onFailure(errorCode: Int, errorMsg: String, successCount: Int, failureCount: Int) {
        callback?.onFailure(errorCode, errorMsg, successCount, failureCount)
        reportData.checkAndDelFiles(false)
        UploadListenerMng.notifyFailure(reportData.pluginName, reportData.clientIdentify)
    }
}
