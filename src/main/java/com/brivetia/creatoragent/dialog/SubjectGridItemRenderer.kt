/*
 * Renders one cell of a lazy subject grid: it looks up the subject by index, builds a click
 * handler that selects and then dismisses, and draws the entry at full width.
 */
package com.brivetia.creatoragent.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import mention.SubjectPreviewData

/**
 * 主体网格单项的渲染回调。
 */
class SubjectGridItemRenderer(
    private val subjects: List<Any>,
    private val onSelect: ((SubjectPreviewData) -> Unit)?,
    private val onDismiss: () -> Unit,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope, p2: Int) =
        renderItem(p1, p2)

    @Composable
    private fun renderItem(scope: LazyGridItemScope, index: Int) = with(scope) {
        // Every entry in subjects must be a SubjectPreviewData, otherwise this cast throws.
        val subject = subjects[index] as SubjectPreviewData
        // Keyed so the handler is rebuilt only when onSelect, the subject or onDismiss changes.
        val onClick = remember(onSelect, subject, onDismiss) { ClickActionCallback(onSelect, subject, onDismiss) }
        val modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
        SubjectPreviewEntry(subject, modifier)
    }
}
