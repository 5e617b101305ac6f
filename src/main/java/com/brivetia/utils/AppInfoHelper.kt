/*
 * Keeps the process Application in one object and answers questions about installed packages
 * through its PackageManager. The application field must be assigned before any other member is
 * read, because every accessor, name lookup, version query and install check goes through it. The
 * many alias getters all return either that one stored application or the object itself.
 */
package com.brivetia.utils

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppInfoHelper {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    // The same application under the other names its callers use.
    val instance: AppInfoHelper get() = this
    val context: Context get() = application
    /**
     * The JvmName renames the getter because the property's default getter, getAppContext, would
     * clash on the JVM with the getAppContext() function below. The same clash applies to app and
     * getApp().
     */
    val appContext: Context @JvmName("appContextValue") get() = application
    val app: Application @JvmName("appValue") get() = application
    @JvmName("applicationValue") fun getApplication(): Application = application
    @JvmName("contextValue") fun getContext(): Context = application
    fun getAppContext(): Context = application
    fun getApp(): Application = application
    fun app(): Application = application
    fun get(): Application = application

    /**
     * Any failure, such as an unknown package or a null label, yields "" instead of throwing.
     */
    fun getAppName(packageName: String = application.packageName): String {
        return runCatching {
            val packageManager = application.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo?.applicationInfo?.loadLabel(packageManager)?.toString() ?: ""
        }.getOrDefault("")
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of this app's own flags. For example, flags 0x2 gives true.
     */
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

    /**
     * Queried anew on each read. NameNotFoundException is not caught here.
     */
    val packageInfo: PackageInfo
        get() = application.packageManager.getPackageInfo(application.packageName, 0)

    val versionCode: Long
        get() = packageInfo.longVersionCode

    @JvmName("versionCodeValue") fun getVersionCode(): Long = versionCode


    /**
     * Unlike getAppName, an unknown package throws here. Only a null versionName becomes "".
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
        // Only NameNotFoundException means "not installed". Other exceptions propagate.
        return try {
            application.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }
}

typealias AppContextHolder = AppInfoHelper

typealias AppContext = AppInfoHelper
