/*
 * Each helper wraps the caller's listener in its own DebouncedClickListener, so taps that come
 * within intervalMillis of the last accepted one on that registration are dropped. Separate
 * registrations keep separate timers and never throttle each other.
 */
package app.click

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

fun <T : Any> BaseQuickAdapter<T, *>.setDebouncedOnItemChildClick(
    id: Int,
    intervalMillis: Long = 500L,
    block: BaseQuickAdapter.OnItemChildClickListener<T>
) = addOnItemChildClickListener(id, object : DebouncedClickListener<T>(intervalMillis) {
    // The adapter calls the child-click entry, which debounces and then lands here before the
    // caller's block runs.
    override fun onDebouncedClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        block.onItemClick(adapter, view, position)
    }
})

fun <T : Any> BaseQuickAdapter<T, *>.setDebouncedOnItemClick(
    intervalMillis: Long = 500L,
    block: BaseQuickAdapter.OnItemClickListener<T>
) = setOnItemClickListener(object : DebouncedClickListener<T>(intervalMillis) {
    override fun onDebouncedClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        block.onClick(adapter, view, position)
    }
})
