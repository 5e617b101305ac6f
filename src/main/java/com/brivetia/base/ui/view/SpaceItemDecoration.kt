package com.brivetia.base.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] px between the items of a linear list: after each item but the last, to the right
 * for [orientation] 0 (horizontal) and below for 1 (vertical).
 */
class SpaceItemDecoration(
    private val space: Int,
    private val orientation: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0 || position == state.itemCount - 1) return
        if (orientation == 0) outRect.right = space else outRect.bottom = space
    }
}
