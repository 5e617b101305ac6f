/*
 * Flow collector that asks for the next page when a true value arrives and the list state allows
 * it.
 */
package com.brivetia.creatoragent.dialog

import com.brivetia.log.VLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到 true 且仍有更多数据、未在加载、列表非空时，触发加载更多回调。
 */
class LoadMoreCollector(
    private val hasMore: Boolean,
    private val isLoading: Boolean,
    private val subjects: List<Any>,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = handleLoadMore(value)

    private suspend fun handleLoadMore(loadMore: Boolean) {
        // The flags and list are fixed at construction, so each emission is checked against that
        // snapshot, not live state.
        if (!loadMore || !hasMore || isLoading || subjects.isEmpty()) return
        VLog.d("SubjectGrid", "触发加载更多，当前数量: ${subjects.size}, hasMore: $hasMore")
        onLoadMore()
    }
}
