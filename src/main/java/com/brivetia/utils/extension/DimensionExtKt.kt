/*
 * Converts dp to pixels by display density; integer results round half up.
 */
package com.brivetia.utils.extension

import android.content.Context

fun Float.dpToPx(context: Context): Float = this * context.resources.displayMetrics.density

fun Int.dpToPx(context: Context): Int = this.toFloat().dpToPxInt(context)

fun Float.dpToPxInt(context: Context): Int = (dpToPx(context) + 0.5f).toInt()
