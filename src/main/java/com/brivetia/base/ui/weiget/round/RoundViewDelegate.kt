/*
 * Keeps one GradientDrawable and reassigns it as the view's background after each setter,
 * converting dp to pixels. Stroke width and color are stored separately because setStroke needs
 * both, so each of those setters passes the other's last value.
 */
package com.brivetia.base.ui.weiget.round

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/**
 * 给 View 画圆角背景：圆角、描边宽度（dp）与颜色、填充色，每次修改后重新设为 View 的背景
 */
class RoundViewDelegate(private val view: View, private val context: Context, attrs: AttributeSet?) {

    private val drawable = GradientDrawable()
    private var strokeWidth = 0
    private var strokeColor = 0

    fun setCornerRadius(radiusDp: Int) {
        drawable.cornerRadius = dp(radiusDp).toFloat()
        apply()
    }

    fun setStrokeWidth(widthDp: Int) {
        strokeWidth = dp(widthDp)
        drawable.setStroke(strokeWidth, strokeColor)
        apply()
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        drawable.setStroke(strokeWidth, strokeColor)
        apply()
    }

    fun setBackgroundColor(color: Int) {
        drawable.setColor(color)
        apply()
    }

    private fun apply() {
        view.background = drawable
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 2.75 is 8.25, and adding 0.5 then truncating
     * gives 8.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()
}
