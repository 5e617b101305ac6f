package dragselect

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.brivetia.R
import com.brivetia.assets.AssetsCreationFragment
import com.brivetia.assets.adapter.AssetsAdapter
import com.brivetia.model.TaskState
import com.brivetia.model.assets.AssetType
import com.brivetia.utils.ToastUtils

/**
 * Drag selection over the assets list: the same rules as a tap in select mode (only finished
 * creations and folders, at most 99 items), applied to every row the finger passes.
 */
internal class AssetsDragSelectReceiver(
    private val adapter: AssetsAdapter,
    private val fragment: AssetsCreationFragment
) : DragSelectReceiver {
    override fun getItemCount(): Int = adapter.itemCount

    override fun isSelected(index: Int): Boolean =
        adapter.getItem(index)?.let { adapter.selectedItems.contains(it) } ?: false

    override fun isIndexSelectable(index: Int): Boolean {
        val item = adapter.getItem(index) ?: return false
        return item.creationTaskInfo?.taskState == TaskState.SUCCESS || item.type == AssetType.FOLDER
    }

    override fun setSelected(index: Int, selected: Boolean) {
        val item = adapter.getItem(index) ?: return
        if (selected == adapter.selectedItems.contains(item)) return
        if (selected) {
            if (adapter.selectedItems.size >= 99) {
                ToastUtils.showShort(R.string.a_select_limit_tips)
                return
            }
            adapter.selectedItems.add(item)
        } else {
            adapter.selectedItems.remove(item)
        }
        adapter.notifyItemChanged(index, "")
        fragment.updateBottomMenu()
    }
}

/**
 * The served drag-select library reports no end of a drag. A drag ends when the finger lifts; the
 * list receives that lift itself while the drag listener holds the gesture, so [onStop] runs on
 * every lift or cancel over [recyclerView].
 */
internal fun DragSelectTouchListener.setOnDragSelectionStopListener(recyclerView: RecyclerView, onStop: () -> Unit) {
    recyclerView.setOnTouchListener { _, e ->
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) onStop()
        false
    }
}
