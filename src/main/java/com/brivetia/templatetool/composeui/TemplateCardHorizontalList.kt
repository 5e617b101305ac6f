/*
 * Renders a 144dp horizontal row of template cards and manages paging and scroll position through
 * several LaunchedEffects that share remembered state. One effect scrolls once to the first
 * selected card unless it already sits in the first two visible slots. Position-keyed effects
 * record the first visible card's scene and offset, and note whether the row rests at its very
 * start or end. A scroll-progress effect uses those edge flags to call onLoadMore(true) or
 * onLoadMore(false) once per arrival at an edge. When templates.size changes, the last effect
 * scrolls back to the recorded scene so that inserted items do not shift the view.
 */
package com.brivetia.templatetool.composeui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brivetia.log.VLog
import com.brivetia.templatetool.TemplateCardData
import kotlinx.coroutines.delay

@Composable
fun TemplateCardHorizontalList(
    templates: List<TemplateCardData>,
    onLoadMore: (Boolean /*isPrevious*/) -> Unit,
    canLoadPrevious: Boolean,
    canLoadNext: Boolean,
    modifier: Modifier = Modifier,
    isStartLoadingDisabled: Boolean = false,
    isEndLoadingDisabled: Boolean = false,
    onTemplateClick: ((TemplateCardData) -> Unit)? = null
) {


    // An empty list still takes the full 144dp height, so the surrounding layout keeps its size;
    // none of the state or effects below are set up in that case.
    if (templates.isEmpty()) {
        Box(modifier = modifier.fillMaxWidth().height(144.dp))
        return
    }

    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // These flags are set true for 1500 ms when an edge is reached and no further page can be
    // loaded there.
    var isStartLoading by remember { mutableStateOf(false) }
    var isEndLoading by remember { mutableStateOf(false) }

    // wasAtStart and wasAtEnd hold the edge state from the previous position check; startTriggered
    // and endTriggered stop onLoadMore from firing again until the row leaves that edge and comes
    // back.
    var wasAtStart by remember { mutableStateOf(false) }
    var wasAtEnd by remember { mutableStateOf(false) }
    var startTriggered by remember { mutableStateOf(false) }
    var endTriggered by remember { mutableStateOf(false) }

    // ✅ Scene-based tracking
    var visibleScene by remember { mutableStateOf<String?>(null) }
    var visibleSceneOffset by remember { mutableStateOf(0) }
    // Holds the list size last seen by the restore effect, and a mismatch there marks newly added
    // data.
    var knownCount by remember { mutableStateOf(templates.size) }
    var lastScrolledIndex by remember { mutableStateOf(-1) }
    var hasScrolledInitially by remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .height(144.dp)
                .background(color = Color.Transparent)
        ) {
            // Keying by scene keeps item identity across inserts, so scenes must be unique within
            // the list because LazyRow does not accept duplicate keys.
            items(
                count = templates.size,
                key = { index -> templates[index].scene }, // ✅ stable key
                contentType = {null }
            ) { index ->
                val data = templates[index];
                 TemplateCard(
                    data.imageUrl,
                    data.tag,
                    data.isSelected,
                    data.defaultColour,
                    data.scene,
                    data.type,
                    onClick = {
                        onTemplateClick?.invoke(data)
                    }
                )


                // The check uses equals against the last element, so the 4dp spacer is left out
                // for the final card and for any card equal to it.
                if (data != templates.last()) {
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
        }

        if (!isStartLoadingDisabled && isStartLoading) {
        }

        if (!isEndLoadingDisabled && isEndLoading) {
        }
    }

    // ✅ Auto-scroll to selected item
    LaunchedEffect(templates) {
        // This runs for each new templates list, but hasScrolledInitially limits the scroll to
        // once for as long as this state is remembered.
        val selectedIndex = templates.indexOfFirst { it.isSelected }
        VLog.d(TAG,"SHould Auto scrolled to selected item at index: $selectedIndex $hasScrolledInitially ${templates.getOrNull(selectedIndex)}")
        if (selectedIndex != -1 && !hasScrolledInitially) {
            // Check whether the selected item is already in the first two visible positions

            val selectedItemInfo = listState.layoutInfo.visibleItemsInfo
                .firstOrNull { item -> item.index == selectedIndex }
            // This stays false when the selected card is not laid out yet, for example index 12
            // while cards 0 to 3 are visible, which forces a scroll.
            var isItemVisibleFirstPosition = false
            if (selectedItemInfo != null) {
                val firstVisibleIndex = listState.firstVisibleItemIndex
                // With a first visible index of 3, a selected index of 3 or 4 counts as already in
                // view.
                isItemVisibleFirstPosition =
                    selectedIndex == firstVisibleIndex || selectedIndex == firstVisibleIndex + 1


                VLog.d(TAG,"Selected item visibility check: selectedIndex=$selectedIndex, " +
                        "firstVisibleIndex=$firstVisibleIndex, " +
                        "isInFirstTwoPositions=$isItemVisibleFirstPosition" )

                }

            VLog.d(TAG,"IS FULLY VISIBLE ${isItemVisibleFirstPosition}")
            if (isItemVisibleFirstPosition) {
                // Selected item is already near the start, no need to scroll
                hasScrolledInitially = true
                lastScrolledIndex = selectedIndex
            } else {
                // A failure is only logged, and the flags below are still set, so the scroll is
                // not retried.
                try {
                    listState.scrollToItem(selectedIndex)
                    VLog.d(TAG,"Auto scrolled to selected item at index: $selectedIndex (initial load)")
                } catch (e: Exception) {
                    Log.e(TAG,"Fallback scroll also failed", e)
                    e.printStackTrace()
                }
                hasScrolledInitially = true
                lastScrolledIndex = selectedIndex
            }
        }
    }

    // Track current visible scene
    LaunchedEffect(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset) {
        // The bounds check keeps the index in range when the list has shrunk before the scroll
        // state catches up.
        if (templates.isNotEmpty() && listState.firstVisibleItemIndex < templates.size) {
            visibleScene = templates[listState.firstVisibleItemIndex].scene
            visibleSceneOffset = listState.firstVisibleItemScrollOffset
        }
    }

    // Detect start/end and manage triggers
    LaunchedEffect(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset, templates.size) {
        val currentFirstIndex = listState.firstVisibleItemIndex
        val currentScrollOffset = listState.firstVisibleItemScrollOffset
        val li = listState.layoutInfo
        val lastVisibleIndex = li.visibleItemsInfo.lastOrNull()?.index ?: -1
        val lastIndex = templates.lastIndex

        // The start edge needs both index 0 and offset 0, while the end edge only needs the last
        // item to be at least partly visible.
        val isAtVeryStart = currentFirstIndex == 0 && currentScrollOffset == 0
        val isAtVeryEnd = (lastVisibleIndex == lastIndex)

        val wasAtStartBefore = wasAtStart
        val wasAtEndBefore = wasAtEnd

        wasAtStart = isAtVeryStart
        wasAtEnd = isAtVeryEnd

        // Reset triggers when reaching an edge
        if (isAtVeryStart && !wasAtStartBefore) startTriggered = false
        if (isAtVeryEnd && !wasAtEndBefore) endTriggered = false
    }

    // Trigger loading only when user scrolls
    LaunchedEffect(listState.isScrollInProgress) {
        // Start trigger
        if (listState.isScrollInProgress && wasAtStart && !startTriggered) {
            // The effect re-runs when scrolling starts or stops, and the check requires a scroll
            // in progress, so it acts when a drag begins while the row rests at the start.
            startTriggered = true
            if (canLoadPrevious) {
                onLoadMore(true)
            } else if (templates.isNotEmpty()) {
                isStartLoading = true
                delay(1500)
                isStartLoading = false
            }
        }
        // End trigger
        if (listState.isScrollInProgress && wasAtEnd && !endTriggered) {
            // This mirrors the start trigger, calling onLoadMore(false) when a scroll begins with
            // the last item visible.
            endTriggered = true
            if (canLoadNext) {
                onLoadMore(false)
            } else if (templates.isNotEmpty()) {
                isEndLoading = true
                delay(1500)
                isEndLoading = false
            }
        }
    }

    // ✅ After new data is added, restore scroll position by scene
    LaunchedEffect(templates.size) {
        // Example: the visible scene was at index 0 with offset 20, and ten items are prepended;
        // indexOfFirst finds that scene at index 10, and the row scrolls to index 10 at offset 20.
        if (templates.size != knownCount && visibleScene != null) {
            val newIndex = templates.indexOfFirst { it.scene == visibleScene }
            if (newIndex != -1) {
                listState.scrollToItem(newIndex, visibleSceneOffset)
            }
        }
        // The count is updated even when no scroll happens, so the next size change is compared
        // against the current size.
        knownCount = templates.size
    }
}
