package com.brivetia.creatoragent.cards

import com.brivetia.log.VLog
import kotlinx.coroutines.flow.FlowCollector
import model.SubjectModel

/**
 * Collector that requests more items when a trigger value arrives.
 *
 * @property hasMore Indicates whether more items are available from upstream.
 * @property isLoading Flag describing whether another fetch is in-flight.
 * @property items Current items, used for guard clauses.
 * @property onLoadMore Callback used to request the next data page.
 */
class LoadMoreCollector(
    private val hasMore: Boolean,
    private val isLoading: Boolean,
    private val items: List<SubjectModel>,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    /**
     * Repeated true values are not deduplicated here, so each one may request another page.
     */
    override suspend fun emit(value: Boolean) {
        handleLoadMore(value)
    }

    private suspend fun handleLoadMore(shouldTrigger: Boolean) {
        // The flags and items are fixed at construction, so a new collector is needed when they
        // change; empty items never trigger, so the first page must load elsewhere.
        if (shouldTrigger && hasMore && !isLoading && items.isNotEmpty()) {
            VLog.d("SubjectGrid", "触发加载更多，当前数量: ${items.size}, hasMore: $hasMore")
            onLoadMore.invoke()
        }
    }
}
