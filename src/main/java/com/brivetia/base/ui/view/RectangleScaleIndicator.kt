/*
 * A banner indicator that paints a translucent rounded backdrop and a row of rounded bars, drawing
 * the current bar wider and in its own color. onMeasure sizes the view from the banner config and
 * seeds the selected width and colors. onPageSelected remembers the previous position and starts a
 * 360 ms animation whose frames write the width and color fields that onDraw reads. With fewer
 * than two indicators, measuring and drawing stop after the base class.
 */
package com.brivetia.base.ui.view

import app.resources.ColorResources
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue

import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.youth.banner.indicator.BaseIndicator

class RectangleScaleIndicator @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseIndicator(context, attributeSet, defStyleAttr) {

    private val rect = RectF()

    /**
     * Stays -1 until the first page change, so no bar is drawn in the shrinking state before then.
     */
    private var lastPosition: Int
    private var normalIndicatorWidth = 0f
    private var selectedIndicatorWidth = 0f
    private var normalIndicatorColor = 0
    private var selectedIndicatorColor = 0

    init {
        mPaint.style = Paint.Style.FILL
        lastPosition = -1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count: Int = config.indicatorSize
        if (count <= 1) return

        // The backdrop color; the loop below overwrites the paint color for each bar.
        mPaint.color = ColorUtils.instance.getColor(ColorResources.trans30Black)

        var left = 0F
        // Fills the whole measured area with a 24 dp corner radius, giving a pill shape behind the
        // bars.
        canvas.drawRoundRect(
            RectF(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat()),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, AppInfoHelper.instance.application.resources.displayMetrics).toInt().toFloat(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, AppInfoHelper.instance.application.resources.displayMetrics).toInt().toFloat(),
            mPaint
        )

        for (i in 0 until count) {
            // The current bar takes the fading-in selected color, the previous bar the fading-out
            // normal color, and every other bar the plain config color.
            mPaint.color = when {
                config.currentPosition == i -> selectedIndicatorColor
                i == lastPosition -> normalIndicatorColor
                else -> config.normalColor
            }
            val w = when {
                config.currentPosition == i -> selectedIndicatorWidth
                i == lastPosition -> normalIndicatorWidth
                else -> config.normalWidth.toFloat()
            }

            // Each bar is inset 12 dp from the left and 8 dp from the top, matching the 24 dp and
            // 16 dp padding added in onMeasure.
            rect.set(
                left + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.instance.application.resources.displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, AppInfoHelper.instance.application.resources.displayMetrics).toInt().toFloat(),
                left + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.instance.application.resources.displayMetrics).toInt() + w,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, AppInfoHelper.instance.application.resources.displayMetrics).toInt() + config.height.toFloat()
            )
            // Only width and spacing accumulate; the 12 dp inset is added per bar, not carried
            // forward.
            left += w + config.indicatorSpace
            canvas.drawRoundRect(rect, config.radius.toFloat(), config.radius.toFloat(), mPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = config.indicatorSize
        if (count <= 1) return

        // With 4 bars, normal width 10, spacing 6, selected width 30 and 24 dp = 72 px, the width
        // is 30 + 18 + 30 + 72 = 150.
        val width = (
            (count - 1) * config.normalWidth +
                (count - 1) * config.indicatorSpace + config.selectedWidth +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, AppInfoHelper.instance.application.resources.displayMetrics).toInt()
            )
        val height: Int = config.height + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, AppInfoHelper.instance.application.resources.displayMetrics).toInt()
        setMeasuredDimension(width, height)
        // Seeding these lets the first draw show the selected bar at full width and color before
        // any animation runs.
        selectedIndicatorWidth = config.selectedWidth.toFloat()
        selectedIndicatorColor = config.selectedColor
        normalIndicatorColor = config.normalColor
    }

    override fun onPageSelected(position: Int) {
        // The old position must be saved before it is overwritten, so onDraw can still find the
        // bar that is shrinking.
        lastPosition = config.currentPosition
        config.currentPosition = position
        animateSwitch(
            normalIndicatorWidth = config.normalWidth.toFloat(),
            selectedIndicatorWidth = config.selectedWidth.toFloat(),
            normalIndicatorColor = config.normalColor,
            selectedIndicatorColor = config.selectedColor,
            indicatorAnimation = { applyWidthFrame(it) },
            selectedColorAnimation = { applySelectedColor(it) },
            normalColorAnimation = { applyNormalColor(it) },
        )
    }

    private fun animateSwitch(
        normalIndicatorWidth: Float,
        selectedIndicatorWidth: Float,
        normalIndicatorColor: Int,
        selectedIndicatorColor: Int,
        indicatorAnimation: (Float) -> Unit,
        selectedColorAnimation: (Int) -> Unit,
        normalColorAnimation: (Int) -> Unit,
    ) {
        // Width grows from normal to selected, while the two color animators run in opposite
        // directions at the same time.
        val widthAnimator = ValueAnimator.ofFloat(normalIndicatorWidth, selectedIndicatorWidth)
        widthAnimator.addUpdateListener { indicatorAnimation(it.animatedValue as Float) }
        val forwardColorAnimator = ValueAnimator.ofArgb(normalIndicatorColor, selectedIndicatorColor)
        forwardColorAnimator.addUpdateListener { selectedColorAnimation(it.animatedValue as Int) }
        val reverseColorAnimator = ValueAnimator.ofArgb(selectedIndicatorColor, normalIndicatorColor)
        reverseColorAnimator.addUpdateListener { normalColorAnimation(it.animatedValue as Int) }
        val set = AnimatorSet()
        set.playTogether(widthAnimator, forwardColorAnimator, reverseColorAnimator)
        set.duration = 360L
        set.start()
    }

    // The newly selected indicator grows while the previous one shrinks by the same amount
    private fun applyWidthFrame(value: Float) {
        selectedIndicatorWidth = value
        // With normal width 10 and selected width 30, a frame value of 18 gives the previous bar
        // 30 - (18 - 10) = 22, so the two widths always sum to 40.
        normalIndicatorWidth = config.selectedWidth - (value - config.normalWidth)
        // Only this handler invalidates; the color handlers just store values that the next redraw
        // picks up.
        invalidate()
    }

    private fun applySelectedColor(color: Int) {
        selectedIndicatorColor = color
    }

    private fun applyNormalColor(color: Int) {
        normalIndicatorColor = color
    }
}
