package com.brivetia.utils

import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtils {
    /** The object itself, for callers that reach it as an instance. */
    val instance: ColorUtils get() = this

    /**
     * 根据颜色资源ID获取颜色值
     * @param resId 颜色资源ID
     * @return 对应的颜色值
     */
    fun getColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(AppInfoHelper.application, resId)
    }

    /**
     * 将颜色字符串解析为颜色值
     * @param colorString 颜色字符串，例如 "#FFFFFF"
     * @return 对应的颜色值
     */
    fun parseColor(colorString: String): Int {
        // An unparseable string logs the stack trace and returns 0, which is fully transparent
        // black, instead of throwing.
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
