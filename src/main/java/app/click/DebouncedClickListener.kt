/*
 * Throttles adapter item and child clicks by storing the time of the last accepted click and
 * forwarding only later clicks to onDebouncedClick. Both entry points share one timestamp.
 */
package app.click

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

abstract class DebouncedClickListener<T : Any>(val intervalMillis: Long) :
    BaseQuickAdapter.OnItemClickListener<T>, BaseQuickAdapter.OnItemChildClickListener<T> {
    /**
     * Starting at zero lets the first click through, because its delta is far above any normal
     * interval.
     */
    var lastClickTime = 0L

    // Drops clicks that come within intervalMillis of the last accepted one;
    // a negative delta (clock set back) lets the click through.
    override fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        val delta = (currentTimeMillis - lastClickTime)
        // With intervalMillis 500 and the last click accepted at 1000, a click at 1300 gives delta
        // 300 and is dropped, while one at 1500 gives delta 500 and passes.
        if (delta in 0..<intervalMillis) return
        lastClickTime = currentTimeMillis
        onDebouncedClick(adapter, view, position)
    }

    /**
     * Called only for accepted clicks, after lastClickTime has been updated.
     */
    abstract fun onDebouncedClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int)

    /**
     * Child-click entry point, with the same check and update as onClick.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        val delta = (currentTimeMillis - lastClickTime)
        if (delta in 0..<intervalMillis) return
        lastClickTime = currentTimeMillis
        onDebouncedClick(adapter, view, position)
    }

}
