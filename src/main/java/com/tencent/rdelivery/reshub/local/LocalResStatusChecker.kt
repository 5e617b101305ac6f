/*
 * Derives a LocalResStatus for one resource id by reading the latest local ResConfig and the
 * remote RDelivery entry converted to a ResConfig, then choosing by which of them exist and how
 * their versions compare. Outcomes that keep the local copy go through resolveStatus, where the
 * validator can override them.
 */
package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.fetch.toResConfig

/**
 * 本地资源状态检查器
 *
 * 比较本地资源 ResConfig 与远程资源 ResConfig 的版本信息，
 * 输出资源状态枚举：不存在/最新/需更新/需下载/仅本地/禁用/文件无效。
 */
class LocalResStatusChecker(
    private val localRes: LocalResConfigManager,
    private val rDelivery: RDelivery,
    private val validator: LocalResValidator
) {

    /**
     * 检查资源状态
     */
    fun checkStatus(resId: String): LocalResStatus {
        val localConfig = localRes.getLatestResConfig(resId)
        val remoteData = rDelivery.getRDeliveryDataByKey(resId, perform = true)
        val remoteConfig = remoteData?.toResConfig()

        // With no local config the validator is never consulted, and the result depends only on
        // whether a remote entry exists.
        if (localConfig == null) {
            return if (remoteConfig != null) LocalResStatus.NEED_DOWNLOAD else LocalResStatus.NOT_EXIST
        }
        if (remoteConfig == null) {
            return resolveStatus(LocalResStatus.LOCAL_ONLY, localConfig)
        }

        return compareVersions(localConfig, remoteConfig)
    }

    /**
     * 版本比较决策
     */
    private fun compareVersions(local: ResConfig, remote: ResConfig): LocalResStatus {
        val localVersion = local.version
        val remoteVersion = remote.version

        return when {
            localVersion == remoteVersion -> resolveStatus(LocalResStatus.GOOD, local)
            // For example, local 3 and remote 5 give NEED_UPDATE directly, skipping the disabled
            // and file checks, while local 5 and remote 3 fall through to LOCAL_ONLY.
            localVersion < remoteVersion -> LocalResStatus.NEED_UPDATE
            else -> resolveStatus(LocalResStatus.LOCAL_ONLY, local) // 本地版本 > 远端
        }
    }

    /**
     * 校验状态优先级：disable(P0) > fileInvalid(P1) > good/localOnly
     */
    private fun resolveStatus(baseStatus: LocalResStatus, config: ResConfig): LocalResStatus {
        // The order sets priority: a config that is both disabled and has invalid files reports
        // DISABLED, and any non-null result from either check replaces baseStatus.
        if (validator.checkDisabled(config) != null) return LocalResStatus.DISABLED
        if (validator.checkFileInvalid(config) != null) return LocalResStatus.FILE_INVALID
        return baseStatus
    }
}
