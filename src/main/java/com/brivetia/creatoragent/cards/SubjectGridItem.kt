/*
 * Draws one grid cell per index: the subject at that index is shown with SubjectPreview, and a tap
 * passes it to onSelect, or to its own onClick when onSelect is null, then calls onClick.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import model.SubjectModel

/**
 * Renders a grid cell for subject previews.
 *
 * @property subjects 主题数据集合。
 * @property onSelect 负责处理选择回调。
 * @property onClick 额外的点击回调，用于执行监听事件。
 */
class SubjectGridItem(
    private val subjects: List<SubjectModel>,
    private val onSelect: ((SubjectModel) -> Unit)?,
    private val onClick: () -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyGridItemScope, index: Int) {
        // The index must lie within subjects, or this throws.
        val subject = subjects[index]
        val cellModifier = Modifier.fillMaxWidth()
        // Keyed on all three captured values, so the tap handler is rebuilt only when one of them
        // changes.
        val openDetail = remember(onSelect, subject, onClick) {
            {
                if (onSelect != null) {
                    onSelect(subject)
                } else {
                    subject.onClick.invoke()
                }
                onClick()
            }
        }
        SubjectPreview(subject = subject, modifier = cellModifier.clickable(onClick = openDetail))
    }
}
