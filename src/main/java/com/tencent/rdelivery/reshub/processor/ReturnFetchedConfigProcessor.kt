/*
 * Ends a chain by handing the fetched config to GlobalLoadingTask, or null when none was fetched.
 * It first reports progress with action code 1, adding error 1004 when the fetch failed.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 返回用户拉取到的配置文件
 */
class ReturnFetchedConfigProcessor : AbsProcessor() {

    override val priority = 200

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig
        if (config == null) {
            reportFetchFailed(req)
            returnConfig(req, null, chain)
            return
        }
        reportFetchSuccess(req)

        // The local path is blanked, so the returned config points to no local file.
        config.local = ""
        returnConfig(req, config, chain)
    }

    private fun returnConfig(
        request: ResLoadRequest,
        config: ResConfig?,
        chain: ProcessorChain,
    ) {
        GlobalLoadingTask.applyConfig(request, config)
        // `end` clears the processor list, so no processor after this one runs.
        chain.end()
    }

    private fun reportFetchFailed(
        request: ResLoadRequest,
    ) {
        val errorInfo = ErrorInfo().apply {
            errorCode = 1004
        }
        // Failure uses the same action code 1 as success and is told apart only by the 1004 error.
        onProgress(
            actionCode = 1,
            request = request,
            errorInfo = errorInfo
        )
    }

    private fun reportFetchSuccess(
        request: ResLoadRequest,
    ) {
        onProgress(
            actionCode = 1,
            request = request,
            errorInfo = null,
        )
    }

}
