/*
 * Draws a single horizontal line across the middle of the view, either dashed or solid. Two paints
 * share one color and a 0.5dp stroke from construction, and onDraw picks between them by
 * isDashLine on every draw. The setters change the dash pattern, the solid stroke width or the
 * mode, then request a redraw.
 */
package com.brivetia.templatetool.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.resources.ColorResources

/**
 * 实线/虚线View，支持自定义宽度和虚线样式
 */
class DashLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Solid-line paint; its stroke width is the one setLineWidth gives.
     */
    private val paint: Paint
    private val paintDash: Paint
    /**
     * Defaults to true, so the line draws dashed until setMode(false) is called.
     */
    private var isDashLine = true
    private val path: Path

    /**
     * Converts dp to pixels by screen density; for example, 0.5dp at density 3.0 gives 1.5px.
     */
    fun dp2px(value: Float): Float {
        return value * context.resources.displayMetrics.density
    }

    init {
        val color = ContextCompat.getColor(context, ColorResources.c_white_opaqueness50)
        paint = Paint()
        paint.apply {
            // 画笔颜色
            this.color = color
            // 宽度
            strokeWidth =  dp2px(.5f)
            // stroke描边，fill填充，fill_and_stroke描边 + 填充。
            style = Paint.Style.STROKE
        }
        paintDash = Paint()
        // Default pattern is 6dp on and 6dp off with phase 0; at density 2.0 that is a 12px dash
        // followed by a 12px gap.
        paintDash.apply {
            this.color = color
            strokeWidth = dp2px(.5f)
            style = Paint.Style.STROKE
            // 绘制dash效果的分割线
            pathEffect = DashPathEffect(floatArrayOf(dp2px(6.0f), dp2px(6.0f)), 0f)
        }
        path = Path()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制横线
        path.reset()
        // The path is rebuilt on each draw at y = height / 2, so a 10px-tall view strokes along y
        // = 5 and follows size changes.
        path.moveTo(0f, height / 2f)
        path.lineTo(width.toFloat(), height / 2f)
        canvas.drawPath(path, if (isDashLine) paintDash else paint)
    }

    /**
     * 设置dash样式，参数1：虚线的长度，参数2：虚线之间间隙的长度
     */
    fun setDashStyle(param1: Float, param2: Float) {
        // Both values are used as raw pixels with no dp conversion. postInvalidate lets this be
        // called from any thread.
        paintDash.pathEffect = DashPathEffect(floatArrayOf(param1, param2), 0f)
        postInvalidate()
    }

    /**
     * 设置实线/虚线的宽度
     */
    fun setLineWidth(width: Float) {
        paint.strokeWidth = width.toFloat()
        // invalidate(), unlike postInvalidate(), must be called on the UI thread.
        invalidate()
    }

    /**
     * 设置模式 true为虚线 false为实线
     */
    fun setMode(isDashLine: Boolean) {
        this.isDashLine = isDashLine
        postInvalidate()
    }
}
