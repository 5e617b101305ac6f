/*
 * Scrolls a scrollable area to its end with an animation when its content is taller than the box,
 * and logs either outcome with the box's maximum height.
 */
package com.brivetia.creatoragent.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import com.brivetia.log.VLog

private suspend fun scrollToBottom(
    scrollState: ScrollState,
    scope: BoxWithConstraintsScope
) {
    // A maxValue of zero means the content fits, so only a positive value leaves hidden content
    // below to scroll to.
    if (scrollState.maxValue > 0) {
        // 空间不足，滚动到底部
        VLog.d(
            "CreatorAgentScreen",
            "空间不足，滚动到底部: maxValue=${scrollState.maxValue}, maxHeight=${scope.maxHeight}"
        )
        scrollState.animateScrollTo(scrollState.maxValue)
    } else {
        VLog.d(
            "CreatorAgentScreen",
            "空间充足，无需滚动: maxValue=${scrollState.maxValue}, maxHeight=${scope.maxHeight}"
        )
    }
}
