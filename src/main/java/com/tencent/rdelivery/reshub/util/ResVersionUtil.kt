/*
 * Decides whether a stored copy of a resource (destConfig) can be reused for a load request. Which
 * check applies depends on whether the request needs the unzipped form.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.checkUnzipFilesValid
import com.tencent.rdelivery.reshub.core.getMinVersion
import com.tencent.rdelivery.reshub.core.needUnzipRequest
import com.tencent.rdelivery.reshub.core.ResLoadRequest

internal fun resMinVersion(resConfig: ResConfig, req: ResLoadRequest): Int {
    return getMinVersion(resConfig.id, req.appInfo)
}

internal fun isFileValid(resConfig: ResConfig, destConfig: ResConfig?, req: ResLoadRequest): Boolean {
    // This check is for requests that do not need unzipping. It passes when the stored file at
    // destConfig.local matches the checksums of the current resConfig.
    return !needUnzipRequest(req) && destConfig != null && FileUtil.checkFileValid(
        destConfig.local,
        resConfig.crc32, resConfig.md5
    )
}

internal fun isUnzipValid(resConfig: ResConfig, destConfig: ResConfig?, req: ResLoadRequest): Boolean {
    // This check is for unzip requests. The unpacked files must match the inner checksums, and the
    // stored archive md5 must equal the current one. Since the two checks split on
    // needUnzipRequest, at most one of them can pass.
    return needUnzipRequest(req) && destConfig != null && checkUnzipFilesValid(
        resConfig.innerCrc32,
        resConfig.innerMd5,
        destConfig.local
    ) && resConfig.md5 == destConfig.md5
}
