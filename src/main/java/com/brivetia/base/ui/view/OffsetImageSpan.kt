/*
 * An ImageSpan that adds blank horizontal space on each side of its drawable and centers the
 * drawable on the middle of the text line instead of its baseline. getSize reports the drawable
 * width plus both margins and copies the paint's font metrics, so the line keeps the text's own
 * height; draw then shifts the drawable right by the left margin, and the right margin stays empty
 * advance.
 */
package com.brivetia.base.ui.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * ImageSpan with extra horizontal margins around the icon.
 */
class OffsetImageSpan(
    drawable: Drawable,
    private val marginLeft: Int = 0,
    private val marginRight: Int = 0,
) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val drawable = drawable ?: return
        val fontMetrics = paint.fontMetricsInt
        // Center the drawable vertically on the text line around the baseline
        val transY = (y + fontMetrics.descent + y + fontMetrics.ascent) / 2 - drawable.bounds.height() / 2
        val save = canvas.save()
        canvas.translate(x + marginLeft, transY.toFloat())
        try {
            drawable.draw(canvas)
        } finally {
            // Restoring to the saved count removes the translation even if drawing throws, so
            // later spans are not shifted.
            canvas.restoreToCount(save)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        val drawable = drawable ?: return 0
        val rect = drawable.bounds
        // Copying the text metrics keeps a tall drawable from enlarging the line height.
        fm?.apply {
            val metrics = paint.fontMetricsInt
            ascent = metrics.ascent
            descent = metrics.descent
            top = metrics.top
            bottom = metrics.bottom
        }
        return rect.width() + marginLeft + marginRight
    }
}
