/*
 * Decides whether a downloaded resource is unpacked from the end of its download URL, and treats
 * .7z as unpackable only while ResHubCenter holds a seven-zip decompressor.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubUnzipConfigDelegate

class DefaultUnzipConfigDelegateImpl : IResHubUnzipConfigDelegate {

    override fun needUnzip(appInfo: IAppInfo, config: ResConfig): Boolean {
        // The match is case-sensitive, so a URL ending in .ZIP returns false.
        return if (config.downloadUrl.endsWith(".zip")) {
            true
        } else config.downloadUrl.endsWith(".7z") && ResHubCenter.sevenZipDecompressor != null
    }
}
