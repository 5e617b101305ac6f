package com.brivetia.creatortool

import kotlinx.coroutines.flow.FlowCollector

/**
 * 状态清除收集器
 * 
 * 收到状态值 2 时清除 ViewModel 的状态。
 *
 * @param fragment TxtVideoFragment 实例，用于访问 ViewModel
 */
class StateClearCollector(private val fragment: TxtVideoFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handleStateChange(value)
    }

    /**
     * 处理状态变化
     * 
     * 状态值为 2 时，调用 ViewModel 的 clearState 清除状态。
     * 
     * @param state 状态值
     */
    private fun handleStateChange(state: Int) {
        // Every emission of 2 clears again, repeated ones included. All other values are ignored.
        if (2 == state) {
            fragment.vm.clearState()
        }
    }
}
