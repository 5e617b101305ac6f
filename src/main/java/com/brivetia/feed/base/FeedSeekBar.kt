/*
 * A SeekBar that takes over its own touch handling so that dragging shifts progress relative to
 * the finger instead of jumping to the touch point. Touch down records an anchor and the current
 * progress. Moves that are more horizontal than vertical add progress in proportion to the
 * distance and the view width, and up or cancel ends the drag. The registered listener gets a
 * start call, each progress value, and a stop call with the final value. Three thumb and track
 * styles can be swapped in, and the default is applied at construction.
 */
package com.brivetia.feed.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.brivetia.feed.DrawableIds
import kotlin.math.abs

class FeedSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var onDragListener: SeekBarDragListener? = null
    private var isTrackingTouch = false
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    private var lastProgress = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handleTouchDown(event)
            }
            MotionEvent.ACTION_MOVE -> {
                handleTouchMove(event)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handleTouchUp()
            }
        }
        return true
    }

    private fun handleTouchDown(event: MotionEvent) {
        isTrackingTouch = true
        initialTouchX = event.x
        initialTouchY = event.y
        lastProgress = progress
        lastTouchDownTime = System.currentTimeMillis()
        onDragListener?.onStartDrag()
    }

    private var lastTouchDownTime = 0L
    private fun handleTouchMove(event: MotionEvent) {
        if (!isTrackingTouch) return

        if (isHorizontalScroll(event)) {
            // Stops the parent, such as a pager, from intercepting the rest of the gesture once a
            // horizontal drag is recognised.
            parent.requestDisallowInterceptTouchEvent(true)
            updateProgress(event)
        } else {
            // A vertical-dominant move re-anchors, so later horizontal movement is measured only
            // from this point.
            initialTouchX = event.x
            initialTouchY = event.y
        }
    }

    private fun handleTouchUp() {
        isTrackingTouch = false
        onDragListener?.onStopDrag(progress)
    }

    private fun isHorizontalScroll(event: MotionEvent): Boolean {
        val deltaX = abs(event.x - initialTouchX)
        val deltaY = abs(event.y - initialTouchY)
        return deltaX > deltaY
    }

    private fun calculateProgressDelta(deltaX: Float): Int {
        // Width 1000 px, max 100, deltaX 25 gives 2. Fractions truncate toward zero and are
        // carried over, because the anchor moves only by the distance that was applied.
        return (deltaX / width * max).toInt()
    }

    private fun updateProgress(event: MotionEvent) {
        val deltaX = event.x - initialTouchX
        val delta = calculateProgressDelta(deltaX)
        // Progress accumulates in lastProgress and is clamped to 0..max. Example: at 98 with max
        // 100, a delta of 5 gives 100.
        lastProgress = (lastProgress + delta).coerceIn(0, max)
        progress = lastProgress
        onDragListener?.onProgressChanged(progress)
        // Example: a delta of 2 at width 1000 and max 100 moves the anchor by 20 px.
        if (delta != 0) initialTouchX += delta.toFloat() * width / max
        initialTouchY = event.y
    }

    fun setOnSeekBarDragListener(listener: SeekBarDragListener) {
        onDragListener = listener
    }

    fun setDefaultThumb() {
        updateThumbAndBackground(
            DrawableIds.bg_seekbar_thumb1,
            DrawableIds.bg_seekbar_background1
        )
    }

    fun setDragThumb() {
        updateThumbAndBackground(
            DrawableIds.bg_seekbar_thumb3,
            DrawableIds.bg_seekbar_background3
        )
    }

    fun setStopThumb() {
        updateThumbAndBackground(
            DrawableIds.bg_seekbar_thumb2,
            DrawableIds.bg_seekbar_background2
        )
    }

    /**
     * Both drawables are reloaded on every style change, replacing the current thumb and progress
     * drawable.
     */
    private fun updateThumbAndBackground(thumbRes: Int, backgroundRes: Int) {
        thumb = ContextCompat.getDrawable(context, thumbRes)
        progressDrawable = ContextCompat.getDrawable(context, backgroundRes)
    }

    init {
        setDefaultThumb()
    }
}
