package com.brivetia.utils.extension

import android.net.Uri
import android.webkit.MimeTypeMap

import com.brivetia.utils.AppContextHolder

/**
 * 获取 Uri 的 MIME 类型
 * @return MIME 类型的字符串
 */
fun Uri.getMimeType(): String? {
    // The ContentResolver answer is used first. The extension is only the fallback.
    val contentResolver = AppContextHolder.instance.getApplication().contentResolver
    // 尝试通过 ContentResolver 获取
    contentResolver.getType(this)?.let { return it }
    // 尝试通过文件扩展名获取
    this.toString()
        .substringAfterLast('.', "")
        .lowercase()
        .takeIf { it.isNotEmpty() }
        ?.let {
            // The extension is whatever follows the last '.' in the whole URI string, lowercased.
            // An unknown extension returns null.
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
    return null
}
