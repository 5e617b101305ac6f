package com.brivetia.creatortool

import com.brivetia.utils.extension.viewLifecycleOwnerMain
import kotlinx.coroutines.flow.FlowCollector

/**
 * 滚动重置收集器
 * 
 * 收到状态值 6 或 4 时，将滚动位置重置到顶部。
 *
 * @param fragment TxtVideoFragment 实例，用于访问视图
 */
class ScrollResetCollector(private val fragment: TxtVideoFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        launchScrollReset(value)
    }

    /**
     * 启动滚动重置
     * 
     * 在 Fragment 上启动协程，视图附着且状态为 6 或 4 时滚动到顶部。
     * 
     * @param state 状态值
     */
    private fun launchScrollReset(state: Int) {
        fragment.viewLifecycleOwnerMain {
            // The attach check sits inside the launched block because the view may be gone by the
            // time it runs.
            if (fragment.isViewAttached()) {
                // Any state other than 6 or 4 leaves the scroll position as it is.
                if (6 == state || 4 == state) {
                    fragment.binding.scroll.scrollTo(0, 0)
                }
            }
        }
    }
}
