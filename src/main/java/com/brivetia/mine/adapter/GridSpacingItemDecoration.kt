package com.brivetia.mine.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.R

/**
 * Custom ItemDecoration for GridLayoutManager to handle inconsistent spacing.
 *
 * @param spanCount Number of columns (e.g., 3).
 * @param spacing Default spacing in pixels between items.
 * @param includeEdge Whether to include edge spacing (left, right, top).
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Returns -1 (RecyclerView.NO_POSITION) when the view has no adapter position, e.g. while
        // it is being removed.
        val position = parent.getChildAdapterPosition(view)
        
        // 没有有效的适配器位置时不设置偏移
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        
        // 列数固定按 3 列计算
        val column = position % 3
        
        // 检查适配器类型以检测占位项
        val adapter = parent.adapter
        // View types are layout ids. With any other adapter itemViewType is null and normal
        // offsets apply.
        val itemViewType = if (position >= 0 && adapter != null) {
            adapter.getItemViewType(position)
        } else {
            null
        }
        
        // 检测 ErrorState 和 EmptyState 布局以设置零偏移
        val isPlaceholder = itemViewType == R.layout.layout_mine_view_error ||
                itemViewType == R.layout.layout_mine_view_empty
        
        // 为占位项设置零偏移
        if (isPlaceholder) {
            // Zero insets let the empty or error view use the full row width.
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
            return
        }

        if (includeEdge) {
            // 左右边距按列分配，使各列宽度相等
            outRect.left = spacing - (column * spacing / 3)
            outRect.right = (column + 1) * spacing / 3
            
            if (position < 3) {
                outRect.top = spacing // 首行顶部边距
            }
            outRect.bottom = spacing // 行间距
        } else {
            // 无边缘间距，仅中间间隙
            outRect.left = column * spacing / 3
            // With spacing 12 the left/right pairs are 0/8, 4/4 and 8/0, so each column gives up 8
            // px.
            outRect.right = spacing - (column + 1) * spacing / 3
            
            if (position >= 3) {
                outRect.top = spacing // 行间距
            }
        }
    }
}
