/*
 * Gives ResHub core code top-level access to the delegates, context and parameters held by
 * ResHubCenter. The unzip checks put a per-config opt-out in front of the configured unzip
 * delegate, and doUnzipWithDefault passes its arguments on to the file delegate's unzip call.
 */
package com.tencent.rdelivery.reshub.core

import android.app.Application
import com.tencent.raft.standard.file.IRFile
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.ResHubParams

/**
 * A request with no ResConfig is treated as needing no unzip.
 */
fun needUnzip(req: ResLoadRequest): Boolean {
    val resConfig = req.resConfig
    if (resConfig != null) {
        return needUnzip(req.appInfo, resConfig)
    }
    return false
}

/**
 * Gives 0 when no version delegate is set.
 */
fun getMinVersion(resId: String, appInfo: AppInfo): Int {
    return ResHubCenter.versionDelegate?.getMinVersion(appInfo, resId) ?: 0
}

fun needUnzip(appInfo: IAppInfo, config: ResConfig): Boolean {
    // A value of 1 overrides the delegate, so even a .zip URL is then left packed.
    if (config.noNeedUnZip == 1) return false
    return ResHubCenter.unzipConfigDelegate.needUnzip(appInfo, config)
}

val context: Application
    get() = ResHubCenter.context

val storage: IRStorage
    get() = ResHubCenter.configStorageDelegate

val Download: IRDownload
    get() = ResHubCenter.downloadDelegate

private val File: IRFile
    get() = ResHubCenter.fileDelegate

fun doUnzipWithDefault(
    path: String,
    destination: String,
    overwrite: Boolean = true,
    password: String = ""
): Int {
    return File.unzipFileAtPath(path, destination, overwrite, password)
}

val Network: IRNetwork
    get() = ResHubCenter.networkDelegate

val ResHubParams: ResHubParams
    get() = ResHubCenter.params
