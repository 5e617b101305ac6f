/*
 * Turns a stream of touch events into a focus point and a scale factor and drives a ScaleListener
 * through a gesture's start, moves and end. onTouchEvent places the focus at the mean of the
 * pointers still down, or at a fixed anchor in double-tap (state 1) or stylus (state 2) mode, and
 * derives the span from mean absolute deviations around it. It calls onScale once the span passes
 * the slop, onScaleBegin on each later move, and onScaleEnd on up, cancel, down or a change in
 * pointers. getScaleFactor reads the current and previous spans that onTouchEvent stores. The init
 * block turns on double-tap and stylus modes according to the app's target SDK.
 */
package ui.gesture

import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Detects pinch-to-scale gestures, quick-scale (double-tap drag), and
 * optional stylus-scale gestures. Supply a [ScaleListener] to receive
 * callbacks when scaling begins, changes, and ends.
 */
class PinchScaleDetector(
    private val mContext: Context,
    private val mListener: ScaleListener,
    private val handler: Handler? = null
) {

    /**
     * Callback interface for scale gesture lifecycle events.
     */
    interface ScaleListener {
        /** Called on each move while scaling. Return true to take the current span as the new previous span. */
        fun onScaleBegin(detector: PinchScaleDetector): Boolean
        /** Called when a scale gesture starts. Return true to begin tracking it. */
        fun onScale(detector: PinchScaleDetector): Boolean
        /** Called when a scale gesture ends. */
        fun onScaleEnd(detector: PinchScaleDetector)
    }

    /**
     * Adapts optional lambdas to ScaleListener. With no begin callback, moves return false, so the
     * previous span stays fixed. With no scale callback, onScale returns true, so tracking starts.
     */
    class ScaleCallbacks(
        private val beginCallback: ((PinchScaleDetector) -> Boolean)? = null,
        private val scaleCallback: ((PinchScaleDetector) -> Boolean)? = null,
        private val endCallback: ((PinchScaleDetector) -> Unit)? = null
    ) : ScaleListener {
        override fun onScaleBegin(detector: PinchScaleDetector): Boolean {
            return beginCallback?.invoke(detector) ?: false
        }
        override fun onScaleEnd(detector: PinchScaleDetector) {
            endCallback?.invoke(detector)
        }
        override fun onScale(detector: PinchScaleDetector): Boolean {
            return scaleCallback?.invoke(detector) ?: true
        }
    }

    /**
     * The ratio of the current span to the previous span.
     * During a quick-scale gesture, a damped ratio derived from the span change is used instead.
     */
    fun getScaleFactor(): Float {
        return if (isQuickScaling) {
            val isVerticalDominant = verticalDominant
            // The value is only a sign. Example: the finger is above the anchor and the span goes
            // from 100 to 80, so the sign is 1 and the factor is 1 + |1 - 0.8| * 0.5 = 1.1.
            val scaleFactor = if (isVerticalDominant && currentSpan < previousSpan || !isVerticalDominant && currentSpan > previousSpan) 1 else -1
            val change = Math.abs(1 - currentSpan / previousSpan) * 0.5f
            // Any change computed from a previous span within the slop, including zero, is dropped
            // for a neutral 1.
            if (previousSpan <= quickSpanSlop) 1.0f
            else if (scaleFactor < 0) 1.0f - change
            else 1.0f + change
        } else {
            // Example: spans of 100 then 120 give 1.2. A zero previous span yields 1 instead of a
            // division.
            if (previousSpan > 0) currentSpan / previousSpan else 1.0f
        }
    }

    /** Whether an anchored (double-tap or stylus) scale gesture is active. */
    val isQuickScaling: Boolean
        get() = state != 0

    /**
     * Enable or disable double-tap quick scaling. Enabled by default when targeting SDK 19 or higher.
     *
     * @param enabled true to enable double-tap scaling
     */
    fun setDoubleTapEnabled(enabled: Boolean) {
        doubleTapEnabled = enabled
        // The detector is built once and kept. Disabling only clears the flag that onTouchEvent
        // checks before feeding it.
        if (enabled && gestureDetector == null) {
            gestureDetector = GestureDetector(
                mContext,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        startX = e.x
                        startY = e.y
                        // Anchors the quick-scale at the tap point; later spans are measured from
                        // startX and startY.
                        state = 1
                        return true
                    }
                },
                handler
            )
        }
    }

    /**
     * Process a touch event and feed it through scale detection.
     *
     * @param event The touch motion event
     * @return always true
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        eventTime = event.eventTime
        val action = event.actionMasked

        if (doubleTapEnabled) {
            // doubleTapEnabled becomes true only in setDoubleTapEnabled, which creates the
            // detector in the same call.
            gestureDetector!!.onTouchEvent(event)
        }

        val pointerCount = event.pointerCount
        val isStylus = event.buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY != 0
        // Stylus mode ends as soon as an event arrives without the stylus button held.
        val stylusUp = state == 2 && !isStylus
        val isEnded = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || stylusUp

        // A new down or an ended gesture clears any active gesture first. End events return right
        // away, so no span is computed for them.
        if (action == MotionEvent.ACTION_DOWN || isEnded) {
            if (inProgress) {
                mListener.onScaleEnd(this)
                inProgress = false
                startSpan = 0f
                state = 0
            } else if (isQuickScaling && isEnded) {
                inProgress = false
                startSpan = 0f
                state = 0
            }
            if (isEnded) return true
        }

        // Holding the stylus button with no other gesture active anchors a stylus scale at the
        // current position.
        if (!inProgress && stylusEnabled && !isQuickScaling && !isEnded && isStylus) {
            startX = event.x
            startY = event.y
            state = 2
            startSpan = 0f
        }

        // Pointer-up and stylus release count here too, because any change in the pointer set must
        // reset the span baseline.
        val isFirstOrPointerDown = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP ||
            action == MotionEvent.ACTION_POINTER_DOWN || stylusUp
        val isPointerUp = action == MotionEvent.ACTION_POINTER_UP
        val liftedPointerIndex = if (isPointerUp) event.actionIndex else -1
        // Example: with three pointers and one lifting, the focus and span average over the other
        // two.
        val validPointers = if (isPointerUp) pointerCount - 1 else pointerCount

        val focusX: Float
        val focusY: Float
        if (isQuickScaling) {
            focusX = startX
            focusY = startY
            // True when the pointer is above the anchor, since y grows downward.
            verticalDominant = event.y < focusY
        } else {
            var sumX = 0f
            var sumY = 0f
            for (i in 0 until pointerCount) {
                if (liftedPointerIndex == i) continue
                sumX += event.getX(i)
                sumY += event.getY(i)
            }
            focusY = sumY / validPointers
            focusX = sumX / validPointers
        }

        var sumDevX = 0f
        var sumDevY = 0f
        for (i in 0 until pointerCount) {
            if (liftedPointerIndex == i) continue
            sumDevX += Math.abs(event.getX(i) - focusX)
            sumDevY += Math.abs(event.getY(i) - focusY)
        }

        // Doubling makes the span match the pointer distance. Pointers at x 0 and 100 have their
        // focus at 50, deviations sum to 100, and 2 * 100 / 2 = 100.
        val avgDevX = 2 * sumDevX / validPointers
        val avgDevY = 2 * sumDevY / validPointers
        // In quick-scale mode only vertical travel counts; one pointer gives 2 * |y - startY|.
        val span = if (isQuickScaling) avgDevY else Math.hypot(avgDevX.toDouble(), avgDevY.toDouble()).toFloat()
        val previousInProgress = inProgress

        this.focusX = focusX
        this.focusY = focusY

        // Tracking ends when the span drops below the slop or the pointers change. startSpan takes
        // the current span so a restart needs fresh movement.
        if (!isQuickScaling && inProgress && (span < spanSlop || isFirstOrPointerDown)) {
            mListener.onScaleEnd(this)
            inProgress = false
            startSpan = span
        }

        // Resets current and previous spans together so a pointer change gives a factor of 1, not
        // a jump.
        if (isFirstOrPointerDown) {
            previousSpanY = avgDevY
            currentSpanX = avgDevX
            previousSpanX = avgDevX
            currentSpanY = avgDevY
            currentSpan = span
            previousSpan = span
            startSpan = span
        }

        val activeSpanSlop = if (isQuickScaling) quickSpanSlop else spanSlop
        // A start needs a span of at least the slop. It also needs either tracking just before
        // this event or a move of more than quickSpanSlop from startSpan. The listener's onScale
        // result decides whether tracking begins.
        if (!inProgress && span >= activeSpanSlop && (previousInProgress || Math.abs(span - startSpan) > quickSpanSlop)) {
            previousSpanX = avgDevX
            currentSpanX = avgDevX
            previousSpanY = avgDevY
            currentSpanY = avgDevY
            previousSpan = span
            currentSpan = span
            lastSpanTime = eventTime
            inProgress = mListener.onScale(this)
        }

        if (action == MotionEvent.ACTION_MOVE) {
            currentSpanX = avgDevX
            currentSpanY = avgDevY
            currentSpan = span
            // While tracking, a false return from onScaleBegin keeps the old previous span, so the
            // factor builds up across moves. When not tracking, the spans always advance.
            val shouldUpdate = if (inProgress) mListener.onScaleBegin(this) else true
            if (shouldUpdate) {
                previousSpanY = currentSpanY
                previousSpanX = currentSpanX
                previousSpan = currentSpan
                lastSpanTime = eventTime
            }
        }

        return true
    }

    var focusX: Float = 0f
        private set
    var focusY: Float = 0f
        private set

    private var currentSpan: Float = 0f
    private var eventTime: Long = 0
    /**
     * 0 is plain pinch, 1 is the double-tap anchor and 2 is the stylus anchor; isQuickScaling is
     * any nonzero value.
     */
    private var state: Int = 0
    private var currentSpanX: Float = 0f
    private var previousSpanX: Float = 0f
    private var currentSpanY: Float = 0f
    private var previousSpanY: Float = 0f
    private var startX: Float = 0f
    private var startY: Float = 0f
    private var verticalDominant: Boolean = false
    private var gestureDetector: GestureDetector? = null
    private var inProgress: Boolean = false
    private var doubleTapEnabled: Boolean = false
    private var lastSpanTime: Long = 0
    private var previousSpan: Float = 0f
    private var startSpan: Float = 0f
    /**
     * Twice the scaled touch slop, in pixels; spanSlop reuses the same value.
     */
    val quickSpanSlop: Int = ViewConfiguration.get(mContext).scaledTouchSlop * 2
    val spanSlop: Int = quickSpanSlop
    private var stylusEnabled: Boolean = false

    /**
     * This block must stay below the field declarations. Otherwise the gestureDetector = null
     * initializer would run after it and drop the detector it creates.
     */
    init {
        val targetSdk = mContext.applicationInfo.targetSdkVersion
        if (targetSdk > 18) {
            setDoubleTapEnabled(true)
        }
        if (targetSdk > 22) {
            stylusEnabled = true
        }
    }
}
