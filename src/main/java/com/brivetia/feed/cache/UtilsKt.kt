/*
 * Turns a RecyclerView's visible area into a range of adapter positions to preload.
 * addPreLoadListener registers a scroll listener that calls checkPreLoad each time scrolling comes
 * to rest. checkPreLoad reads the first and last visible positions from the layout manager. It
 * passes them to the callback as a start and an end bound that lies one past the last visible
 * position.
 */
package com.brivetia.feed.cache

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.brivetia.log.VLog

fun checkPreLoad(recyclerView: RecyclerView, onPreLoad: (Int, Int) -> Unit) {
    val layoutManager = recyclerView.layoutManager
    if (layoutManager != null) {
        var firstVisibleItemPosition = 0
        var lastVisibleItemPosition = 0
        // StaggeredGridLayoutManager is tested first because it is not a LinearLayoutManager.
        // GridLayoutManager extends LinearLayoutManager, so the cast in the second branch holds
        // for both.
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val staggeredGridLayoutManager = layoutManager
                val spanCount = staggeredGridLayoutManager.spanCount
                val firstPositions = IntArray(spanCount)
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions)
                val lastPositions = IntArray(spanCount)
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions)
                // Each span reports its own first and last item, so the smallest first and the
                // largest last cover every span. For example, firsts [4,5] and lasts [7,6] give 4
                // and 7.
                firstVisibleItemPosition = firstPositions.minOrNull() ?: 0
                lastVisibleItemPosition = lastPositions.maxOrNull() ?: 0
            }

            is GridLayoutManager, is LinearLayoutManager -> {
                val linearLayout = layoutManager as LinearLayoutManager
                firstVisibleItemPosition = linearLayout.findFirstVisibleItemPosition()
                lastVisibleItemPosition = linearLayout.findLastVisibleItemPosition()
            }

            else -> {
                VLog.w("RecyclerViewUtils", "Unsupported LayoutManager type: ${layoutManager.javaClass.simpleName}")
                return
            }
        }

        // RecyclerView.NO_POSITION on either end means no usable visible range, so nothing is
        // reported.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            // Only a range of at least two visible items reaches the callback; when first equals
            // last, the call is skipped.
            if (lastVisibleItemPosition > firstVisibleItemPosition) {
                // 计算预加载范围（包括第一个和最后一个）
                val preloadStart = firstVisibleItemPosition
                // The end is exclusive. For example, visible positions 3 to 8 produce onPreLoad(3,
                // 9).
                val preloadEnd = lastVisibleItemPosition + 1
                onPreLoad.invoke(preloadStart, preloadEnd)
            }
        }
    }
}

fun addPreLoadListener(
    rvInspirationList: RecyclerView,
    onPreLoad: (Int, Int) -> Unit
) {
    rvInspirationList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Checking only at SCROLL_STATE_IDLE runs the range calculation once per scroll stop
            // rather than on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkPreLoad(rvInspirationList, onPreLoad)
            }
        }
    })
}
