package com.tencent.rdelivery.reshub.api

/**
 * 版本信息对接外部接口
 */
interface IResHubVersionDelegate {
    /**
     * 比较版本
     * @param appInfo IAppInfo
     * @param resId String
     * @return Int
     */
    fun getMinVersion(appInfo: IAppInfo, resId: String): Int {
        // By default this returns 0 for every resId. Override to give per-resource values.
        return 0
    }
}
