/*
 * Validates the original downloaded file as one step of a processor chain. If a file patch or
 * big-resource patch was already checked, the request passes straight on. Otherwise the check runs
 * under a cross-process file lock. On failure the file is deleted and the request completes with
 * code 205. On success, `local` is pointed at the original file when no unzip is needed, and the
 * chain continues.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.needUnzipRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.util.MultiProcessFileOperateSynchronizer
import java.io.File

/**
 * 校验原始文件，校验失败时删除该文件并结束
 */
class FileCheckProcessor : AbsProcessor() {

    override val priority = 800

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig
        if (config == null) {
            // A request without a config ends early with the same code 205 that is used for a
            // failed check.
            unexpectedEnd(chain, req, 205)
            return
        }

        // Either patch flag alone is enough to skip the original-file check.
        if (req.filePatchChecked || req.bigResPatchChecked) {
            chain.next(req)
            return
        }
        val synchronizer = MultiProcessFileOperateSynchronizer(req)
        // The lock is released on both branches before `onComplete` or `chain.next` runs, so later
        // steps never run while it is held.
        synchronizer.lockFileOperate()
        val errorInfo = buildErrorInfo(config)
        if (!errorInfo.isResLoadSuccess) {
            // 只删除当前错误文件
            FileUtil.delete(File(config.originLocal), true)
            synchronizer.unlockFileOperate()
            onComplete(
                false, 205, req, chain, errorInfo
            )
        } else {
            synchronizer.unlockFileOperate()
            if (!req.needUnzipRequest()) {
                config.local = config.originLocal
            }
            chain.next(req)
        }
    }

    /**
     * For a valid file the ErrorInfo is left untouched; for an invalid one it gets code 2006 and
     * the expected MD5.
     */
    private fun buildErrorInfo(config: ResConfig) = ErrorInfo().apply {
        if (!config.checkOriginFileValid()) {
            errorCode = 2006
            extraMessage = "Expect MD5: ${config.md5}"
        }
    }
}
