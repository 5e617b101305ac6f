/*
 * Shows a dimmed full-screen dialog with a guide panel placed just above a target composable.
 * userGuideDialogWrapper hands the caller a modifier that records the target's root position and
 * width in two remembered states. Once visible is true and both values are non-zero, it shows
 * userGuideDialog, which positions the panel with calculateGuideOffset. Tapping the backdrop or
 * pressing back closes the dialog, and taps on the panel itself are swallowed. The panel's button
 * calls onNext when one is given and otherwise calls onDismiss.
 */
package guide

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brivetia.log.VLog

/**
 * 设置偏移
 */
private fun setOffset(state: MutableState<IntOffset>, offset: IntOffset) {
    // Writing to the state's value makes composables that read it recompose with the new position.
    state.value = offset
}

/**
 * 设置尺寸
 */
private fun setSize(state: MutableState<Float>, size: Float) {
    state.value = size
}

/**
 * 获取偏移
 */
private fun getOffset(state: MutableState<IntOffset>): IntOffset {
    return state.value
}

/**
 * 获取尺寸
 */
private fun getSize(state: MutableState<Float>): Float {
    return state.value
}

/**
 * 目标位置变化回调函数
 */
private fun onTargetPositioned(
    offsetState: MutableState<IntOffset>,
    sizeState: MutableState<Float>,
    layoutCoordinates: LayoutCoordinates
) {
    // The root position is a float pair, and the IntOffset conversion truncates each coordinate
    // toward zero.
    val position = layoutCoordinates.positionInRoot()
    setOffset(offsetState, IntOffset(position.x.toInt(), position.y.toInt()))
    // Only the width is kept; the target's height plays no part in placing the panel.
    setSize(sizeState, layoutCoordinates.size.width.toFloat())
    VLog.d("NewUserGuideDialogWrapper", "目标组件位置: ${getOffset(offsetState)}, 尺寸: ${getSize(sizeState)}")
}

/**
 * 计算引导面板位置的私有函数
 */
private fun calculateGuideOffset(
    density: Density,
    offset: IntOffset,
    size: Float,
    offsetScope: Density
): IntOffset {
    // The panel is centred horizontally on the target, with its bottom edge on the target's top
    // edge. For example, at density 2 the panel is 214 by 252 px; a target at (100, 500) with
    // width 80 gives targetX 140, panelX 140 - 107 = 33 and panelY 500 - 252 = 248.
    val guideWidthPx = with(density) { 107.dp.toPx() }
    val guideHeightPx = with(density) { 126.dp.toPx() }
    val targetX = offset.x + size / 2
    val panelX = (targetX - guideWidthPx / 2).toInt()

    val targetY = offset.y
    val panelY = (targetY - guideHeightPx).toInt()

    VLog.d("NewUserGuideDialog", "目标位置: $offset, 目标尺寸: $size")
    VLog.d("NewUserGuideDialog", "引导位置: x=$panelX, y=$panelY")

    return IntOffset(panelX, panelY)
}

// 空点击：拦截引导面板上的点击，避免触发遮罩层的关闭
private fun doNothing(){}

/**
 * 处理按钮点击的函数
 */
private fun onGuideButtonClick(onNext: (() -> Unit)?, onDismiss: () -> Unit) {
    VLog.d("NewUserGuideDialog", "点击按钮")
    // A null onNext means the button ends the guide; a non-null onNext is called instead, and
    // onDismiss is left to the caller.
    if (onNext != null) {
        onNext()
    } else {
        onDismiss()
    }
}

/**
 * 提取的弹窗内容组件
 */
@Composable
private fun userGuideDialogContent(
    onDismiss: () -> Unit,
    offset: IntOffset,
    size: Float,
    onNext: (() -> Unit)?,
    showButton: Boolean
) {
    val density = LocalDensity.current

    // The backdrop covers the whole dialog, and any tap on it calls onDismiss. Indication is null,
    // so no ripple is drawn.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 引导面板位置
        Box(
            modifier = Modifier
                .offset { calculateGuideOffset(density, offset, size, this) }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = ::doNothing
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The button is routed through onGuideButtonClick, so the same button advances the
            // guide or closes it depending on whether onNext was supplied.
            AddSubjectGuideItem(
                onNextClick = { onGuideButtonClick(onNext, onDismiss) },
                showGotIt = showButton
            )
        }
    }
}

/**
 * 基础的新用户引导弹窗
 *
 * @param offset 目标项在根布局中的位置
 * @param size 目标项的尺寸（宽度）
 * @param onDismiss 关闭回调
 * @param onNext 下一步回调（null 表示点击时关闭，非 null 表示调用 onNext）
 * @param showButton 是否显示按钮（默认 true）
 */
@Composable
internal fun userGuideDialog(
    offset: IntOffset,
    size: Float,
    onDismiss: () -> Unit,
    onNext: (() -> Unit)? = null,
    showButton: Boolean = true
) {
    // usePlatformDefaultWidth = false lets the content span the full window width, so the backdrop
    // fills the screen instead of a narrow dialog box.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        userGuideDialogContent(
            onDismiss = onDismiss,
            offset = offset,
            size = size,
            onNext = onNext,
            showButton = showButton
        )
    }
}

/**
 * 封装的引导弹窗组件
 * 自动处理目标项的位置和尺寸测量，使用方只需要提供可组合函数和控制标志即可
 *
 * @param visible 控制是否显示引导弹窗
 * @param onDismiss 关闭回调
 * @param onNext 下一步回调（null 表示点击时关闭，非 null 表示调用 onNext）
 * @param showButton 是否显示按钮（默认 true）
 * @param targetContent 目标内容，使用方必须提供，通过 onGloballyPositioned 获取位置和尺寸
 */
@Composable
fun userGuideDialogWrapper(
    visible: Boolean,
    onDismiss: () -> Unit,
    onNext: (() -> Unit)? = null,
    showButton: Boolean = true,
    targetContent: @Composable (targetModifier: Modifier) -> Unit
) {
    // Both states start at zero and are written from onGloballyPositioned after layout, so the
    // first composition always sees zero values.
    val offsetState = remember { mutableStateOf(IntOffset.Zero) }
    val sizeState = remember { mutableStateOf(0f) }

    // 使用 onGloballyPositioned 测量目标位置和尺寸
    targetContent(Modifier.onGloballyPositioned { layoutCoordinates ->
        onTargetPositioned(
            offsetState,
            sizeState,
            layoutCoordinates
        )
    })

    // 只有在 visible 为 true 且位置和尺寸有效时才显示弹窗
    if (visible && getOffset(offsetState) != IntOffset.Zero && getSize(sizeState) > 0) {
        // Before the first layout pass the offset and size are still zero, so the dialog waits
        // until measurement is done. A target whose root position is exactly (0, 0) also fails the
        // offset check, so the dialog is never shown for it.
        userGuideDialog(
            offset = getOffset(offsetState),
            size = getSize(sizeState),
            onDismiss = onDismiss,
            onNext = onNext,
            showButton = showButton
        )
    }
}
