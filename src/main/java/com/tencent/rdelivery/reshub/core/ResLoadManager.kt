/*
 * Starts async config fetches and resource loads for a ResLoadRequest. A request with an empty
 * resId is finished as failed with error code 1009 and reported to the callback. Otherwise the
 * callback is attached to the request, and if GlobalLoadingTask allows it, a new ProcessorChain
 * runs the request on a background thread at the request's priority. Fetching uses fetchProcessors
 * and loading uses loadProcessors.
 */
package com.tencent.rdelivery.reshub.core

import textutil.StringUtils

import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.processor.ProcessorChain
import com.tencent.rdelivery.reshub.processor.fetchProcessors
import com.tencent.rdelivery.reshub.processor.loadProcessors
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.toErrorResult
import com.tencent.rdelivery.reshub.util.ThreadUtil

/**
 * 管理资源加载请求的启动
 */
object ResLoadManager {

    /**
     * 开启一个远程配置的获取过程
     * callback 可以为 null
     */
    fun startFetchConfig(req: ResLoadRequest, callback: IResCallback?) {
        if (failIfInvalidResId(req, callback)) return
        // The callback is attached even when canStart then refuses to start a new chain for this
        // request.
        req.setInnerCallback(callback)

        if (GlobalLoadingTask.canStart(req)) { // 没有正在执行的相同的任务
            ThreadUtil.runInThread("ResConfigFetch", req.getPriority()) {
                val processorChain = ProcessorChain()
                processorChain.addProcessorList(fetchProcessors())
                processorChain.start(req)
            }
        }
    }

    /**
     * 增加加载资源的请求
     */
    fun startLoadRes(req: ResLoadRequest, callback: IResCallback?) {
        if (failIfInvalidResId(req, callback)) return
        req.setInnerCallback(callback)

        if (GlobalLoadingTask.canStart(req)) {
            ThreadUtil.runInThread("ResLoad", req.getPriority()) {
                val processorChain = ProcessorChain()
                processorChain.addProcessorList(loadProcessors())
                processorChain.start(req)
            }
        }
    }

    /**
     * Returns true after marking the request failed and calling back, so callers stop; a null
     * callback only skips the notice.
     */
    private fun failIfInvalidResId(req: ResLoadRequest, callback: IResCallback?): Boolean {
        if (StringUtils.isEmpty(req.resId)) {
            val errorInfo = ErrorInfo().apply {
                setErrorCode(1009)
                setExtraMessage("ResID: " + req.resId)
            }
            req.markFinish(false, errorInfo)
            callback?.onComplete(false, null, errorInfo.toErrorResult())
            return true
        }
        return false
    }
}
