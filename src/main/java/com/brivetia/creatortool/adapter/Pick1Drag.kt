/*
 * A drag-and-swipe callback that allows movement only for rows supplied by PickImg1Adapter inside
 * a ConcatAdapter. Every other row, and every row under a different adapter type, gets zero flags.
 */
package com.brivetia.creatortool.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe

class Pick1Drag:QuickDragAndSwipe() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        if(recyclerView.adapter is ConcatAdapter) {
            // Maps the absolute position to the wrapped adapter that owns the row. The first
            // element of the pair is that adapter.
            val adapterPair=(recyclerView.adapter as ConcatAdapter).getWrappedAdapterAndPosition(viewHolder.absoluteAdapterPosition)
            return if(adapterPair.first is PickImg1Adapter){
                super.getMovementFlags(recyclerView, viewHolder)
            } else {
                ItemTouchHelper.Callback.makeMovementFlags(0,0)
            }
        }
        // If the RecyclerView's adapter is not a ConcatAdapter, neither drag nor swipe is allowed.
        return ItemTouchHelper.Callback.makeMovementFlags(0,0)
    }
}
