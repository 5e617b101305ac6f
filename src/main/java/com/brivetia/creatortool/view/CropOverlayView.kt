/*
 * Shows a crop frame over an image: the whole view is dimmed by a mask, the crop rectangle is
 * cleared out of the mask, and a border plus four corner marks are drawn around it. Touches are
 * sorted on ACTION_DOWN into moving the frame or dragging one corner, and each ACTION_MOVE applies
 * only the delta since the previous event. All edits go through cropRect, which is clamped to
 * imageRect or, while that is null, to the view's own size. onSizeChanged places a default frame
 * only until setImageRect supplies bounds, and after that view resizes leave the frame alone.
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

import com.brivetia.utils.AppContextHolder
import com.brivetia.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CropOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "CropOverlayView"
    }

    // 画笔
    private val overlayPaint: Paint
    /**
     * Border stroke is 2dp truncated to whole pixels.
     */
    private val borderPaint: Paint
    private val cornerPaint: Paint
    
    // 尺寸常量
    private val cornerSize: Int
    /**
     * Full side of the square hit zone around each corner; getDragMode uses half of it on each
     * side of the corner point.
     */
    private val cornerTouchAreaSize: Int
    /**
     * Smallest width and height the resize methods allow, in whole pixels.
     */
    private val minCropSize: Float
    
    // 拖动状态
    enum class DragMode { NONE, MOVE, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; ACTION_MOVE only acts while it
     * is not NONE.
     */
    private var dragMode = DragMode.NONE
    /**
     * Position of the previous event, so each move applies an incremental delta rather than the
     * offset from the first touch.
     */
    private val lastTouchPoint = PointF()
    
    // 裁剪框矩形与图片边界（图片边界为null时，以视图尺寸为边界）
    private var cropRect = RectF()
    /**
     * Stored as the object passed to setImageRect, not a copy; null means the view's width and
     * height are the bounds.
     */
    private var imageRect: RectF? = null
    

    init {
        // 初始化画笔
        overlayPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.c_crop_mask)
            style = Paint.Style.FILL
        }

        borderPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.trans50)
            style = Paint.Style.STROKE
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                AppContextHolder.getApplication().resources.displayMetrics
            ).toInt().toFloat()
        }
        
        cornerPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                AppContextHolder.getApplication().resources.displayMetrics
            ).toInt().toFloat()
        }
        
        // 初始化尺寸
        cornerSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            AppContextHolder.getApplication().resources.displayMetrics
        ).toInt()
        
        cornerTouchAreaSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            60f,
            AppContextHolder.getApplication().resources.displayMetrics
        ).toInt()
        
        minCropSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50f,
            AppContextHolder.getApplication().resources.displayMetrics
        ).toInt().toFloat()
        
        // 可点击
        isClickable = true
        
        // 启用硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }
    
    override fun onDraw(canvas: Canvas) {
        // The mask must be drawn before the frame, because the clear step would otherwise erase
        // the border where it overlaps the hole.
        super.onDraw(canvas)
        
        // 绘制半透明遮罩
        drawOverlay(canvas)
        
        // 绘制裁剪框
        drawCropFrame(canvas)
    }

    // 未设置图片边界时，按视图尺寸初始化默认裁剪框
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        
        // Example: w=1000 and h=600 give a side of 420, so the frame becomes (290, 90, 710, 510).
        if (imageRect == null) {
            // 默认裁剪框在中心，边长为视图短边的 70%
            val cropWidth = min(w, h) * 0.7f
            val left = (w - cropWidth) / 2
            val top = (h - cropWidth) / 2
            cropRect.set(left, top, left + cropWidth, top + cropWidth)
        }
    }
    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y
        
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragMode = getDragMode(touchX, touchY)
                lastTouchPoint.set(touchX, touchY)
                // Returning false for a touch outside the frame and corners means the view does
                // not claim the gesture, so no move events follow for it.
                return dragMode != DragMode.NONE
            }
            
            MotionEvent.ACTION_MOVE -> {
                if (dragMode != DragMode.NONE) {
                    val dx = touchX - lastTouchPoint.x
                    val dy = touchY - lastTouchPoint.y
                    
                    when (dragMode) {
                        DragMode.MOVE -> moveCropRect(dx, dy)
                        DragMode.TOP_LEFT -> resizeTopLeft(dx, dy)
                        DragMode.TOP_RIGHT -> resizeTopRight(dx, dy)
                        DragMode.BOTTOM_LEFT -> resizeBottomLeft(dx, dy)
                        DragMode.BOTTOM_RIGHT -> resizeBottomRight(dx, dy)
                        DragMode.NONE -> {}
                    }
                    
                    // This is updated even when moveCropRect rejects the step, so a rejected delta
                    // is dropped and not carried forward.
                    lastTouchPoint.set(touchX, touchY)
                    invalidate()
                    return true
                }
            }
            
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragMode = DragMode.NONE
            }
        }
        
        // Also reached for ACTION_MOVE while dragMode is NONE, leaving those events to the default
        // handling.
        return super.onTouchEvent(event)
    }
    
    /**
     * 绘制半透明遮罩
     */
    private fun drawOverlay(canvas: Canvas) {
        // 绘制整个区域的遮罩
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        
        // 在裁剪框区域"挖空"
        val save = canvas.save()
        // The clip limits the CLEAR below to the crop rectangle, and restoreToCount in finally
        // removes the clip even if drawing throws.
        canvas.clipRect(cropRect)
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        } finally {
            canvas.restoreToCount(save)
        }
    }
    
    /**
     * 绘制裁剪框边框和角标
     */
    private fun drawCropFrame(canvas: Canvas) {
        // 边框
        canvas.drawRect(cropRect, borderPaint)
        
        // 四个角
        drawCorners(canvas)
    }
    
    /**
     * 绘制四个角的标记
     */
    private fun drawCorners(canvas: Canvas) {
        // Each horizontal arm starts or ends half a stroke beyond the corner point, so it covers
        // the end of the thick vertical arm and the corner has no notch.
        val halfStroke = cornerPaint.strokeWidth / 2
        
        // 左上角
        canvas.drawLine(cropRect.left - halfStroke, cropRect.top, cropRect.left + cornerSize, cropRect.top, cornerPaint)
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.top + cornerSize, cornerPaint)
        
        // 右上角
        canvas.drawLine(cropRect.right - cornerSize, cropRect.top, cropRect.right + halfStroke, cropRect.top, cornerPaint)
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.top + cornerSize, cornerPaint)
        
        // 左下角
        canvas.drawLine(cropRect.left, cropRect.bottom - cornerSize, cropRect.left, cropRect.bottom, cornerPaint)
        canvas.drawLine(cropRect.left - halfStroke, cropRect.bottom, cropRect.left + cornerSize, cropRect.bottom, cornerPaint)
        
        // 右下角
        canvas.drawLine(cropRect.right - cornerSize, cropRect.bottom, cropRect.right + halfStroke, cropRect.bottom, cornerPaint)
        canvas.drawLine(cropRect.right, cropRect.bottom - cornerSize, cropRect.right, cropRect.bottom, cornerPaint)
    }
    
    /**
     * 获取触摸点对应的拖动模式
     */
    private fun getDragMode(x: Float, y: Float): DragMode {
        // Integer division. For example, a 180px zone gives 90px on each side of the corner point.
        val halfCornerTouch = cornerTouchAreaSize / 2
        
        // Corners are tested before the interior, so a touch near a corner resizes even when it is
        // inside the frame. If the frame is small enough for zones to overlap, the earlier branch
        // wins, in the order top-left, top-right, bottom-left, bottom-right.
        return when {
            // 左上角
            abs(x - cropRect.left) <= halfCornerTouch && abs(y - cropRect.top) <= halfCornerTouch -> DragMode.TOP_LEFT
            // 右上角
            abs(x - cropRect.right) <= halfCornerTouch && abs(y - cropRect.top) <= halfCornerTouch -> DragMode.TOP_RIGHT
            // 左下角
            abs(x - cropRect.left) <= halfCornerTouch && abs(y - cropRect.bottom) <= halfCornerTouch -> DragMode.BOTTOM_LEFT
            // 右下角
            abs(x - cropRect.right) <= halfCornerTouch && abs(y - cropRect.bottom) <= halfCornerTouch -> DragMode.BOTTOM_RIGHT
            // 裁剪框内部（移动模式）
            cropRect.contains(x, y) -> DragMode.MOVE
            else -> DragMode.NONE
        }
    }
    
    /**
     * 移动裁剪框（带边界检查）
     */
    private fun moveCropRect(dx: Float, dy: Float) {
        val newLeft = cropRect.left + dx
        val newTop = cropRect.top + dy
        val newRight = cropRect.right + dx
        val newBottom = cropRect.bottom + dy
        
        // 边界检查 - 裁剪框不能超出图片边界
        val boundLeft = imageRect?.left ?: 0f
        val boundTop = imageRect?.top ?: 0f
        val boundRight = imageRect?.right ?: width.toFloat()
        val boundBottom = imageRect?.bottom ?: height.toFloat()
        
        // The step is applied only if all four edges stay inside the bounds; otherwise the whole
        // step is skipped, so the frame does not slide along an edge it touches.
        if (newLeft >= boundLeft && newRight <= boundRight &&
            newTop >= boundTop && newBottom <= boundBottom) {
            cropRect.offset(dx, dy)
        }
    }
    
    /**
     * 调整左上角
     */
    private fun resizeTopLeft(dx: Float, dy: Float) {
        val boundRight = imageRect?.right ?: width.toFloat()
        val boundBottom = imageRect?.bottom ?: height.toFloat()

        var newLeft = cropRect.left + dx
        var newTop = cropRect.top + dy
        
        // 确保最小尺寸
        if (cropRect.right - newLeft < minCropSize) newLeft = cropRect.right - minCropSize
        if (cropRect.bottom - newTop < minCropSize) newTop = cropRect.bottom - minCropSize
        
        // 宽高不超过边界的右、下坐标值
        if (cropRect.right - newLeft > boundRight) newLeft = cropRect.right - boundRight
        if (cropRect.bottom - newTop > boundBottom) newTop = cropRect.bottom - boundBottom
        
        // 边界检查
        cropRect.left = max(imageRect?.left ?: 0f, newLeft)
        cropRect.top = max(imageRect?.top ?: 0f, newTop)
    }
    
    /**
     * 调整右上角
     */
    private fun resizeTopRight(dx: Float, dy: Float) {
        val boundRight = imageRect?.right ?: width.toFloat()
        val boundBottom = imageRect?.bottom ?: height.toFloat()

        var newRight = cropRect.right + dx
        var newTop = cropRect.top + dy
        
        // 确保最小尺寸
        if (newRight - cropRect.left < minCropSize) newRight = cropRect.left + minCropSize
        if (cropRect.bottom - newTop < minCropSize) newTop = cropRect.bottom - minCropSize
        
        // 宽高不超过边界的右、下坐标值
        if (newRight - cropRect.left > boundRight) newRight = cropRect.left + boundRight
        if (cropRect.bottom - newTop > boundBottom) newTop = cropRect.bottom - boundBottom
        
        // 边界检查
        cropRect.right = min(imageRect?.right ?: width.toFloat(), newRight)
        cropRect.top = max(imageRect?.top ?: 0f, newTop)
    }
    
    /**
     * 调整左下角
     */
    private fun resizeBottomLeft(dx: Float, dy: Float) {
        val boundRight = imageRect?.right ?: width.toFloat()
        val boundBottom = imageRect?.bottom ?: height.toFloat()

        var newLeft = cropRect.left + dx
        var newBottom = cropRect.bottom + dy
        
        // 确保最小尺寸
        if (cropRect.right - newLeft < minCropSize) newLeft = cropRect.right - minCropSize
        if (newBottom - cropRect.top < minCropSize) newBottom = cropRect.top + minCropSize
        
        // 宽高不超过边界的右、下坐标值
        if (cropRect.right - newLeft > boundRight) newLeft = cropRect.right - boundRight
        if (newBottom - cropRect.top > boundBottom) newBottom = cropRect.top + boundBottom
        
        // 边界检查
        cropRect.left = max(imageRect?.left ?: 0f, newLeft)
        // The left edge is floored at the left bound and the bottom edge is capped at the bottom
        // bound.
        cropRect.bottom = min(imageRect?.bottom ?: height.toFloat(), newBottom)
    }
    
    /**
     * 调整右下角
     */
    private fun resizeBottomRight(dx: Float, dy: Float) {
        val boundRight = imageRect?.right ?: width.toFloat()
        val boundBottom = imageRect?.bottom ?: height.toFloat()

        var newRight = cropRect.right + dx
        var newBottom = cropRect.bottom + dy
        
        // 确保最小尺寸
        if (newRight - cropRect.left < minCropSize) newRight = cropRect.left + minCropSize
        if (newBottom - cropRect.top < minCropSize) newBottom = cropRect.top + minCropSize
        
        // 宽高不超过边界的右、下坐标值
        if (newBottom - cropRect.top > boundBottom) newBottom = cropRect.top + boundBottom
        if (newRight - cropRect.left > boundRight) newRight = cropRect.left + boundRight
        
        // 边界检查
        cropRect.right = min(boundRight, newRight)
        cropRect.bottom = min(boundBottom, newBottom)
    }
    
    /**
     * 获取裁剪框（相对于视图的坐标）
     */
    fun getCropRect(): RectF {
        // Returns a copy, so callers cannot change the frame without going through this view.
        return RectF(cropRect)
    }
    
    /**
     * 获取图片边界
     */
    fun getImageRect(): RectF? {
        // Returns a copy, or null while no bounds have been set.
        return imageRect?.let { RectF(it) }
    }
    
    /**
     * 设置图片边界，设置后，将刷新裁剪框尺寸
     * @param imageRect 图片边界
     * @param cropRect 裁剪框
     */
    fun setImageRect(imageRect: RectF?, cropRect: RectF?) {
        // A null image rectangle is ignored and leaves the current bounds and frame unchanged.
        if (imageRect == null) {
            return
        }

        this.imageRect = imageRect
        // 未传入裁剪框时，裁剪框与图片边界一致
        if (cropRect == null) {
            this.cropRect.set(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom)
        } else {
            // The given frame is copied as is; it is not clamped to imageRect here, and only later
            // drags apply the bounds.
            this.cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom)
        }

        invalidate()
    }
}
