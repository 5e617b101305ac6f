/*
 * Draws the left compound drawable so that, when gravity is exactly CENTER, the icon and the text
 * are centered together as one group. The drawable's bounds are recalculated on every draw, before
 * the normal radio button drawing runs.
 */
package com.brivetia.creatortool.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatRadioButton

class CustomRadioButton : AppCompatRadioButton {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        if (compoundDrawables.isEmpty()) {
            super.onDraw(canvas)
            return
        }

        // Index 0 is the left drawable; it may be null, and then nothing is adjusted.
        val drawable = compoundDrawables[0]
        drawable?.let {
            var ww = 0
            // Only an exact match with CENTER triggers this; any other gravity keeps the drawable
            // at x=0.
            if (Gravity.CENTER == gravity) {
                // 居中时，让图标与文字整体居中
                val left = (((width - it.intrinsicWidth).toFloat()
                        - paint.measureText(text?.toString() ?: "")).toInt()) / 2
                // Example: a width of 300, a 40px icon and 100px of text give (300-40-100)/2 = 80,
                // so the icon spans x from 80 to 120.
                ww = left
            }
            // 设置图标的位置和大小
            it.setBounds(ww, 0, ww + it.intrinsicWidth, it.intrinsicHeight)
        }
        super.onDraw(canvas)
    }
}
