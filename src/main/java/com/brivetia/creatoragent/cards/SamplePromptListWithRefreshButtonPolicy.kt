/*
 * Lays out a vertical list of sample prompt items with a refresh button pinned to the bottom-right
 * corner. The last child is taken as the button and measured first at its natural size. Its width
 * then narrows only the last prompt item, so that item and the button can share the bottom row.
 * Items are stacked top-down with 12dp spacing, and the layout height is the larger of the stack
 * and the button.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * Declared as a stateless object, so one instance can be shared by every layout that uses it.
 */
object SamplePromptListWithRefreshButtonPolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val spacing = 12.dp.roundToPx()
        val buttonGap = 16.dp.roundToPx()
        val maxWidth = constraints.maxWidth
        
        // Child order is the contract: the refresh button must be the last child. With no
        // children, last() throws NoSuchElementException.
        val items = measurables.dropLast(1) // Exclude Refresh Button
        val refreshButton = measurables.last()
        
        // Empty Constraints() are unbounded, so the button takes its own preferred size whatever
        // the parent width.
        val refreshButtonPlaceable = refreshButton.measure(Constraints())
        val refreshButtonW = refreshButtonPlaceable.width
        val refreshButtonH = refreshButtonPlaceable.height
        
        // Example at density 2: with maxWidth 360px, a 40px button and a 32px gap, the last item
        // gets 288px.
        val rightContentWidth = maxWidth - refreshButtonW - buttonGap
        
        val itemPlaceables = items.mapIndexed { index, measurable ->
             if (index == items.size - 1) {
                 // Last item (Bottom, left aligned)
                 measurable.measure(Constraints(maxWidth = rightContentWidth, maxHeight = constraints.maxHeight))
             } else {
                 // Top items (Left aligned, full width)
                 measurable.measure(Constraints(maxWidth = maxWidth, maxHeight = constraints.maxHeight))
             }
        }
        
        // Spacing is added only between items, never after the last one: three 40px items with
        // 24px spacing give 168px.
        var totalItemHeight = 0
        itemPlaceables.forEachIndexed { index, placeable ->
            totalItemHeight += placeable.height
            if (index < itemPlaceables.size - 1) {
                totalItemHeight += spacing
            }
        }
        
        // With no prompt items the height falls back to the button's height.
        val containerHeight = maxOf(totalItemHeight, refreshButtonH)
        
        return layout(maxWidth, containerHeight) {
            var currentY = 0
            for (placeable in itemPlaceables) {
                placeable.placeRelative(0, currentY)
                currentY += placeable.height + spacing
            }
            
            // Right side, bottom aligned
            val refreshX = maxWidth - refreshButtonW
            // The last item ends exactly at totalItemHeight, so when the items are taller than the
            // button, the button's bottom lines up with the last item's bottom.
            val refreshY = containerHeight - refreshButtonH
            // placeRelative mirrors x in right-to-left layouts, so the button then sits on the
            // left.
            refreshButtonPlaceable.placeRelative(refreshX, refreshY)
        }
    }
}
