/*
 * Suspending action that animates a pager to one fixed page; the passed scope is not used.
 */
package com.brivetia.creatoragent.dialog

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * 以动画方式滚动到指定页面的操作。
 */
class ScrollToPageAction(
    private val state: PagerState,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = run()

    private suspend fun run() {
        // Suspends until the scroll animation ends or is cancelled.
        state.animateScrollToPage(page)
    }
}
