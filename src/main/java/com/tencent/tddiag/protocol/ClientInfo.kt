/*
 * Holds the device and app context that sendUploadStatus attaches to each status request. The full
 * constructor fills it from the Context, the given ids and a DeviceInfoAdapter. The empty
 * constructor leaves every nullable field null.
 */
package com.tencent.tddiag.protocol

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import ou30070o80.u3007O8

/**
 * TDDiag 用户端上报模型：业务客户端上下文信息
 */
internal class ClientInfo {
    @PlatformType
    var platform = 1 // TDDiag SDK 模型字段，安卓实现该字段固定为 1，代表安卓客户端
    @u3007O8("sdk_version")
    var sdkVersion = "0.4.11"

    var guid: String? = null

    @u3007O8("app_version")
    var appVersion: String? = null

    @u3007O8("os_version")
    var osVersion: String? = null

    /** 包名 */
    @u3007O8("bundle_id")
    var packageName: String? = null

    /** 机型信息，厂商 */
    var brand: String? = null

    /** 机型信息，型号 */
    var model: String? = null

    /** 实例 uuid */
    @u3007O8("app_instance_id")
    var appInstanceId: String? = null

    constructor() {}

    constructor(context: Context, guid: String, uuid: String, deviceInfo: DeviceInfoAdapter, version: String?) {
        val packageName = context.packageName

        this.guid = guid

        var appVer = version
        // An explicit version wins. A null or empty one falls back to the installed versionName,
        // and to an empty string if the package lookup fails.
        if (appVer.isNullOrEmpty()) {
            @Suppress("DEPRECATION")
            try {
                appVer = context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                appVer = ""
            }
        }
        this.appVersion = appVer
        // This is the API level as a number string, for example "33", not the release name.
        this.osVersion = Build.VERSION.SDK_INT.toString()

        this.packageName = packageName

        this.brand = deviceInfo.brand
        this.model = deviceInfo.model

        this.appInstanceId = uuid
    }
}
