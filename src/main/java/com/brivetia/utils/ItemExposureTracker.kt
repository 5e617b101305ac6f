/*
 * Tracks which RecyclerView positions are at least exposureThreshold percent visible, checking
 * once after construction and again on every scroll callback. checkItemExposure gets the visible
 * range from getVisiblePositions, measures each attached view with calculateExposurePercent, adds
 * newly exposed positions to exposedPositions and drops those that fall back below the threshold.
 * That set is the only state kept between checks; release detaches the listener and
 * resetExposureRecords empties the set so visible items count as new again.
 */
package com.brivetia.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 列表项曝光统计工具类
 * 支持RecyclerView（含LinearLayoutManager、GridLayoutManager、StaggeredGridLayoutManager）
 * 统计规则：item可见面积≥exposureThreshold（默认50%）时触发曝光，保证每个item曝光仅触发一次（直到重新滑出并重新滑入）
 */
class ItemExposureTracker(
    private val recyclerView: RecyclerView,
    private val exposureThreshold: Int = 50,
    listener: UtilsMarker
) : RecyclerView.OnScrollListener() {

    private var listener: UtilsMarker? = listener
    // 已曝光的item位置集合，避免重复触发
    private val exposedPositions = mutableSetOf<Int>()

    init {
        // Registering here means constructing the tracker is enough to start receiving onScrolled.
        recyclerView.addOnScrollListener(this)
        // 初始检查一次，避免首次进入页面未触发曝光
        recyclerView.post { checkItemExposure() }
    }

    /**
     * 计算当前ItemView的可见面积百分比
     */
    private fun calculateExposurePercent(view: View): Int {
        val rect = Rect()
        // 获取view在屏幕内的可见区域
        if (!view.getGlobalVisibleRect(rect)) {
            return 0
        }
        val visibleHeight = rect.height()
        val totalHeight = view.height
        // A view that has not been measured has height 0; returning 0 avoids dividing by it.
        if (totalHeight <= 0) return 0
        // Only height is compared, so horizontal clipping is ignored; for example 120 visible
        // pixels of a 200-pixel-tall view gives 60, which passes the default threshold of 50.
        return (visibleHeight * 100f / totalHeight).toInt()
    }

    /**
     * 检查所有可见item的曝光状态
     */
    private fun checkItemExposure() {
        val layoutManager = recyclerView.layoutManager ?: return
        val (firstVisible, lastVisible) = getVisiblePositions(layoutManager)
        // -1 comes from an empty list or from an unsupported layout manager, and in both cases
        // nothing is checked.
        if (firstVisible == -1 || lastVisible == -1 || firstVisible > lastVisible) return

        // 遍历所有可见item，判断是否满足曝光条件
        for (index in firstVisible..lastVisible) {
            // The adapter count is read on each pass; a missing adapter counts as zero, which
            // skips every index.
            if (index < 0 || index >= (recyclerView.adapter?.itemCount ?: 0)) continue
            val view = layoutManager.findViewByPosition(index) ?: continue
            val percent = calculateExposurePercent(view)
            // 满足曝光阈值且未曝光过，触发曝光
            if (percent >= exposureThreshold && !exposedPositions.contains(index)) {
                exposedPositions.add(index)
                // listener 由构造参数赋值
                listener!!
            }
            // item滑出后重置曝光状态，重新滑入可再次触发
            if (percent < exposureThreshold && exposedPositions.contains(index)) {
                exposedPositions.remove(index)
                listener!!
            }
        }
    }

    /**
     * 获取可见item的起始和结束位置（适配不同类型的LayoutManager）
     * @return Pair<首个可见item位置, 最后一个可见item位置>
     */
    private fun getVisiblePositions(layoutManager: RecyclerView.LayoutManager): Pair<Int, Int> {
        return when (layoutManager) {
            is LinearLayoutManager -> {
                Pair(
                    layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition()
                )
            }
            is GridLayoutManager -> {
                Pair(
                    layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition()
                )
            }
            is StaggeredGridLayoutManager -> {
                // Staggered layouts report one position per span; the smallest first and the
                // largest last cover all spans, and an empty array falls back to 0.
                val firstPositions = layoutManager.findFirstVisibleItemPositions(null)
                val lastPositions = layoutManager.findLastVisibleItemPositions(null)
                Pair(
                    firstPositions.minOrNull() ?: 0,
                    lastPositions.maxOrNull() ?: 0
                )
            }
            else -> Pair(-1, -1)
        }
    }

    // RecyclerView滚动监听回调
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Runs on every scroll step, so the whole visible range is measured again each time.
        checkItemExposure()
    }

    /**
     * 解绑监听，避免内存泄漏（页面销毁时调用）
     */
    fun release() {
        recyclerView.removeOnScrollListener(this)
        // Clearing the set drops the recorded state along with the listener.
        exposedPositions.clear()
    }

    /**
     * 重置曝光缓存（如需重新统计曝光，可调用此方法）
     */
    fun resetExposureRecords() {
        // The next check then counts every item at or above the threshold as newly exposed.
        exposedPositions.clear()
    }
}
