/*
 * Downloads a video through the system DownloadManager into a DCIM subfolder and reports the
 * result with a toast. The file name comes from the Content-Disposition header via
 * getFileNameFromContentDisposition, which passes it through sanitizeFileName. downloadVideo
 * returns the enqueue id, or 0 when no DownloadManager is available.
 */
package com.brivetia.videoplayer.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.core.content.ContextCompat

import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ToastUtils

import com.brivetia.R

const val DCIM_VIDU = "Vidu"
const val DCIM_VIDU_CN = "Vidu AI"

fun downloadVideo(
    url: String,
    userAgent: String,
    contentDisposition: String,
    mimetype: String,
    context: Context
): Long {
    // 创建下载请求
    val uri = Uri.parse(url)

    val fileName = getFileNameFromContentDisposition(contentDisposition)
    val request = DownloadManager.Request(uri)
    request.setMimeType(mimetype)

    // The folder is "Vidu AI" when isDomestic() is true and "Vidu" otherwise.
    val lastDir = if (AppInitializer.instance.isDomestic()) DCIM_VIDU_CN else DCIM_VIDU
    // For example, a file named clip.mp4 is saved as DCIM/Vidu/clip.mp4.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "${lastDir}/${fileName ?: "demo.mp4"}")

    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    request.setTitle(fileName as CharSequence)

    // 获取下载管理器服务
    val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java)

    // 添加请求到下载队列
    val downloadID = downloadManager?.enqueue(request) ?: 0L

    // 显示下载结果提示
    if (downloadID != 0L) {
        ToastUtils.showToast(R.string.download_start)
    } else {
        ToastUtils.showToast(R.string.download_failed)
    }

    // 0 means nothing was queued.
    return downloadID
}


/**
 * Example: `attachment; filename="a:b.mp4"` splits on ";", matches the filename part, takes the
 * text after "=", strips the quotes to get a:b.mp4, and sanitizes it to a_b.mp4.
 */
fun getFileNameFromContentDisposition(contentDisposition: String): String? {
    val parts = contentDisposition.split(";")
    for (part in parts) {
        if (part.trim().startsWith("filename")) {
            val fileNameParts = part.split("=")
            if (fileNameParts.size > 1) {
                return sanitizeFileName(fileNameParts.get(1).trim().trim('"'))
            }
        }
    }
    // Used when no part starts with "filename" or a match has no "=".
    return "RANDOM_NAME" + System.currentTimeMillis() + ".mp4"
}

private fun sanitizeFileName(name: String, replacement: Char = '_'): String {
    // 定义非法字符的正则表达式
    val illegalCharactersPattern = "[/\\\\:*?\"<>|\\x00-\\x1F]".toRegex()

    // 替换非法字符为替换字符（默认下划线），并去除首尾空白
    val sanitizedName = name.replace(illegalCharactersPattern, replacement.toString()).trim()

    // 去除字符串开头的点
    val trimmedName = sanitizedName.trimStart('.')

    // 合并连续的替换字符
    val doubleUnderscorePattern = "${Regex.escape(replacement.toString())}+".toRegex()
    // Example: "..a//b" becomes "..a__b", then "a__b" after leading dots are dropped, then "a_b".
    // A name such as "..." ends empty and becomes "unnamed".
    val finalName = trimmedName.replace(doubleUnderscorePattern, replacement.toString())

    // 如果文件名变为空，设置一个默认名称
    return if (finalName.isEmpty()) "unnamed" else finalName
}
