/*
 * Top-level helpers around UpgradeManager. initUpgrade configures it with diff-package support and
 * a user key. checkUpgradeAndShow forces a fetch and shows any strategy it receives.
 * tryPopUpgradeDialog runs a non-forced check and lets the remind type and the pop-frequency
 * limiter decide. Both hand a received strategy to showUpgradeDialog, which converts it into
 * UpgradeInfo for the UpgradeListener; an absent strategy or a failure is only logged.
 */
package app.update

import android.content.Context
import android.os.Build
import com.tencent.shiply.processor.DiffPkgHandler
import com.tencent.shiply.processor.ZipDataBasePkgFile
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback
import com.tencent.upgrade.core.PopFrequencyLimiter
import com.tencent.upgrade.core.UpgradeManager
import com.brivetia.log.VLog
import com.brivetia.model.UpgradeInfo
import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.UserSessionStore

private const val TAG = "UpgradeStrategyCallback"

fun checkUpgradeAndShow(updateShowDialog: UpgradeListener) {
    val strategyRequestCallback = object : UpgradeStrategyRequestCallback {
        override fun onReceiveStrategy(upgradeStrategy: UpgradeStrategy?) {
            // A null strategy is ignored. Otherwise the pop is recorded with the limiter and the
            // dialog is shown, without checking any limit.
            upgradeStrategy ?: return
            // 标记更新策略查询通知过弹窗
            PopFrequencyLimiter.getInstance().onNotifyPopDialog()
            // 弹窗升级
            showUpgradeDialog(upgradeStrategy, updateShowDialog)
        }

        override fun onReceivedNoStrategy() {
            VLog.d(TAG, "onReceivedNoStrategy")
        }

        override fun onFail(code: Int, message: String?) {
            VLog.d(TAG, "onFail errCode = $code，errMsg = $message")
        }
    }
    // 强制拉取更新策略并弹窗
    UpgradeManager.getInstance().checkUpgrade(true, null, strategyRequestCallback)
}

fun tryPopUpgradeDialog(updateShowDialog: UpgradeListener) {
    val strategyRequestCallback = object : UpgradeStrategyRequestCallback {
        override fun onReceiveStrategy(upgradeStrategy: UpgradeStrategy?) {
            upgradeStrategy ?: return
            // Remind type 2 stops here with no dialog. Type 3 only logs and, like any other value,
            // falls through to the frequency check.
            if (upgradeStrategy.remindType == 2) {
                VLog.d(TAG, "tryPopUpgradeDialog show red dot: $upgradeStrategy")
                return
            } else if (upgradeStrategy.remindType == 3) {
                VLog.d(TAG, "tryPopUpgradeDialog show red dot: $upgradeStrategy")
            }
            // When the limiter allows it, the pop is recorded and then the dialog is shown;
            // otherwise the denial is only logged.
            if (PopFrequencyLimiter.getInstance().checkNeedPopDialog(upgradeStrategy)) {
                // 标记更新策略查询后进行了弹窗
                PopFrequencyLimiter.getInstance().onNotifyPopDialog()
                VLog.d(
                    TAG,
                    "tryPopUpgradeDialog pop dialog, allowPopTime = ${upgradeStrategy.popTimes}"
                )
                showUpgradeDialog(upgradeStrategy, updateShowDialog)
            } else {
                VLog.d(
                    TAG,
                    "tryPopUpgradeDialog new strategy enable but dialog pop deny, strategyInfo = $upgradeStrategy"
                )
            }
        }

        override fun onReceivedNoStrategy() {
            VLog.d(TAG, "onReceivedNoStrategy")
        }

        override fun onFail(code: Int, message: String?) {
            VLog.d(TAG, "onFail errCode = $code，errMsg = $message")
        }
    }
    // false makes this a non-forced check, unlike the true passed by checkUpgradeAndShow.
    UpgradeManager.getInstance().checkUpgrade(false, null, strategyRequestCallback)

}

fun initUpgrade(context: Context) {
    val deviceId = DeviceIdHelper.getDeviceId(context)
    // Same rule as the resource hub: the logged-in user's id, otherwise the device id.
    val userKey =
        if (UserSessionStore.hasUserLogin()) {
            UserSessionStore.getUserInfo()?.id ?: deviceId
        } else {
            deviceId
        }
    // 初始化升级管理的配置
    val builder = UpgradeConfig.Builder()
    // 差分升级
    builder.diffPkgHandler(DiffPkgHandler())
    // 差分合包文件提供者
    builder.basePkgFileForDiffUpgrade(ZipDataBasePkgFile())
    // MMKV setup for RDelivery is left to the caller, and RemoteConfigManager.init does it before
    // calling this function.
    val upgradeConfig =
        builder.appId("YOUR_APP_ID").appKey("YOUR_APP_KEY")
            .systemVersion(Build.VERSION.SDK_INT.toString())
            .cacheExpireTime(21600000L)
            .internalInitMMKVForRDelivery(false)
            .userId(userKey)
            .debugMode(false)
            .build()
    // 初始化升级管理
    UpgradeManager.getInstance().init(context, upgradeConfig)
}

/**
 * Delegates straight to UpgradeManager.startDownload with no arguments.
 */
fun startDownload2() {
    UpgradeManager.getInstance().startDownload()
}

/**
 * 将控制台下发的更新策略转换为 UpgradeInfo 并交给监听方
 */
private fun showUpgradeDialog(upgradeStrategy: UpgradeStrategy, listener: UpgradeListener) {
    // forceUpgrade is true only when the extra map holds the exact string "true"; a null map or
    // any other value gives false. The apk size is converted to a string.
    val info = UpgradeInfo(
        version = upgradeStrategy.apkBasicInfo.versionName,
        url = upgradeStrategy.apkBasicInfo.downloadUrl,
        description = upgradeStrategy.clientInfo.description,
        size = upgradeStrategy.apkBasicInfo.apkSize.toString(),
        id = upgradeStrategy.apkBasicInfo.versionCode,
        title = upgradeStrategy.clientInfo.title,
        forceUpgrade = upgradeStrategy.extra?.get("forceUpgrade") == "true",
    )
    listener.onUpgrade(info)
}
