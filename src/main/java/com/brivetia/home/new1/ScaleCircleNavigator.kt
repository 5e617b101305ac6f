/*
 * Draws a row of page-indicator pills, one per page, where the selected page is drawn wider and in
 * a blended colour. Pager events go to NavigatorHelper, which calls back into onEnter, onLeave,
 * onSelected and onDeselected because this view is its registered listener. Those callbacks write
 * each position's current width into animatedWidths and invalidate. onDraw then reads those widths
 * around the centres that calculateCirclePositions keeps in circlePoints.
 */
package com.brivetia.home.new1

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.NavigatorHelper
import androidx.core.graphics.ColorUtils
import com.brivetia.utils.DimenUtils

class ScaleCircleNavigator : View, IPagerNavigator, NavigatorHelper.OnNavigatorScrollListener {
    val paint:Paint=Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Pill centres in position order, rebuilt from scratch by calculateCirclePositions.
     */
    val circlePoints = ArrayList<PointF>()
    var circleHeight = 0
        set(value) {
            field = value
            calculateCirclePositions()
            invalidate()
        }
    var circleSpacing = 0
        set(value) {
            field = value
            calculateCirclePositions()
            invalidate()
        }
    var touchSlop: Int = 0
    /**
     * A null value is swapped for a LinearInterpolator, so the non-null assertions in onEnter and
     * onLeave hold.
     */
    var startInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value
            if (field == null) {
                field = LinearInterpolator()
            }
        }
    var maxWidth: Int = 0
        set(value) {
            field = value
            calculateCirclePositions()
            invalidate()
        }

    var normalCircleColor = Color.LTGRAY
        set(value) {
            field = value
            invalidate()
        }
    var selectedCircleColor = Color.GRAY
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Current drawn width per position; a position with no entry is drawn at circleHeight, as an
     * unselected dot.
     */
    val animatedWidths = SparseArray<Float>()

    /**
     * Only passes the count to the helper; circlePoints is rebuilt on the next
     * notifyDataSetChanged or layout, not here.
     */
    var circleCount = 0
        set(value){
            field = value
            helper.setTotalCount(value)
        }

    var downX = 0f
    var downY = 0f

    var touchable = false
    val helper=NavigatorHelper()

    constructor(context: Context) : super(context){
        init(context)
    }

    override fun onDeselected(position: Int, offset: Int) {
        animatedWidths.put(position, circleHeight.toFloat())
        invalidate()
    }

    /**
     * The first centre sits half of maxWidth in from the left padding, and each next one steps
     * circleHeight plus circleSpacing. With circleHeight 4, maxWidth 12, spacing 8 and no padding,
     * three pills get centres 6, 18 and 30.
     */
    fun calculateCirclePositions() {
        circlePoints.clear()
        if (circleCount <= 0) {
            return
        }
        // Uses the measured height, which is 0 before the first layout; onLayout recomputes the
        // points once the height is known.
        val y = Math.round(height / 2.0f)
        var startX = paddingLeft + (maxWidth / 2)
        for (i in 0 until circleCount) {
            val point = PointF(startX.toFloat(), y.toFloat())
            circlePoints.add(point)
            startX += circleHeight + circleSpacing
        }
    }

    override fun onAttachToIndicator() {
    }

    override fun onDraw(canvas: Canvas) {
        for (i in circlePoints.indices) {
            val point = circlePoints[i]
            val width = animatedWidths.get(i, circleHeight.toFloat())
            // Maps the width onto 0 to 1 for the colour blend: a width of 8 with heights 4 and 12
            // gives (8-4)/(12-4) = 0.5, halfway between the two colours.
            var progress = (width - circleHeight) / (maxWidth - circleHeight)
            paint.color = ColorUtils.blendARGB(
                normalCircleColor,
                selectedCircleColor,
                progress
            )
            val rect = RectF(
                point.x - width / 2,
                height / 2.0f - circleHeight / 2.0f,
                point.x + width / 2,
                height / 2.0f + circleHeight / 2.0f
            )
            // A corner radius of half the height gives rounded ends, so a pill at circleHeight
            // width is drawn as a circle.
            canvas.drawRoundRect(rect, circleHeight / 2.0f, circleHeight / 2.0f, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        calculateCirclePositions()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureWidth(widthMeasureSpec)
        val height = measureHeight(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * AT_MOST and UNSPECIFIED get circleHeight plus vertical padding; EXACTLY takes the given
     * size.
     */
    fun measureHeight(measureSpec: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode != MeasureSpec.AT_MOST && specMode != MeasureSpec.UNSPECIFIED) {
            if (specMode == MeasureSpec.EXACTLY) {
                result = specSize
            }
        } else {
            result = circleHeight + paddingTop + paddingBottom
        }
        return result
    }

    /**
     * The wrap size leaves room for one pill at maxWidth and the rest at circleHeight: three pills
     * of 4, 12 and 8 give 12 + 2·4 + 2·8 = 36 px, plus horizontal padding.
     */
    fun measureWidth(measureSpec: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode != MeasureSpec.AT_MOST && specMode != MeasureSpec.UNSPECIFIED) {
            if (specMode == MeasureSpec.EXACTLY) {
                result = specSize
            }
        } else {
            result = if (circleCount <= 0) {
                paddingLeft + paddingRight
            } else {
                (maxWidth + (circleCount - 1) * circleHeight + (circleCount - 1) * circleSpacing
                        + paddingLeft + paddingRight)
            }
        }
        return result
    }

    /**
     * The three pager callbacks only forward to the helper, which turns them into the enter,
     * leave, select and deselect callbacks.
     */
    override fun onPageScrollStateChanged(state: Int) {
        helper.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        helper.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        helper.onPageSelected(position)
    }

    /**
     * ACTION_DOWN is consumed only once touchable is set; the down point is stored in downX and
     * downY.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        var action = event.action
        if (action == MotionEvent.ACTION_DOWN && touchable) {
            downX = x
            downY = y
            return true
        }
        return super.onTouchEvent(event)
    }

    fun setCircleClickListener(circleClickListener: CircleClickListener?) {
        if (!touchable) {
            touchable = true
        }
    }

    fun setSkimOver(skimOver: Boolean) {
        helper.setSkimOver(skimOver)
    }

    fun notifyDataSetChanged() {
        calculateCirclePositions()
        requestLayout()
    }

    /**
     * The setters run calculateCirclePositions here, but circleCount is still 0, so each call
     * returns early. Registering this view with the helper is what routes scroll progress back to
     * the width callbacks.
     */
    fun init(context: Context) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        circleHeight = DimenUtils.dpToPx(4f, context)
        maxWidth = DimenUtils.dpToPx(12f, context)
        circleSpacing = DimenUtils.dpToPx(8f, context)
        helper.setNavigatorScrollListener(this)
        helper.setSkimOver(true)
    }

    /**
     * 选中的位置
     */
    override fun onSelected(position: Int, offset: Int) {
        animatedWidths.put(position, maxWidth.toFloat())
        invalidate()
    }

    /**
     * 即将进入到索引为position的位置
     */
    override fun onEnter(position: Int, offset: Int, leftWidth: Float, isLeft: Boolean) {
        val startWidth = circleHeight.toFloat()
        val endWidth = maxWidth.toFloat()
        // Grows from circleHeight to maxWidth: with a linear interpolator and leftWidth 0.5, sizes
        // 4 and 12 give 4 + 8·0.5 = 8.
        val value = startWidth + (endWidth - startWidth) * startInterpolator!!.getInterpolation(leftWidth)
        animatedWidths.put(position, value)
        invalidate()
    }

    /**
     * 即将离开索引为position的位置
     */
    override fun onLeave(position: Int, offset: Int, leftWidth: Float, isLeft: Boolean) {
        val startWidth = maxWidth.toFloat()
        val endWidth = circleHeight.toFloat()
        // Mirror of onEnter: with the same numbers, leftWidth 0.25 gives 12 - 8·0.25 = 10.
        val value = startWidth + (endWidth - startWidth) * startInterpolator!!.getInterpolation(leftWidth)
        animatedWidths.put(position, value)
        invalidate()
    }

    override fun onDetachFromIndicator() {
    }

    interface CircleClickListener {
    }
}
