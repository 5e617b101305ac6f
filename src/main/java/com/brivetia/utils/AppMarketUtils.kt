package com.brivetia.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.net.toUri
import com.brivetia.log.VLog

object AppMarketUtils {

    /**
     * 检查指定包名的应用是否已安装
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Flags 0 only asks whether the package exists. NameNotFoundException means it is not
            // installed, and any other exception passes to the caller.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 直接跳转到当前包名的安装来源市场
     */
    private fun jumpToInstallerMarket(context: Context, packageName: String): Boolean {
        return try {
            // Asks the package manager which installer put the target package on the device. A
            // null or empty answer returns false so the next step in jumpToAppMarket runs.
            val installer = context.packageManager.getInstallerPackageName(packageName)
            VLog.d("AppMarketUtils", "获取安装来源包名: $installer")
            if (!installer.isNullOrEmpty()) {
                VLog.d("AppMarketUtils", "尝试使用安装来源市场跳转: $installer")
                if (launchMarketIntent(context, packageName, installer)) return true
            }
            false
        } catch (e: Exception) {
            VLog.e("AppMarketUtils", "获取安装来源失败: ${e.message}")
            false
        }
    }

    /**
     * 构建并启动市场详情页 Intent
     */
    private fun launchMarketIntent(
        context: Context,
        packageName: String,
        marketPackage: String?
    ): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri())
            if (!marketPackage.isNullOrEmpty()) intent.setPackage(marketPackage)
            // NEW_TASK lets startActivity run from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Resolving first turns a missing handler into a false result instead of an
            // ActivityNotFoundException.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                VLog.d("AppMarketUtils", "启动市场 Intent 成功，市场包名: ${marketPackage ?: ""}")
                true
            } else {
                VLog.w("AppMarketUtils", "" + (marketPackage ?: ""))
                false
            }
        } catch (e: Exception) {
            VLog.e("AppMarketUtils", "启动市场 Intent 异常: ${e.message}")
            false
        }
    }

    /**
     * 尝试跳转到应用市场 Google Play 或国内市场
     *
     * 优先级：
     * 1. 安装来源市场
     * 2. 设备厂商应用市场
     * 3. 通用市场跳转
     * 4. 全部失败时提示用户
     */
    fun jumpToAppMarket(context: Context, packageName: String = context.packageName) {
        // packageName defaults to this app's own package.
        VLog.d("AppMarketUtils", "" + packageName)
        // An exception that escapes a step, such as one from the web page start in
        // jumpToVendorMarket, is caught below and shown as a failure toast.
        try {
            if (jumpToInstallerMarket(context, packageName)) {
                VLog.d("AppMarketUtils", "成功跳转到安装来源市场")
                return
            }
            if (jumpToVendorMarket(context, packageName)) {
                VLog.d("AppMarketUtils", "成功跳转到厂商应用市场")
                return
            }
            if (jumpToGenericMarket(context, packageName)) {
                VLog.d("AppMarketUtils", "成功跳转到通用市场")
                return
            }
            VLog.w("AppMarketUtils", "未找到任何可用的应用市场")
            ToastUtils.getHelper().showToast("未找到应用市场")
        } catch (e: Exception) {
            VLog.e("AppMarketUtils", "跳转应用市场失败: ${e.message}", e)
            ToastUtils.getHelper().showToast("跳转应用市场失败")
        }
    }

    /**
     * 尝试根据 vendor 启动对应的应用市场
     * 仅当市场包已安装时才尝试启动
     */
    private fun jumpToVendorMarket(context: Context, packageName: String): Boolean {
        // The brand is lowercased and matched by substring, and the when takes its first matching
        // branch. A brand that matches no branch gives null and skips the vendor store.
        val brand = Build.BRAND.lowercase()
        val marketPkg = when {
            brand.contains("") || brand.contains("redmi") -> ""
            brand.contains("") || brand.contains("honor") -> ""
            brand.contains("oppo") -> "com.oppo.market"
            brand.contains("vivo") -> ""
            brand.contains("samsung") -> "com.sec.android.app.samsungapps"
            brand.contains("") -> ""
            else -> null
        }
        // 品牌匹配且目标不是自身包名时，直接打开网页详情页
        if ((brand.contains("") || brand.contains("redmi")) && packageName != context.packageName) {
            val fallback = Intent(Intent.ACTION_VIEW, "https://app.mi.com/details?id=$packageName".toUri())
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(fallback)
            return true
        }
        VLog.d("AppMarketUtils", "" + brand + "" + marketPkg)
        // The vendor store is launched only when its package is installed and launchMarketIntent
        // resolves it. Otherwise false lets the generic step run.
        if (marketPkg != null) {
            if (isPackageInstalled(context, marketPkg)) {
                VLog.d("AppMarketUtils", "检测到已安装厂商市场: " + marketPkg + "")
                if (launchMarketIntent(context, packageName, marketPkg)) return true
            } else {
                VLog.d("AppMarketUtils", "" + marketPkg)
            }
        }
        return false
    }

    /**
     * 通用市场跳转方式
     */
    private fun jumpToGenericMarket(context: Context, packageName: String): Boolean {
        VLog.d("AppMarketUtils", "尝试使用通用方式跳转市场")
        if (launchMarketIntent(context, packageName, null)) return true
        return false
    }
}
