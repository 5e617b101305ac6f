/*
 * Lays out image previews in two rows and ends the second row with an add button while there are
 * fewer than seven previews. It derives an item size and gap from the screen width and the preview
 * count, then splits the list between the rows. The first row is shifted right by half an item
 * when the count is even or exactly seven.
 */
package previews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivetia.creatoragent.cards.AddPreviewButton
import com.brivetia.creatoragent.cards.AssetPreview
import com.brivetia.log.VLog
import mention.PreviewItem

private const val TAG = "Preview2"

/**
 * Default gap in dp between items, and the upper limit on any computed gap.
 */
private const val H_SPACING_0 = 21f

private const val MAX_PREVIEW_COUNT = 7

@Composable
fun PreviewMulti(
    previews: List<PreviewItem>,
    onAddClick: () -> Unit,
    size0: Dp = 120.dp,
    addButtonSize: Dp = 69.dp,
    modifier: Modifier = Modifier,
) {
    // 获取屏幕宽度并减去32dp
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp - 32.dp

    // 根据预览数量决定是否添加"添加预览"按钮
    val previewCount = previews.size
    val showAddButton = previewCount < MAX_PREVIEW_COUNT
    // Slots per row, counting the add button: 4 or 5 previews give 3.
    val itemPerRow = previewCount / 2 + 1

    // 计算size0: 屏幕宽度 - 间距 / 每行最大item数量
    val size0 = (screenWidth.value - previewCount * H_SPACING_0 / 2) / itemPerRow

    // 计算size: 如果size0大于86dp则使用86dp,否则使用70dp并平分剩余空间
    val size: Dp
    val hSpacing: Dp
    // Example: a 392dp screen leaves 360dp, and 4 previews give size0 = (360 - 42) / 3 = 106, so
    // this branch picks 86dp items with 21dp gaps.
    if (size0 > 86f) {
        // 使用固定的item大小和间距
        size = 86.dp
        hSpacing = H_SPACING_0.dp
        VLog.d(TAG, "使用固定尺寸: size=86dp, spacing=21dp")
    } else {
        // 使用较小的item大小，然后计算最佳间距
        val baseItemSize = 70.dp
        val totalWidth = baseItemSize.value * itemPerRow
        // 计算剩余空间，然后分配给间距
        val remainingSpace = screenWidth.value - totalWidth
        // 间距数量是itemPerRow-1
        val calculatedSpacing = if (itemPerRow > 1) {
            // Spreads the width left after the 70dp items over the gaps between them: 296dp with 6
            // previews (4 slots) leaves 16dp, about 5.3dp per gap.
            remainingSpace / (itemPerRow - 1)
        } else {
            // With zero or one preview there is one slot and no gap to size, so the default is
            // kept.
            H_SPACING_0
        }
        // 确保间距不超过21dp
        hSpacing = calculatedSpacing.coerceAtMost(H_SPACING_0).dp

        VLog.d(
            TAG,
            "使用均分尺寸: size=70dp, remainingSpace=${remainingSpace}, itemPerRow=${itemPerRow}, calculatedSpacing=${calculatedSpacing}, itemsPerRow=${itemPerRow}"
        )

        size = baseItemSize
    }

    // 日志
    VLog.d(
        TAG,
        "屏幕宽度=${screenWidth.value}dp, 预览数量=$previewCount, size0=${size0}dp, " +
                "显示添加按钮=$showAddButton"
    )

    // 计算每一行显示几个
    val isOdd = !(previewCount % 2 != 0 && previewCount != MAX_PREVIEW_COUNT)
    // True for an even count or exactly seven. 4 previews put 2 in each row, and the add button
    // makes the second row longer. 5 put 3 first and 2 plus the button second. 7 put 3 first and 4
    // second.
    val itemsPerRow = if (isOdd) previewCount / 2 else (previewCount / 2) + 1

    // 计算前排和后排的列表
    val firstRowList = previews.take(itemsPerRow)
    val secondRowList = previews.drop(itemsPerRow)

    // 如果是奇数，计算第一行的偏移量
    val firstRowOffset =
        if (isOdd) (size / 2) else 0.dp

    VLog.d(
        TAG,
        "预览数量=$previewCount, 是否奇数=$isOdd, 第一行偏移=${firstRowOffset.value}dp"
    )

    // Rows are start-aligned 16dp apart, so only the first row's offset shifts it against the row
    // below.
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 第一行
        Row(
            modifier = Modifier.offset(
                x = firstRowOffset,
                y = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(hSpacing),
            verticalAlignment = Alignment.Top
        ) {
            firstRowList.forEach { item ->
                AssetPreview(
                    imageUri = item.imageUrl,
                    size = size,
                    onClick = item.onClick,
                    onDelete = item.onDelete
                )
            }
        }

        // 第二行
        Row(
            horizontalArrangement = Arrangement.spacedBy(hSpacing),
            verticalAlignment = Alignment.Top
        ) {
            // 渲染第二行的PreviewItem
            secondRowList.forEach { item ->
                AssetPreview(
                    imageUri = item.imageUrl,
                    size = size,
                    onClick = item.onClick,
                    onDelete = item.onDelete
                )
            }

            // 如果需要显示添加按钮
            if (showAddButton) {
                // Drawn at the computed item size, after any second-row previews.
                AddPreviewButton(
                    size = size,
                    onClick = onAddClick
                )
            }
        }
    }
}
