/*
 * Starts a system DownloadManager download into a DCIM subfolder, taking the file name from a
 * Content-Disposition header. fileNameFromDisposition splits the header with splitParams and maps
 * it with parseDispositionParams. It prefers a decoded filename* value over a plain filename and
 * passes either through sanitizeName; in every other case it falls back to a timestamp name.
 * enqueueDownload returns 0 when no DownloadManager is available.
 */
package com.brivetia.utils

import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.resources.StringResources
import com.brivetia.log.VLog
import java.net.URLDecoder

/**
 * 使用系统 DownloadManager 下载文件到 DCIM（公共目录）
 *
 * - 优先从 Content-Disposition 提取文件名，失败则用时间戳生成默认名
 */
fun enqueueDownload(
    context: Context,
    url: String,
    contentDisposition: String? = null,
    mimetype: String = "video/mp4",
    showToast: Boolean = true
): Long {
    val uri = url.toUri()

    // 文件名：优先使用 Content-Disposition
    val fileName = fileNameFromDisposition(contentDisposition)

    val request = DownloadManager.Request(uri).apply {
        setMimeType(mimetype)
        // 保存到公共目录的 DCIM
        if (AppInitializer.instance.isDomestic()) {
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "Vidu AI/${fileName ?: "demo.mp4"}")
        } else {
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "Vidu/${fileName ?: "demo.mp4"}")
        }

        // The notification stays visible while downloading and after completion.
        setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )
        setTitle(fileName)
    }

    // 获取系统下载管理器
    val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java)

    // 发起下载请求
    val downloadId = downloadManager?.enqueue(request) ?: 0L
    // downloadId is 0 only when the DownloadManager lookup returned null. The toast reports that
    // as failure, and the same value is returned to the caller.
    if (showToast) {
        if (downloadId != 0L) {
            ToastUtils.getHelper().showToastRes(StringResources.download_start)
        } else {
            ToastUtils.getHelper().showToastRes(StringResources.download_failed)
        }
    }
    return downloadId
}

// ---------------- 内部工具方法 ----------------

/**
 * 净化文件名：按规则替换字符、去掉首尾空白和前导点，合并连续的替换符，结果为空时返回 unnamed
 */
private fun String.sanitizeName(replacement: Char = '_'): String {
    // Replaces backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
    // pipe and control characters. It then trims whitespace and leading dots, so " ..a/b:c "
    // becomes "a_b_c".
    val cleaned = this.replace(Regex("[\\\\/:*?\"<>|\\x00-\\x1F\\x7F]"), replacement.toString())
        .trim()
        .trimStart('.') // 去掉前导点
    // Runs of the replacement collapse to one, so "a//b" ends as "a_b". A name left empty, such as
    // "...", becomes unnamed.
    return cleaned.replace(Regex("${Regex.escape(replacement.toString())}+"), replacement.toString())
        .ifEmpty { "unnamed" }
}



/**
 * 从 Content-Disposition 提取文件名（兼容 filename* RFC5987）
 *
 * 规则优先级：
 * 1) filename*（带编码，RFC5987）
 * 2) filename
 * 3) 生成默认前缀 + 时间戳
 */
internal fun fileNameFromDisposition(header: String?): String {
    // A missing or blank header gives VIDU_ plus the current time in milliseconds, with no
    // extension and no sanitizing.
    if (header.isNullOrBlank()) {
        return "VIDU_${System.currentTimeMillis()}"
    }
    try {
        // Keys are lowercased, so FILENAME* also matches. If filename* cannot be decoded, the
        // plain filename is tried next.
        val params = parseDispositionParams(header)

        // 优先 filename*
        params["filename*"]?.let { ext ->
            decodeExtendedFilename(ext)?.let { return it.sanitizeName() }
        }
        // 再 filename
        params["filename"]?.let { raw ->
            val unquoted = raw.unquote()
            // Surrounding quotes are removed first, and a blank value falls through to the
            // timestamp name.
            if (unquoted.isNotBlank()) return unquoted.sanitizeName()
        }

    } catch (e: Exception) {
        // A parse exception is logged and also ends at the timestamp name.
        VLog.e("DownloadUtils", "Failed to parse Content-Disposition: $header", e)
    }

    // 兜底：基于时间戳
    return "VIDU_${System.currentTimeMillis()}"
}

