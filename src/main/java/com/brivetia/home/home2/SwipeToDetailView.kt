/*
 * Lets the user drag left past the end of a RecyclerView (child 0) to slide the whole row and
 * reveal a detail panel (child 1). dispatchTouchEvent records the drag direction, and the
 * RecyclerView's scroll listener uses it to arm detailReady when the last item is fully shown.
 * Once armed, onInterceptTouchEvent takes the move events. onTouchEvent then scrolls the row,
 * clamped between 0 and the panel's width. On release the row animates back, and onAction fires if
 * the offset reached scrollLimit.
 */
package com.brivetia.home.home2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.OverScroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.VoidCallback
import com.brivetia.log.VLog
import kotlin.math.abs

class SwipeToDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var scroller: OverScroller
    private var lastX: Float = 0f
    private var contentEndMargin: Int = 0
    /**
     * This is the release threshold in pixels. onLayout overwrites it with contentEndMargin
     * whenever detailView is set.
     */
    var scrollLimit: Int = 0
    var detailView: FrameLayout? = null
    var opened: Boolean = false
    private var swipingLeft = false

    var onAction: VoidCallback<Unit>? = null

    private var recyclerView: RecyclerView? = null
    /**
     * Set by the scroll listener and cleared on release or cancel. While it is false, move events
     * are never intercepted.
     */
    private var detailReady: Boolean = false

    private var expandAnimation: RotateAnimation = RotateAnimation(
        0f, -180f, RotateAnimation.RELATIVE_TO_SELF,
        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 300
        fillAfter = true // 保持动画结束后的状态
    }

    private var collapseAnimation: RotateAnimation = RotateAnimation(
        -180f, 0f, RotateAnimation.RELATIVE_TO_SELF,
        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 300
        fillAfter = true // 保持动画结束后的状态
    }

    private val touchSlop: Int

    init {
        orientation = HORIZONTAL
        scroller = OverScroller(context)
        scheduleInitView()

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var intercept = false
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Each gesture starts with the parent barred from intercepting, so the parent
                // cannot take the first moves before the direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)

                // A move counts as horizontal only when horizontal travel passes the slop and
                // exceeds vertical travel. For example, dx 12 and dy 5 with a slop of 8 is
                // horizontal.
                if (dx > touchSlop && dx > dy) {
                    // 如果是横向滑动，禁止父View拦截事件
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // 如果是纵向滑动，允许父View拦截事件
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                // Down events are never intercepted, so the RecyclerView gets the gesture first
                // and can arm detailReady.
                intercept = detailReady
            }
        }
        VLog.e("onInterceptTouchEvent: ${ev?.action}")
        return intercept
    }

    var startX = 0f
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                startX = ev.x
            }

            MotionEvent.ACTION_MOVE -> {
                // This runs before interception and child dispatch, so the scroll listener sees
                // the direction relative to the touch-down point.
                swipingLeft = (startX - ev.x) > 0
            }
        }
        VLog.e("dispatchTouchEvent: ${ev?.action}")
        return super.dispatchTouchEvent(ev)
    }


    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action
        VLog.e("onInterceptTouchEvent: ${ev?.action}")
        when {
            action == MotionEvent.ACTION_MOVE && ev != null -> {
                val dx = lastX - ev.x
                if (dx > 0) { // 向左滑
                    // Clamps at contentEndMargin. For example, with a margin of 96, scrollX 90 and
                    // dx 20, the row jumps to 96 and lastX is not advanced.
                    if (dx >= contentEndMargin || scrollX + dx >= contentEndMargin) {
                        scrollTo(contentEndMargin, 0)
                        return super.onTouchEvent(ev)
                    }
                } else if (dx < 0) { // 往右滑
                    if (scrollX + dx <= 0) {
                        scrollTo(0, 0)
                        return super.onTouchEvent(ev)
                    }
                }
                updateOpenState(scrollX.toFloat() + dx)
                scrollBy(dx.toInt(), 0)
                lastX = ev.x
            }

            ev != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) -> {
                // startScroll only records the animation, and scrollX stays unchanged until
                // computeScroll runs. The threshold check below therefore still sees the released
                // offset.
                animateBack()
                detailReady = false
                val dx = lastX - ev.x // 間距

                // For example, with scrollLimit 96, releasing at scrollX 96 fires onAction, while
                // releasing at scrollX 60 only animates back.
                if (dx + scrollX >= scrollLimit) {
                    onAction?.invoke()
                }

            }
        }
        return super.onTouchEvent(ev)
    }

    private fun animateBack() {
        scroller.forceFinished(true)
        scroller.startScroll(scrollX, 0, -scrollX, 0, 300)
        invalidate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        detailView?.let {
            // The panel's width plus its start and end margins is the furthest the row can scroll.
            // For example, 80 + 8 + 8 gives 96.
            contentEndMargin =
                it.measuredWidth + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                        ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
            scrollLimit = contentEndMargin
        }
        super.onLayout(changed, l, t, r, b)
    }

    private fun updateOpenState(scrollX: Float) {
        when {
            scrollX >= scrollLimit -> if (!opened) {
                opened = true
            }

            else -> if (opened) {
                opened = false
            }
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Passing 0 marks the view closed on every animation frame while scrollLimit is
            // positive.
            updateOpenState(0f)
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    private fun scheduleInitView() {
        // Posted so that getChildAt runs after the children have been added.
        post { init(this) }
    }


    companion object {

        /**
         * Child 0 must be a RecyclerView with a LinearLayoutManager, and child 1 must be a
         * FrameLayout. Any other type makes a cast throw.
         */
        fun init(swipeToDetailView: SwipeToDetailView) {
            swipeToDetailView.apply {
                recyclerView = getChildAt(0) as RecyclerView
                recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        val manager = recyclerView.layoutManager as LinearLayoutManager?
                        val lastItemPosition = manager?.findLastCompletelyVisibleItemPosition()
                        val totalCount = manager?.itemCount
                        // Dragging left while the last item is fully shown arms the detail swipe
                        if (swipingLeft && newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                            lastItemPosition == ((totalCount ?: 0) - 1)
                        ) {
                            detailReady = true
                        }
                    }
                })
                detailView = getChildAt(1) as FrameLayout
            }
        }
    }

}
