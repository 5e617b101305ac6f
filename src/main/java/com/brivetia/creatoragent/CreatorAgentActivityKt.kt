package com.brivetia.creatoragent

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Every composable passed in reads its theme values from this wrapper.
 */
@Composable
fun CreatorAgentTheme(content: @Composable () -> Unit) {
    // Default color scheme, shapes and typography
    MaterialTheme(
        content = content,
    )
}
