/*
 * Draws a dimmed mask over the whole view with a clear hole at cropRect, a thin border and thick
 * white L marks at its corners. The user can drag the hole, or resize it from a corner. cropRect
 * is created and centred in onSizeChanged unless setCropRect supplied one first. On ACTION_DOWN,
 * onTouchEvent picks a DragMode. Each ACTION_MOVE then passes the finger's step to a move or
 * resize method, which edits cropRect in place before a redraw. All geometry is in this view's
 * pixels.
 */
package com.brivetia.creatortool.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.withClip
import app.resources.ColorResources
import com.brivetia.utils.AppContextHolder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ImgCropOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "ImgCropOverlayView"
    }

    // 裁剪框矩形（相对于本View的坐标系）
    private var cropRect: RectF? = null

    // 外部屏障层颜色（蒙版区域：边框外的区域）
    private val overlayPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorResources.c_crop_mask)
        style = Paint.Style.FILL
    }

    // 内部边框颜色
    private val borderPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorResources.trans50)
        style = Paint.Style.STROKE
        // The dp value is converted to pixels and truncated to a whole number, e.g. 2dp at density
        // 2.625 gives 5.25, then 5px.
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            AppContextHolder.application.resources.displayMetrics
        ).toInt().toFloat()
    }

    // 四角L型颜色（白色）
    private val cornerPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            AppContextHolder.application.resources.displayMetrics
        ).toInt().toFloat()
    }

    // 四角L型线条长度
    private val cornerSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        24f,
        AppContextHolder.application.resources.displayMetrics
    ).toInt()

    // 角落可触摸区域大小
    private val cornerTouchAreaSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        60f,
        AppContextHolder.application.resources.displayMetrics
    ).toInt()

    // 拖动状态
    private var dragMode = DragMode.NONE
    /**
     * Holds the previous DOWN or MOVE position, so each MOVE computes the step since the last
     * event, not the total drag.
     */
    private val lastTouchPoint = PointF()

    // 裁剪框最小尺寸
    private val minCropSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        50f,
        AppContextHolder.application.resources.displayMetrics
    ).toInt().toFloat()

    // 拖动模式
    enum class DragMode {
        // MOVE shifts the whole rect; each corner mode moves only the two edges meeting at that
        // corner while the opposite corner stays put.
        NONE, MOVE, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    init {
        isClickable = true
        // An own layer lets the CLEAR in drawOverlay erase only this view's pixels, so the hole
        // shows what lies beneath the view.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 先绘制外部屏障层（填充）
        drawOverlay(canvas)
        // 再绘制内部边框（描边）
        drawCropFrame(canvas)
    }

    /**
     * 绘制外部屏障层（蒙版区域）
     */
    private fun drawOverlay(canvas: Canvas) {
        // The whole view is filled first; the crop area is then erased rather than left undrawn.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)

        // 挖空裁剪区域
        cropRect?.let { rect ->
            canvas.withClip(rect) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            }
        }
    }

    /**
     * 绘制内部边框
     */
    private fun drawCropFrame(canvas: Canvas) {
        cropRect?.let { rect ->
            canvas.drawRect(rect, borderPaint)
        }
        // 绘制四角L型
        drawCorners(canvas)
    }

    /**
     * 绘制四角L型线条
     * 四个L型，位于裁剪区域的四角
     */
    private fun drawCorners(canvas: Canvas) {
        // Arms run cornerSize px inward along each edge. Each horizontal arm extends outward by
        // half the stroke so it fills the outer square where the vertical arm's end stops at the
        // corner.
        cropRect?.let { rect ->
            val half = cornerPaint.strokeWidth / 2f

            // 左上角L型
            canvas.drawLine(rect.left - half, rect.top, rect.left + cornerSize, rect.top, cornerPaint)
            canvas.drawLine(rect.left, rect.top, rect.left, rect.top + cornerSize, cornerPaint)

            // 右上角L型
            canvas.drawLine(rect.right - cornerSize, rect.top, rect.right + half, rect.top, cornerPaint)
            canvas.drawLine(rect.right, rect.top, rect.right, rect.top + cornerSize, cornerPaint)

            // 左下角L型
            canvas.drawLine(rect.left, rect.bottom - cornerSize, rect.left, rect.bottom, cornerPaint)
            canvas.drawLine(rect.left - half, rect.bottom, rect.left + cornerSize, rect.bottom, cornerPaint)

            // 右下角L型
            canvas.drawLine(rect.right - cornerSize, rect.bottom, rect.right + half, rect.bottom, cornerPaint)
            canvas.drawLine(rect.right, rect.bottom - cornerSize, rect.right, rect.bottom, cornerPaint)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 初始化裁剪框：边长为宽高较小值的70%（1:1），初始位置居中
        if (cropRect == null) {
            val size = min(w, h) * 0.7f
            val left = (w - size) / 2f
            val top = (h - size) / 2f
            cropRect = RectF(left, top, left + size, top + size)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragMode = getDragMode(x, y)
                lastTouchPoint.set(x, y)
                // Returning false when the touch misses the rect and its corners declines the
                // gesture, so its later events are not delivered here.
                return dragMode != DragMode.NONE
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragMode != DragMode.NONE) {
                    val dx = x - lastTouchPoint.x
                    val dy = y - lastTouchPoint.y
                    when (dragMode) {
                        DragMode.MOVE -> moveCropRect(dx, dy)
                        DragMode.TOP_LEFT -> resizeTopLeft(dx, dy)
                        DragMode.TOP_RIGHT -> resizeTopRight(dx, dy)
                        DragMode.BOTTOM_LEFT -> resizeBottomLeft(dx, dy)
                        DragMode.BOTTOM_RIGHT -> resizeBottomRight(dx, dy)
                        else -> {}
                    }
                    // Resetting the anchor every event keeps dx/dy incremental, so a part of a
                    // step cut off by clamping is not carried into the next one.
                    lastTouchPoint.set(x, y)
                    invalidate()
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragMode = DragMode.NONE
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 根据触摸点判断拖动模式
     */
    private fun getDragMode(x: Float, y: Float): DragMode {
        val rect = cropRect ?: return DragMode.NONE
        // A corner hit needs the touch within this integer half of the touch square on both axes.
        // Corners are checked before the interior, in the order TL, TR, BL, BR. A touch inside the
        // rect near a corner therefore resizes, and where a small rect makes zones overlap, the
        // earlier check wins.
        val half = cornerTouchAreaSize / 2

        // 优先检测四角区域
        if (abs(x - rect.left) <= half && abs(y - rect.top) <= half) return DragMode.TOP_LEFT
        if (abs(x - rect.right) <= half && abs(y - rect.top) <= half) return DragMode.TOP_RIGHT
        if (abs(x - rect.left) <= half && abs(y - rect.bottom) <= half) return DragMode.BOTTOM_LEFT
        if (abs(x - rect.right) <= half && abs(y - rect.bottom) <= half) return DragMode.BOTTOM_RIGHT

        // 在框内则整体移动
        if (rect.contains(x, y)) return DragMode.MOVE

        return DragMode.NONE
    }

    /**
     * 移动裁剪框（整体拖动，限定在View内，不可越出边界）
     */
    private fun moveCropRect(dx: Float, dy: Float) {
        cropRect?.let { rect ->
            val newLeft = rect.left + dx
            val newTop = rect.top + dy
            val newRight = rect.right + dx
            val newBottom = rect.bottom + dy

            // If the shifted rect stays fully inside the view, the step is applied unchanged.
            if (newLeft >= 0 && newRight <= width && newTop >= 0 && newBottom <= height) {
                rect.offset(dx, dy)
                return
            }

            // 限定移动范围：调整dx/dy使rect在View内
            var actualDx = dx
            var actualDy = dy
            // Only an axis that would leave the view is cut to reach that edge. E.g. left=10 with
            // dx=-30 gives actualDx=-10, so the rect stops at 0, while a valid dy still applies in
            // full.
            if (newLeft < 0) actualDx = -rect.left
            else if (newRight > width) actualDx = width - rect.right
            if (newTop < 0) actualDy = -rect.top
            else if (newBottom > height) actualDy = height - rect.bottom
            rect.offset(actualDx, actualDy)
        }
    }

    /**
     * 拖动左上角放大/缩小
     */
    private fun resizeTopLeft(dx: Float, dy: Float) {
        // Clamps run in order: keep at least minCropSize per side, then no larger than the view,
        // then edges at or inside 0. Axes change independently, so the initial 1:1 is not kept.
        // Example with minCropSize 150px: right=500, left=360, dx=+20 gives left 380, width 120,
        // so left becomes 350.
        cropRect?.let { rect ->
            var left = rect.left + dx
            var top = rect.top + dy

            if (rect.right - left < minCropSize) left = rect.right - minCropSize
            if (rect.bottom - top < minCropSize) top = rect.bottom - minCropSize

            if (rect.right - left > width) left = rect.right - width
            if (rect.bottom - top > height) top = rect.bottom - height

            left = max(0f, left)
            top = max(0f, top)

            rect.left = left
            rect.top = top
        }
    }

    /**
     * 拖动右上角放大/缩小
     */
    private fun resizeTopRight(dx: Float, dy: Float) {
        // Same clamp order as resizeTopLeft, but the right edge is capped at width instead of
        // floored at 0.
        cropRect?.let { rect ->
            var right = rect.right + dx
            var top = rect.top + dy

            if (right - rect.left < minCropSize) right = rect.left + minCropSize
            if (rect.bottom - top < minCropSize) top = rect.bottom - minCropSize

            if (right - rect.left > width) right = rect.left + width
            if (rect.bottom - top > height) top = rect.bottom - height

            right = min(width.toFloat(), right)
            top = max(0f, top)

            rect.right = right
            rect.top = top
        }
    }

    /**
     * 拖动左下角放大/缩小
     */
    private fun resizeBottomLeft(dx: Float, dy: Float) {
        cropRect?.let { rect ->
            var left = rect.left + dx
            var bottom = rect.bottom + dy

            if (rect.right - left < minCropSize) left = rect.right - minCropSize
            if (bottom - rect.top < minCropSize) bottom = rect.top + minCropSize

            if (rect.right - left > width) left = rect.right - width
            if (bottom - rect.top > height) bottom = rect.top + height

            left = max(0f, left)
            bottom = min(height.toFloat(), bottom)

            rect.left = left
            rect.bottom = bottom
        }
    }

    /**
     * 拖动右下角放大/缩小
     */
    private fun resizeBottomRight(dx: Float, dy: Float) {
        // Only right and bottom move, so the rect grows or shrinks about its fixed top-left
        // corner.
        cropRect?.let { rect ->
            var right = rect.right + dx
            var bottom = rect.bottom + dy

            if (right - rect.left < minCropSize) right = rect.left + minCropSize
            if (bottom - rect.top < minCropSize) bottom = rect.top + minCropSize

            if (right - rect.left > width) right = rect.left + width
            if (bottom - rect.top > height) bottom = rect.top + height

            right = min(width.toFloat(), right)
            bottom = min(height.toFloat(), bottom)

            rect.right = right
            rect.bottom = bottom
        }
    }

    // ===== 对外接口 =====

    /**
     * 获取当前裁剪框RectF的副本（相对于View的坐标）
     */
    fun getCropRect(): RectF = RectF(cropRect)

    /**
     * 设置裁剪框位置
     * @param cropRect 相对于View的RectF
     */
    fun setCropRect(cropRect: RectF?) {
        // The given object itself is kept, not a copy, so later drags modify it in place. Set
        // before the first layout, it keeps onSizeChanged from creating the centred default.
        this.cropRect = cropRect
        invalidate()
    }
}
