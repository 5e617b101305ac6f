/*
 * Builds the base path for looking up preset resources by joining the preset root, app id and
 * environment with the platform separator, and leaves preset configs unchanged.
 */
package com.tencent.rdelivery.reshub.impl

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubPresetResConfigDelegate
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter

import java.io.File

/**
 * 预置资源正式业务实现.
 */
class DefaultPresetResConfigDelegateImpl : IResHubPresetResConfigDelegate {

    override fun getPresetResAssetBasePath(appInfo: IAppInfo): String {
        val defaultPresetPath = appInfo.run {
            // 优先使用AppInfo.localPresetPath
            val appPresetPath = if (this is AppInfo) {
                localPresetPath
            } else {
                null
            }
            // A non-AppInfo always falls back here, to the params' localPresetPath once params are
            // initialized, otherwise to the fixed "res_hub".
            appPresetPath
                ?: // 回退使用ResHubParams.localPresetPath
                if (ResHubCenter.isParamsInitialized()) ResHubCenter.params.localPresetPath else "res_hub"
        }
        val s = File.separator
        // Always ends in a separator; e.g. root res_hub, appId a1 and env test on a "/" platform
        // give res_hub/a1/test/.
        return "${defaultPresetPath}$s${appInfo.appId()}$s${appInfo.env()}$s"
    }

    override fun processPresetResConfigs(
        appInfo: IAppInfo,
        configs: Map<String, ResConfig>
    ) {
        // do nothing
    }
}
