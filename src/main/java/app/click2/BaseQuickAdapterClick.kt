package app.click2

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Each call builds its own DebouncedClickListener, so the timing window belongs to this
 * registration and is not shared with other ids.
 */
fun BaseQuickAdapter<*, *>.setDebouncedOnItemChildClick(
    id: Int,
    intervalMillis: Long = 500L,
    block: BaseQuickAdapter.OnItemChildClickListener
) = addOnItemChildClickListener(id, object : DebouncedClickListener(intervalMillis) {
    override fun onDebouncedClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reached only for clicks the debounce accepted.
        block.`〇Ooo`(adapter, view, position)
    }
})

/**
 * The item-click timer is separate from any child-click timers.
 */
fun BaseQuickAdapter<*, *>.setDebouncedOnItemClick(
    intervalMillis: Long = 500L,
    block: BaseQuickAdapter.OnItemClickListener
) = setOnItemClickListener(object : DebouncedClickListener(intervalMillis) {
    override fun onDebouncedClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        block.`O8〇oO8〇88`(adapter, view, position)
    }
})
