/*
 * Holds the subject panel's flags and item lists, each in its own Compose mutable state behind a
 * read-only getter. Only the matching update method changes a value, and composables that read a
 * getter recompose when that value changes. The panel starts visible and interactive, with every
 * other flag false and every list null. Each update method assigns its single value directly and
 * touches no other field. No method keeps flags consistent with each other or with the lists, such
 * as showEmpty against an empty displayItems, so callers must set related values together.
 */
package mention

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

/**
 * 主体面板状态管理类
 *
 * 封装面板所有状态变量和状态更新方法
 */
@Stable
class SubjectPanelState {

    companion object

    // 面板可见性（控制整体面板显示/隐藏）
    private val _panelVisible = mutableStateOf(true)
    val panelVisible: Boolean get() = _panelVisible.value

    // 面板是否处于可交互状态（用户可操作）
    private val _interactive = mutableStateOf(true)
    val interactive: Boolean get() = _interactive.value

    // 面板是否展开
    private val _expanded = mutableStateOf(false)
    val expanded: Boolean get() = _expanded.value

    // 是否处于空结果状态
    private val _showEmpty = mutableStateOf(false)
    val showEmpty: Boolean get() = _showEmpty.value

    // 是否处于选择状态
    private val _selecting = mutableStateOf(false)
    val selecting: Boolean get() = _selecting.value

    // 是否显示加载动画
    private val _showLoading = mutableStateOf(false)
    val showLoading: Boolean get() = _showLoading.value

    // 是否正在刷新
    private val _refreshing = mutableStateOf(false)
    val refreshing: Boolean get() = _refreshing.value

    // 面板展示的数据列表
    private val _displayItems = mutableStateOf<List<SubjectPreviewData>?>(null)
    /**
     * Null is stored as given and stays distinct from an empty list.
     */
    val displayItems: List<SubjectPreviewData>? get() = _displayItems.value

    // 待展示的数据列表
    private val _pendingItems = mutableStateOf<List<SubjectPreviewData>?>(null)
    val pendingItems: List<SubjectPreviewData>? get() = _pendingItems.value

    // 搜索结果数据列表
    private val _filteredItems = mutableStateOf<List<SubjectPreviewData>?>(null)
    val filteredItems: List<SubjectPreviewData>? get() = _filteredItems.value

    // 预览结果列表
    private val _searchResults = mutableStateOf<List<SubjectPreviewData>?>(null)
    val searchResults: List<SubjectPreviewData>? get() = _searchResults.value

    // 是否已关闭
    private val _dismissed = mutableStateOf(false)
    val dismissed: Boolean get() = _dismissed.value


    /**
     * Under the default equality policy of mutableStateOf, assigning a list equal to the current
     * one does not trigger recomposition.
     */
    fun updateDisplayItems(items: List<SubjectPreviewData>?) {
        _displayItems.value = items
    }

    fun updatePendingItems(items: List<SubjectPreviewData>?) {
        _pendingItems.value = items
    }

    fun updateShowLoading(show: Boolean) {
        _showLoading.value = show
    }

    fun updateSelecting(selecting: Boolean) {
        _selecting.value = selecting
    }

    fun updateRefreshing(refreshing: Boolean) {
        _refreshing.value = refreshing
    }

    fun updateInteractive(interactive: Boolean) {
        _interactive.value = interactive
    }

    fun updatePanelVisible(visible: Boolean) {
        _panelVisible.value = visible
    }

    fun updateExpanded(expanded: Boolean) {
        _expanded.value = expanded
    }

    fun updateFilteredItems(items: List<SubjectPreviewData>?) {
        _filteredItems.value = items
    }

    fun updateShowEmpty(showEmpty: Boolean) {
        _showEmpty.value = showEmpty
    }

    fun updateSearchResults(items: List<SubjectPreviewData>?) {
        _searchResults.value = items
    }

    /**
     * Nothing here resets panelVisible or other flags on dismissal, so callers must update those
     * themselves.
     */
    fun updateDismissed(dismissed: Boolean) {
        _dismissed.value = dismissed
    }
}
