/*
 * Maps localized ratio labels to CropRatio values, turns those into width-over-height numbers, and
 * checks an image's size against a target ratio. isImageRatioMatch uses getTargetRatio, then reads
 * only the image header. A free ratio always passes, while errors and unreadable sizes give false.
 */
package app.templatetool.crop

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.resources.StringResources
import com.brivetia.log.VLog
import com.brivetia.templatetool.bean.CropRatio
import kotlin.math.abs

/**
 * 裁切比例工具类
 * 处理裁切比例的解析和匹配逻辑
 */
object CropRatioUtils {
    
    /**
     * 根据字符串解析裁切比例
     * @param ratioText 比例字符串
     * @param context Context用于获取字符串资源
     * @return CropRatio
     */
    fun parseCropRatio(context: Context, ratioText: String): CropRatio {
        // Labels are compared with the current locale's strings on each call, so an unknown or
        // other-language label falls to FREE; if two resources share the same text, the first
        // branch wins.
        return when (ratioText) {
            context.getString(StringResources.vidu_ratio_free) -> CropRatio.FREE
            context.getString(StringResources.vidu_ratio_916) -> CropRatio.R916
            context.getString(StringResources.vidu_ratio_34) -> CropRatio.R34
            context.getString(StringResources.vidu_ratio_32) -> CropRatio.R32
            context.getString(StringResources.vidu_ratio_23) -> CropRatio.R23
            context.getString(StringResources.vidu_ratio_11) -> CropRatio.R11
            context.getString(StringResources.vidu_ratio_43) -> CropRatio.R43
            context.getString(StringResources.vidu_ratio_169) -> CropRatio.R169
            else -> CropRatio.FREE // 默认自由比例
        }
    }

    /**
     * 获取比例的数值（width/height）
     * @return Float? 返回null表示自由比例
     */
    fun getTargetRatio(ratio: CropRatio): Float? {
        // No else branch is used, so adding a CropRatio constant requires a new branch here.
        return when (ratio) {
            CropRatio.FREE -> null
            CropRatio.R169 -> 16f / 9f
            CropRatio.R916 -> 9f / 16f
            CropRatio.R43 -> 4f / 3f
            CropRatio.R34 -> 3f / 4f
            CropRatio.R32 -> 3f / 2f
            CropRatio.R23 -> 2f / 3f
            CropRatio.R11 -> 1f / 1f
        }
    }

    /**
     * 检查图片比例是否符合要求
     * @param uri 图片Uri
     * @param cropRatio 目标比例
     * @param tolerance 允许的误差范围，默认0.05
     * @return Boolean 是否匹配
     */
    fun isImageRatioMatch(
        context: Context,
        uri: Uri,
        cropRatio: CropRatio,
        tolerance: Float = 0.05f
    ): Boolean {
        return try {
            // The FREE case returns before the stream is opened.
            val targetRatioValue = getTargetRatio(cropRatio) ?: return true // 自由比例不需要匹配

            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; a null
            // stream or a failed decode leaves a non-positive size, which the check below catches.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }
            val width = options.outWidth
            val height = options.outHeight

            if (width <= 0 || height <= 0) {
                VLog.e("CropRatioUtils", "无法获取图片尺寸: width=$width, height=$height")
                return false
            }

            val imageRatio = width.toFloat() / height
            val diff = abs(imageRatio - targetRatioValue)
            // Example: 1000x1800 gives about 0.556 against R916's 0.5625, a diff of about 0.007,
            // within the default 0.05.
            val isMatch = diff <= tolerance

            VLog.d("CropRatioUtils",
                "图片比例检查: imageRatio=$imageRatio, targetRatio=$targetRatioValue, " +
                "diff=$diff, tolerance=$tolerance, isMatch=$isMatch")

            isMatch
        } catch (e: Exception) {
            // Any exception, such as a missing file, is logged and treated as a mismatch.
            VLog.e("CropRatioUtils", "检查图片比例时发生异常", e)
            false
        }
    }
}
