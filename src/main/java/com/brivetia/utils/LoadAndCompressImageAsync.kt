package com.brivetia.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 通过 Uri 异步加载并压缩图片为 Bitmap。
 *
 * @param maxWidth 目标图片的最大宽度
 * @param maxHeight 目标图片的最大高度
 * @param keepAspectRatio 是否保持宽高比
 * @return 压缩后的 Bitmap，可能为 null
 */
suspend fun loadAndCompressImageAsync(context: Context, uri: Uri, maxWidth: Int, maxHeight: Int, keepAspectRatio: Boolean): Bitmap? {
    // Decoding runs on the IO dispatcher, so callers on the main thread are not blocked while the
    // image loads.
    return withContext(Dispatchers.IO) {
        ImageUtil.loadAndCompressImage(context, uri, maxWidth, maxHeight, keepAspectRatio)
    }
}
