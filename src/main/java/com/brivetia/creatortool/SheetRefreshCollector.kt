package com.brivetia.creatortool

import app.creator.bottomsheet.BottomSheetHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * BottomSheet 刷新收集器
 * 
 * 每收到一次事件，在视图附着时刷新 BottomSheet。
 *
 * @param fragment TxtVideoFragment 实例，用于访问 Behavior、ViewModel 和 Container
 */
class SheetRefreshCollector(private val fragment: TxtVideoFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        refreshBottomSheet(value)
    }

    /**
     * 刷新 BottomSheet
     * 
     * 调用 BottomSheetHelper 的 collapseAndHide。
     * 
     * @param unit 占位参数（Unit 类型）
     */
    private fun refreshBottomSheet(unit: Unit) {
        // Events may arrive after the view is destroyed, when binding is unavailable, so the
        // refresh is skipped then.
        if (fragment.isViewAttached()) {
            // This is the same collapse-and-hide used by the insets runnable, on the fragment's
            // current behavior and bottom container.
            BottomSheetHelper.collapseAndHide(
                fragment.scrollBehavior, fragment.sharedViewModel, fragment.binding.creatorToolBottomContainer)
        }
    }
}
