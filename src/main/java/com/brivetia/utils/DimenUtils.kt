/*
 * Converts dp to whole pixels with a context's display metrics; dp2px always uses the application
 * context.
 */
package com.brivetia.utils

import android.content.Context
import android.util.TypedValue

object DimenUtils {

    /**
     * dp转px
     */
    fun dp2px(dpValue: Float): Int = dpToPx(dpValue)

    fun dpToPx(dpValue: Float, context: Context = AppInfoHelper.application): Int {
        // Adding 0.5 before toInt rounds positive results to the nearest pixel. For example, 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            context.resources.displayMetrics
        ) + 0.5).toInt()
    }
}
