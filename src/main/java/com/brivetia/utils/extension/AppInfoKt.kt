/*
 * Turns a byte count into a binary-unit size string and reads the app's own version name and code
 * from PackageManager. If the package lookup fails, the version name falls back to an empty string
 * and the version code to -1.
 */
package com.brivetia.utils.extension

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

fun formatFileSize(B: Long): String {
    val KB = 1024.0
    val MB = KB * 1024.0
    val GB = MB * 1024.0
    val TB = GB * 1024.0
    val size = B.toDouble()

    return when {
        // Sizes below 1024 print the raw Double, so 512 bytes shows as "512.0 B".
        size < KB -> "$size B"
        // Each band divides by its unit and keeps two decimals, so 1536 gives 1536 / 1024 = 1.5,
        // shown as "1.50 KB".
        size >= KB && size < MB -> String.format("%.2f", size / KB) + " KB"
        size >= MB && size < GB -> String.format("%.2f", size / MB) + " MB"
        size >= GB && size < TB -> String.format("%.2f", size / GB) + " GB"
        size >= TB && size < TB * 1024 -> String.format("%.2f", size / TB) + " TB"
        else -> "Bigger than 1024 TB"
    }
}
fun  Context.getVersionName() : String {
    try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        return packageInfo.versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return ""
}
fun Context.getVersionCode(): Long {
    try {
        val packageInfo: PackageInfo? = this.packageManager.getPackageInfo(this.packageName, 0)
        return packageInfo?.longVersionCode ?: -1L
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return -1
}
