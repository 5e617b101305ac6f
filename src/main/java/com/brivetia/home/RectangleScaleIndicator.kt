/*
 * Draws a banner page indicator as a row of rounded rectangles, in which the selected item is
 * wider and has its own colour. Measuring sizes the row for one selected item plus normal ones,
 * and resets the current width and both colours. Selecting a page records the old position and
 * runs a 360 ms animation that widens the new item, shrinks the old one and cross-fades both
 * colours. Drawing reads those animated fields, so only the old and new items change size or
 * colour.
 */
package com.brivetia.home

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.youth.banner.indicator.BaseIndicator

class RectangleScaleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    private var currentWidth: Float = 0f
    private var previousWidth: Float = 0f
    private var currentColor: Int = 0
    private var previousColor: Int = 0
    private val indicatorRect = RectF()

    init {
        mPaint.style = Paint.Style.FILL
    }

    /**
     * Starts at -1, so no index matches it before the first page change.
     */
    private var previousPosition: Int = -1 // 用于记录上一个选中的指示器位置

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val indicatorCount = config.indicatorSize

        // With zero or one page, nothing is drawn.
        if (indicatorCount > 1) {
            var left = 0f

            for (i in 0 until indicatorCount) {
                mPaint.color = when {
                    config.currentPosition == i -> currentColor
                    i == previousPosition -> previousColor
                    else -> config.normalColor
                }
                val indicatorWidth = when {
                    config.currentPosition == i -> currentWidth
                    i == previousPosition -> previousWidth
                    else -> config.normalWidth.toFloat()
                }
                // Each rectangle starts where the previous one ended plus the configured gap, and
                // is as tall as the configured height.
                indicatorRect.set(left, 0f, left + indicatorWidth, config.height.toFloat())
                left += indicatorWidth + config.indicatorSpace
                canvas.drawRoundRect(indicatorRect, config.radius.toFloat(), config.radius.toFloat(), mPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val indicatorCount = config.indicatorSize
        if (indicatorCount <= 1) return

        // Worked example: 3 items, normalWidth 10, selectedWidth 30 and space 8 give 10*2 + 30 +
        // 16 = 66 px. Drawing keeps this total because the current and previous widths always sum
        // to normal plus selected.
        val totalSpace = config.indicatorSpace * (indicatorCount - 1)
        val totalWidth =
            (config.normalWidth.toInt() * (indicatorCount - 1) + config.selectedWidth.toInt() + totalSpace)
        setMeasuredDimension(totalWidth, config.height)

        // 初始化选中指示器的宽度和颜色
        currentWidth = config.selectedWidth.toFloat()
        currentColor = config.selectedColor
        previousColor = config.normalColor
    }

    override fun onPageSelected(position: Int) {
        // 保存上一个选中的指示器位置
        previousPosition = config.currentPosition
        config.currentPosition = position

        animateIndicator(
            config.normalWidth.toFloat(),
            config.selectedWidth.toFloat(),
            config.normalColor,
            config.selectedColor,
            ::updateCurrentWidth,
            ::updateCurrentColor,
            ::updatePreviousColor
        )
    }

    @SuppressLint("DrawAllocation")
    fun animateIndicator(
        normalWidth: Float,
        selectedWidth: Float,
        normalColor: Int,
        selectedColor: Int,
        updateWidth: (Float) -> Unit,
        updateColor: (Int) -> Unit,
        updatePreviousColor: (Int) -> Unit
    ) {
        // Width runs from normal to selected, and the previous item's width is derived from it in
        // updateCurrentWidth.
        val animator = ValueAnimator.ofFloat(normalWidth, selectedWidth).apply {
            addUpdateListener { animation -> updateWidth(animation.animatedValue as Float) }
        }

        val colorAnimator = ValueAnimator.ofArgb(normalColor, selectedColor).apply {
            addUpdateListener { animation -> updateColor(animation.animatedValue as Int) }
        }

        val previousColorAnimator = ValueAnimator.ofArgb(selectedColor, normalColor).apply {
            addUpdateListener { animation -> updatePreviousColor(animation.animatedValue as Int) }
        }

        // The colour listeners only store values. Their changes reach the screen through the
        // invalidate in updateCurrentWidth, because all three animators start together with the
        // same duration.
        AnimatorSet().apply {
            playTogether(animator, colorAnimator, previousColorAnimator)
            duration = 360
        }.start()
    }

    private fun updateCurrentWidth(width: Float) {
        currentWidth = width
        // Mirrors the growing width. With normal 10, selected 30 and current 20, previous becomes
        // 30 - (20 - 10) = 20, so the pair always totals 40.
        previousWidth =
            config.selectedWidth - (width - config.normalWidth)  // 计算恢复的上一指示器宽度
        invalidate()
    }

    private fun updateCurrentColor(color: Int) {
        currentColor = color
    }

    private fun updatePreviousColor(color: Int) {
        previousColor = color
    }

}
