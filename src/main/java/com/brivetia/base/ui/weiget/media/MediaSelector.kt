/*
 * Extensions that pick a LocalMedia's file path, preferring the compressed copy, and wrap it as a
 * file Uri.
 */
package com.brivetia.base.ui.weiget.media

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

// 优先使用压缩后路径，否则使用真实路径
fun LocalMedia.getCompatiblePath(): String {
    return this.compressPath ?: run { this.realPath }
}

fun LocalMedia.getUri(): Uri {
    return try {
        Uri.fromFile(File(this.getCompatiblePath()))
    } catch (e: Exception) {
        e.printStackTrace()
        // A failure gives Uri.EMPTY instead of throwing.
        Uri.EMPTY
    }
}
