/*
 * Gives each grid item in a RecyclerView its share of a fixed gap. The share depends on the item's
 * column, which is its position modulo spanCount, so gaps between columns stay equal; includeEdge
 * also puts the gap on the outer borders.
 */
package com.brivetia.base.ui.weiget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Helper class for grid spacing
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position (NO_POSITION, -1, such as a view being removed) get no
        // offsets.
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val column = position % spanCount

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns get left/right 30/10, 20/20 and
            // 10/30, so each inner gap sums to 30 and both outer edges get 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0; inner gaps still sum to 30, the
            // outer edges get nothing, and only rows after the first get a top gap.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
