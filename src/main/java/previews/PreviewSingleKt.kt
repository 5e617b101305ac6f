/*
 * Shows at most one asset preview at the top-left of a fixed 205 by 153 dp frame, with an add
 * button placed at the frame's bottom-right. Only the first list item is used. With an empty list,
 * only the add button is shown. The width parameter sizes the preview, and the height parameter
 * sizes the button.
 */
package previews

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivetia.creatoragent.cards.AddPreviewButton
import com.brivetia.creatoragent.cards.AssetPreview
import mention.PreviewItem

/**
 * The frame size matches the add button's offsets at the default height: 136 + 69 = 205 and 84 +
 * 69 = 153.
 */
private const val OVERLAY_FRAME_WIDTH_DP = 205
private const val OVERLAY_FRAME_HEIGHT_DP = 153

/**
 * Single preview content: the first preview (if any) with an add button overlaid.
 *
 * Composition: Box → [preview + add button]
 */
@Composable
fun PreviewSingle(
    previews: List<PreviewItem>,
    onAddClick: () -> Unit,
    width: Dp = 120.dp,
    height: Dp = 69.dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(width = OVERLAY_FRAME_WIDTH_DP.dp, height = OVERLAY_FRAME_HEIGHT_DP.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Any items after the first are ignored.
        if (previews.isNotEmpty()) {
            val previewItem = previews[0]

            AssetPreview(
                imageUri = previewItem.imageUrl,
                size = width,
                onClick = previewItem.onClick,
                onDelete = previewItem.onDelete,
                modifier = Modifier.offset(x = 0.dp, y = 0.dp),
            )
        }

        // The button is drawn after the preview, so it sits on top where the two overlap, and it
        // is always shown. A height other than 69 dp moves its edges off the frame's bottom-right
        // corner.
        AddPreviewButton(
            size = height,
            onClick = onAddClick,
            modifier = Modifier.offset(x = 136.dp, y = 84.dp),
        )
    }
}
