/*
 * Computes each cell's offsets from the span count and the cell's column. Each column gives up the
 * same total width, so cells stay equal in size while the gaps stay even. The Builder collects
 * pixel spacings, which default to 0, and the edge flag.
 */
package com.brivetia.base.ui.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even gaps between the cells of a grid (or a list, which is a grid of one column): [horizontal]
 * pixels between columns and [vertical] pixels between rows; on the outer edges too when
 * [includeEdge] is set.
 */
class GridItemDecoration private constructor(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // The column comes from the grid's span lookup or the staggered layout params. Any other
        // layout manager counts as one column at index 0.
        val (spanCount, column) = when (val lm = parent.layoutManager) {
            is GridLayoutManager -> lm.spanCount to lm.spanSizeLookup.getSpanIndex(position, lm.spanCount)
            is StaggeredGridLayoutManager ->
                lm.spanCount to ((view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0)
            else -> 1 to 0
        }
        if (includeEdge) {
            // Example with horizontal 30 and spanCount 3: columns get left/right of 30/10, 20/20
            // and 10/30. Each cell gives up 40, and each gap is 30.
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + 1) * horizontal / spanCount
            // The first spanCount adapter positions are treated as the first row and get the top
            // edge.
            outRect.top = if (position < spanCount) vertical else 0
            outRect.bottom = vertical
            return
        }
        // Same example without edges: left/right of 0/20, 10/10 and 20/0. Each cell gives up 20,
        // and the inner gaps stay 30.
        outRect.left = column * horizontal / spanCount
        outRect.right = horizontal - (column + 1) * horizontal / spanCount
        // Without edges, rows are separated only by the top offset of rows after the first, and no
        // bottom offset is set.
        outRect.top = if (position >= spanCount) vertical else 0
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var horizontal = 0
        private var vertical = 0
        private var includeEdge = false

        fun setHorizontalSpacing(px: Int) = apply { horizontal = px }

        fun setVerticalSpacing(px: Int) = apply { vertical = px }

        fun setIncludeEdge(include: Boolean) = apply { includeEdge = include }

        fun build() = GridItemDecoration(horizontal, vertical, includeEdge)
    }
}