/**
 * 解析 Content-Disposition 参数
 * 支持：filename*、filename，大小写不敏感
 */
private fun parseDispositionParams(header: String): Map<String, String> {
    // A later duplicate key overwrites the earlier value.
    val map = linkedMapOf<String, String>()
    // 按分号拆分，允许带引号；抓取其中的 key/value
    // 例如：attachment; filename="a b.png"; filename*=UTF-8''a%20b.png
    val parts = header.splitParams()
    for (p in parts) {
        val part = p.trim()
        if (part.isEmpty()) continue
        val idx = part.indexOf('=')
        // A part with no '=' or starting with '=' is skipped, so the bare attachment token in the
        // example never enters the map.
        if (idx <= 0) continue
        // The lowercased key makes lookups case-insensitive. Values keep their quotes, and unquote
        // removes them later.
        val key = part.substring(0, idx).trim().lowercase()
        val value = part.substring(idx + 1).trim()
        if (key == "attachment" || key == "inline" || key == "form-data") continue
        map[key] = value
    }
    return map
}

/**
 * 处理 RFC5987 扩展文件名：filename*={charset}'lang'{encoded-bytes}
 */
private fun decodeExtendedFilename(value: String): String? {
    return try {
        // 期望格式：<charset>'<lang>'<percent-encoded>
        val raw = value.unquote()
        // Both single quotes are required, and the language text between them is ignored.
        val firstQuote = raw.indexOf('\'')
        if (firstQuote == -1) return null
        val secondQuote = raw.indexOf('\'', startIndex = firstQuote + 1)
        if (secondQuote == -1) return null

        // An empty charset defaults to UTF-8. For UTF-8''a%20b.png the quotes sit at indices 5 and
        // 6, so encoded is a%20b.png, which decodes to "a b.png".
        val charset = raw.substring(0, firstQuote).ifEmpty { "UTF-8" }
        val encoded = raw.substring(secondQuote + 1)
        // URLDecoder also turns '+' into a space. An unsupported charset throws, which is caught
        // and gives null, and a blank result is also null.
        URLDecoder.decode(encoded, charset).takeIf { it.isNotBlank() }
    } catch (e: Exception) {
        VLog.w("DownloadUtils", "Failed to parse extended filename: $value", e)
        null
    }
}

/**
 * 按分号拆分参数，注意引号内的分号不拆分
 */
private fun String.splitParams(): List<String> {
    val result = mutableListOf<String>()
    val buf = StringBuilder()
    var inQuotes = false
    var i = 0
    while (i < this.length) {
        val c = this[i]
        when {
            // A double quote not preceded by a backslash toggles quoted mode and stays in the
            // buffer, so semicolons inside quotes do not split.
            c == '"' && (i == 0 || this[i - 1] != '\\') -> {
                inQuotes = !inQuotes
                buf.append(c)
            }
            c == ';' && !inQuotes -> {
                result.add(buf.toString())
                buf.clear()
            }
            else -> buf.append(c)
        }
        i++
    }
    // Consecutive semicolons add empty pieces, which parseDispositionParams skips. A trailing
    // semicolon adds nothing more.
    if (buf.isNotEmpty()) result.add(buf.toString())
    return result
}

/**
 * 去除字符串两端的双引号并还原内部转义引号
 */
private fun String.unquote(): String {
    val t = this.trim()
    // Only a value at least two characters long with quotes at both ends is unwrapped. A pair of
    // bare quotes becomes empty, and an unbalanced quote is kept.
    if (t.length >= 2 && t.startsWith('"') && t.endsWith('"')) {
        return t.substring(1, t.length - 1).replace("\\\"", "\"")
    }
    return t
}
