/*
 * Provides a FlowRow content lambda that draws a fixed set of rounded placeholder boxes in faint
 * white.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object SamplePromptCardSingletons {
    /**
     * Because this is an object property, every caller shares the same lambda instance.
     */
    val content: (@Composable FlowRowScope.() -> Unit) = { drawPlaceholders() }

    @Composable
    private fun FlowRowScope.drawPlaceholders() {
        // This draws three boxes of 150dp by 37dp each. If the row is narrower than their total
        // width, 450dp plus any spacing, FlowRow wraps them onto further lines.
        repeat(3) {
            // Each box is white at 10% alpha with 12dp rounded corners.
            Box(
                modifier = Modifier
                    .width(150.dp)
                    .height(37.dp)
                    .background(
                        color = Color.White.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(12.dp)
                    )
            )

        }
    }
}
