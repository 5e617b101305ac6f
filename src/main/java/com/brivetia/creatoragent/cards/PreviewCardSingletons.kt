/*
 * Provides one shared content slot for a Coil SubcomposeAsyncImage, which fills the image area
 * with a faint gray box.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object PreviewCardSingletons {
    /**
     * Because this is a property of an object, every caller gets the same lambda instance.
     */
    val content: (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State) -> Unit) = { state -> drawPreviewBackground(state) }

    @Composable
    private fun SubcomposeAsyncImageScope.drawPreviewBackground(state: AsyncImagePainter.State) {
        // Fills whatever bounds the image gives it, in gray at 20% alpha.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray.copy(alpha = 0.2f))
        )
    }
}
