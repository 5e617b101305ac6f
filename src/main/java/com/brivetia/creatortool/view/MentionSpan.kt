/*
 * Replaces a text range with a rounded bgColor pill and draws the range's text in txtColor.
 * replaceStr maps the spanned text to the string that getSize and draw index with start and end,
 * so that string must cover those indices. getSize reserves the text width plus a margin and a
 * padding on each side. draw shortens the text with "..." when it would pass the canvas's right
 * edge.
 */
package com.brivetia.creatortool.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.util.TypedValue
import app.callback.ValueCallback
import com.brivetia.utils.AppContextHolder

class MentionSpan(
    private val bgColor: Int,
    private val txtColor: Int = Color.WHITE,
    private val horizontalPadding: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        AppContextHolder.application.resources.displayMetrics
    ).toInt().toFloat(),
    private val horizontalMargin: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        AppContextHolder.application.resources.displayMetrics
    ).toInt().toFloat(),
    private val cornerRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        AppContextHolder.application.resources.displayMetrics
    ).toInt().toFloat(),
    private val replaceStr: ValueCallback<CharSequence>
) : ReplacementSpan() {

    companion object {
        private const val TAG = "MentionSpan"
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        var textStr = (replaceStr.invoke(text) as String).substring(start, end)
        val textWidth = paint.measureText(textStr)
        val usedHorizontalMargin = horizontalMargin * 2 + horizontalPadding * 2
        // 文本溢出处理
        val maxTextWidth = canvas.width - x - usedHorizontalMargin
        if (textWidth > maxTextWidth) {
            // Drops one character at a time until the text plus "..." fits; if nothing fits, only
            // "..." is drawn.
            while (textStr.isNotEmpty() && paint.measureText("$textStr...") > maxTextWidth) {
                textStr = textStr.dropLast(1) // 移除最后一个字符
            }
            textStr += "..."
        }

        val textWidth1 = paint.measureText(textStr)
        val fm = paint.fontMetrics
        val textHeight = fm.descent - fm.ascent
        val rectTop = top.toFloat()
        // The pill bottom lies half the spare line height below the text height, e.g. top=0,
        // bottom=60, textHeight=40 gives rectBottom 50.
        val rectBottom = rectTop + textHeight + (bottom - top - textHeight) / 2f

        // 绘制区域为：文本宽度 + 内边距（左右各horizontalMargin，文本左右各horizontalPadding）
        val rect = RectF(
            x + horizontalMargin, rectTop, x + textWidth1 + horizontalMargin * 2 + 2 * horizontalPadding, rectBottom
        )
        paint.color = bgColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // With rectBottom 50 and textHeight 40 the baseline is 30 plus descent.
        val textY = rectBottom - textHeight / 2f + fm.descent
        paint.color = txtColor
        canvas.drawText(textStr, x + horizontalMargin + horizontalPadding, textY, paint)
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        // The untruncated text is measured, so when draw adds "..." the pill can be narrower than
        // the width reserved here.
        val width = paint.measureText(replaceStr.invoke(text) as String, start, end)
        // 总宽度 = 文本宽度 + 内边距（左右各horizontalMargin，文本左右各horizontalPadding）
        return (width +  horizontalMargin * 2 + 2 * horizontalPadding).toInt()
    }
}
