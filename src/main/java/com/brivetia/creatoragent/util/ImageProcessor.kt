/*
 * Turns a list of image URIs into file URIs on the IO dispatcher. File-scheme URIs pass through
 * unchanged. Other URIs are loaded through Glide to fit within 1080x1080, checked for minimum size
 * and aspect ratio, and saved as WebP files named by the MD5 of the URI string. Images that are
 * rejected or fail are dropped from the result. onProgress fires before each item, and onComplete
 * fires once at the end, only if some image was rejected.
 */
package com.brivetia.creatoragent.util

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.brivetia.creatortool.util.getRefDir
import com.brivetia.creatortool.util.saveBitmapAsWebp
import com.brivetia.log.VLog
import com.brivetia.utils.extension.md5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片处理工具类
 */
object ImageProcessor {

    /**
     * 处理图片URI列表，返回可用的文件URI列表
     */
    suspend fun processImageUris(
        context: Context,
        uris: List<Uri>,
        onProgress: ((index: Int, total: Int) -> Unit)?,
        onComplete: ((size: Pair<Int, Int>, resultCode: Int) -> Unit)?,
    ): List<Uri> {
        // Glide's get() blocks until the load finishes, so the work runs on IO, and both callbacks
        // are invoked on that thread too.
        return withContext(Dispatchers.IO) {
            val result = mutableListOf<Uri>()
            // Holds the dimensions of the first rejected image only; later rejections never
            // overwrite it or resultCode.
            var sizeResult: Pair<Int, Int>? = null
            // 0: 尺寸过小，1: 宽高比过大
            var resultCode = -1
            // The index is zero-based, so a list of three reports progress 0, 1 and 2, and never
            // 3.
            uris.forEachIndexed { index, uri ->
                onProgress?.invoke(index, uris.size)
                // An exception for one URI is logged and swallowed, so the remaining URIs are
                // still processed.
                try {
                    // 检查URI是否为文件URI
                    if (uri.scheme == "file") {
                        // 直接使用文件URI
                        result.add(uri)
                        VLog.d("ImageProcessor", "文件URI直接使用: $uri")
                    } else {
                        VLog.d("ImageProcessor", "处理非文件URI: $uri")
                        // 使用Glide加载图片
                        val bitmap = Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(uri)
                            .centerInside()
                            .submit(1080, 1080)
                            .get()
                        if (bitmap != null) {
                            VLog.d(
                                "ImageProcessor",
                                "加载图片成功: ${bitmap.width}x${bitmap.height}"
                            )
                            //检查图片尺寸
                            if (bitmap.width < 128 || bitmap.height < 128) {
                                // The first rejection wins: an 100x100 image followed by an
                                // over-wide one reports (100, 100) with code 0.
                                if (sizeResult == null) {
                                    sizeResult = Pair(bitmap.width, bitmap.height)
                                    resultCode = 0
                                }
                                VLog.w(
                                    "ImageProcessor",
                                    "图片尺寸过小，跳过: ${bitmap.width}x${bitmap.height}"
                                )
                                // This acts as continue, moving to the next URI without adding
                                // this one.
                                return@forEachIndexed
                            }
                            //检查图片宽高比是否支持
                            val aspectRatio = maxOf(
                                bitmap.width,
                                bitmap.height
                            ).toFloat() / minOf(bitmap.width, bitmap.height)
                            // The ratio is the long side over the short side, so 1080x216 gives
                            // 5.0 and is rejected, while 1080x270 gives exactly 4.0 and is kept.
                            if (aspectRatio > 4.0f) {
                                if (sizeResult == null) {
                                    sizeResult = Pair(bitmap.width, bitmap.height)
                                    resultCode = 1
                                }
                                VLog.w(
                                    "ImageProcessor",
                                    "图片宽高比过大，跳过: ${bitmap.width}x${bitmap.height}"
                                )
                                return@forEachIndexed
                            }
                            // Naming by the URI's hash means the same URI always maps to the same
                            // file name.
                            val md5 = uri.toString().md5()
                            val file = saveBitmapAsWebp(
                                md5,
                                bitmap,
                                getRefDir(context, "creator_agent")
                            )
                            result.add(Uri.fromFile(file))
                            VLog.d("ImageProcessor", "图片处理完成并保存: ${file.absolutePath}")
                        } else {
                            VLog.e("ImageProcessor", "无法加载图片: $uri")
                        }
                    }
                } catch (e: Exception) {
                    VLog.e("ImageProcessor", "处理图片失败: $uri", e)
                }
            }
            // When nothing was rejected, onComplete is not called, so the initial resultCode of -1
            // is never reported.
            sizeResult?.let { onComplete?.invoke(it, resultCode) }
            result
        }
    }
}
