/*
 * Adds a fixed bottom gap under the trailing items of a RecyclerView, converting the size from dp
 * to pixels once at construction. For each item, getItemOffsets resolves its adapter position and
 * the item count, then picks a rule by layout manager type. A vertical linear list pads only the
 * last item, a grid pads its whole last row, and a staggered grid pads the last spanCount
 * positions. Every other item, and any other layout manager, keeps a zero offset.
 */
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 自动适配三种布局的底部留白 ItemDecoration
 *
 * 支持：
 * 1. LinearLayoutManager（垂直方向）
 * 2. GridLayoutManager
 * 3. StaggeredGridLayoutManager
 *
 * 自动检测布局类型，为最后一行（或最后一个）item 的底部添加固定间距
 */
class BottomSpaceDecoration(
    context: Context,
    size: Int
) : RecyclerView.ItemDecoration() {

    // 底部留白像素值（根据屏幕密度转换）
    private val spacePx: Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            size.toFloat(),
            context.resources.displayMetrics
        ).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so a view only gets a bottom gap when one of the rules
        // below sets it.
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or has no adapter binding has no position, so it keeps no
        // offset.
        if (position == RecyclerView.NO_POSITION) return

        val itemCount = state.itemCount
        if (itemCount == 0) return

        val layoutManager = parent.layoutManager

        // 根据不同布局类型处理
        when (layoutManager) {

            is GridLayoutManager -> {
                // GridLayoutManager extends LinearLayoutManager, so this branch must come before
                // the linear one, or grids would pad only their final item.
                handleGridLayout(outRect, position, itemCount, layoutManager)
            }

            is LinearLayoutManager -> {
                handleLinearLayout(outRect, position, itemCount, layoutManager)
            }

            is StaggeredGridLayoutManager -> {
                handleStaggeredGrid(outRect, position, itemCount, layoutManager)
            }
        }
    }

    /**
     * 处理 GridLayoutManager
     *
     * 最后一行 item 添加 bottom 间距
     */
    private fun handleGridLayout(
        outRect: Rect,
        position: Int,
        itemCount: Int,
        layoutManager: GridLayoutManager
    ) {
        // The last row starts at the last index rounded down to a multiple of spanCount. For
        // example, 10 items in 3 spans give (9/3)*3 = 9, so only position 9 is padded, while 9
        // items give 6, so positions 6 to 8 are padded.
        val spanCount = layoutManager.spanCount

        // 最后一行的起始位置
        val lastRowStartIndex =
            ((itemCount - 1) / spanCount) * spanCount

        // 如果当前 item 属于最后一行
        if (position >= lastRowStartIndex) {
            outRect.bottom = spacePx
        }
    }

    /**
     * 处理 LinearLayoutManager
     *
     * 仅在垂直方向且最后一个 item 添加 bottom 间距
     */
    private fun handleLinearLayout(
        outRect: Rect,
        position: Int,
        itemCount: Int,
        layoutManager: LinearLayoutManager
    ) {
        // 只处理垂直方向
        if (layoutManager.orientation != RecyclerView.VERTICAL) return

        // 最后一个 item
        if (position == itemCount - 1) {
            outRect.bottom = spacePx
        }
    }

    /**
     * 处理 StaggeredGridLayoutManager
     *
     * 最后 spanCount 个 item 添加间距
     */
    private fun handleStaggeredGrid(
        outRect: Rect,
        position: Int,
        itemCount: Int,
        layoutManager: StaggeredGridLayoutManager
    ) {
        val spanCount = layoutManager.spanCount

        val lastVisibleItemPositions = IntArray(spanCount)

        // 获取每列最后一个可见 item
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)

        val lastRowThreshold =
            lastVisibleItemPositions.maxOrNull() ?: Int.MIN_VALUE

        /*
            这里简化一个判断：
            如果当前 item 属于最后一批 span item
            就添加 bottom 间距
        */
        if (position >= itemCount - spanCount) {
            // With 2 spans and 7 items, positions 5 and 6 get the gap, whichever columns they land
            // in.
            outRect.bottom = spacePx
        }
    }
}
