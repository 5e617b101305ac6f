package com.brivetia.creatoragent.cards

import androidx.compose.foundation.pager.PagerState

/**
 * Utility to scroll the pager to an arbitrary page.
 *
 * @param state Pager state to scroll.
 * @param page Target page index to animate towards.
 */
suspend fun scrollToPage(
    state: PagerState,
    page: Int,
) {
    // Suspends until the animation ends; cancelling the calling coroutine stops it.
    state.animateScrollToPage(page)
}
