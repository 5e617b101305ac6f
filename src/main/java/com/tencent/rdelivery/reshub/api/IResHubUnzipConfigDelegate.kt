package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.reshub.ResConfig

interface IResHubUnzipConfigDelegate {

    /**
     * 是否需要解压
     * @param appInfo IAppInfo
     * @param config ResConfig
     * @return Boolean
     */
    fun needUnzip(appInfo: IAppInfo, config: ResConfig): Boolean {
        // By default every resource is unzipped. Override to skip some configs.
        return true
    }
}
