package com.brivetia.utils

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppInfoHelper {
    /**
     * Must be assigned by AppInitializer.init before any member here is read, or the access
     * throws.
     */
    lateinit var application: Application

    fun getAppName(packageName: String = application.packageName): String {
        // Any failure, including an unknown package, yields an empty string instead of throwing.
        return runCatching {
            val packageManager = application.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo?.applicationInfo?.loadLabel(packageManager)?.toString() ?: ""
        }.getOrDefault("")
    }

    fun isDebuggable(): Boolean {
// 判断是否处于调试模式
        return try {
            // 通过应用的调试标志判断
            val applicationInfo = application.applicationInfo
            (applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            false
        }
    }

    val packageInfo: PackageInfo
        get() = application.packageManager.getPackageInfo(application.packageName, 0)

    val versionCode: Long
        get() = packageInfo.longVersionCode


    /**
     * Unlike getAppName, an unknown package throws here; only a null versionName becomes "".
     */
    fun getVersionName(packageName: String = application.packageName): String {
        return application.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }

    val packageName: String
        get() = application.packageName

    /**
     * 检查指定包名的应用是否已安装
     */
    fun isPackageInstalled(packageName: String): Boolean {
        // Only NameNotFoundException maps to false; any other exception still propagates.
        return try {
            application.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }
}
