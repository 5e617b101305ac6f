/*
 * Shows a full-screen scrim with a sheet anchored to the bottom. The sheet slides up when first
 * composed, can be dragged down directly or through nested scrolling of its content, and animates
 * away when dismissed. Its vertical position is the sum of two parts: dragOffsetY, which the
 * gesture detector and the NestedScrollConnection update, and a slide progress driven by showState
 * and animatingState. Tapping the scrim or calling the lambda passed to content starts the
 * slide-out, whose finish listener calls onClose. A drag or fling past the thresholds instead
 * animates dragOffsetY away and calls onClose directly.
 */
package com.brivetia.creatoragent.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * 可拖拽的底部弹出容器。
 *
 * 功能：
 * - 点击背景关闭（带下滑退出动画）
 * - 拖拽整个弹窗向下移动，超过阈值则关闭
 * - 支持嵌套滚动（弹窗已被拖动时拖拽优先）
 * - 支持预设进入/退出动画
 *
 * @param onClose 关闭回调
 * @param modifier 容器修饰符
 * @param closeThreshold 拖拽关闭的距离阈值，默认 150.dp
 * @param velocityThreshold 速度阈值触发关闭，默认 1000.dp/s
 * @param scrimColor 背景遮罩颜色，默认半透明黑色
 * @param cornerRadius 圆角半径，默认 16.dp
 * @param header 容器内的头部区域，参数为进入/退出动画进度
 * @param content 弹窗正文内容，参数为关闭回调，带滚动区域由调用方自行管理
 */
@Composable
fun DraggableBottomSheetContainer(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    closeThreshold: Dp = 150.dp,
    velocityThreshold: Dp = 1000.dp,
    scrimColor: Color = Color.Black.copy(alpha = 0.4f),
    cornerRadius: Dp = 16.dp,
    sheetColor: Color = Color.White.copy(alpha = 0.3f),
    header: (@Composable BoxScope.(TranslationDy: Float) -> Unit)? = null,
    content: @Composable ColumnScope.(onClose: () -> Unit) -> Unit
) {
    // Animatable.snapTo and animateTo suspend, so the callbacks that are not suspending launch
    // them on this scope.
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Stays false for the first frame, so the slide starts at a target of 1 (one full sheet height
    // below) and has a distance to animate.
    val showState = remember { mutableStateOf(false) }

    // 弹窗的拖拽 Y 偏移（px），正值表示向下拖拽
    val dragOffsetY = remember { Animatable(0f) }
    // Set by close() to start the slide-out. The finish listener checks it so that only the exit
    // animation calls onClose.
    val animatingState = remember { mutableStateOf(false) }

    // Thresholds in pixels. For example, 150.dp at density 2 gives 300px and 1000.dp gives
    // 2000px/s.
    val closeThresholdPx = with(density) { closeThreshold.toPx() }
    val velocityThresholdPx = with(density) { velocityThreshold.toPx() }

    // 开始退出动画，动画结束后回调 onClose
    fun close() {
        // Only the first call changes the state. Later taps during the exit do nothing.
        if (!animatingState.value) {
            animatingState.value = true
        }
    }

    // 1 before the sheet is shown and after close(), 0 while it is open.
    val slideTarget =
        if (!showState.value || animatingState.value) 1f else 0f
    // Progress goes from 0 (sheet in place) to 1 (moved down by its full height). The sheet's
    // graphicsLayer and the header both read it.
    val slideAnimProgress = animateFloatAsState(
        targetValue = slideTarget,
        animationSpec = tween(durationMillis = 300),
        label = "slideUp",
        finishedListener = {
            // 退出动画结束后回调关闭
            if (it == 1f && animatingState.value) {
                // The listener also fires with 0f when the entry animation ends. The check on 1f
                // and animatingState means only the exit animation closes the sheet.
                onClose()
            }
        }
    )

    // Runs once after the first composition, which flips the target from 1 to 0 and starts the
    // slide-up.
    LaunchedEffect(Unit) {
        showState.value = true
    }

    // 拖拽结束判定：超过距离或速度阈值则关闭，否则回弹
    suspend fun handleDragEnd(velocityY: Float, closeThresholdPx: Float, velocityThresholdPx: Float) {
        // Does nothing when the sheet is at 0 or above it. In that case the caller has not moved
        // it down.
        if (dragOffsetY.value > 0f) {
            // Example with 300px and 2000px/s thresholds: an offset of 200px at 500px/s bounces
            // back, while 200px at 2500px/s closes.
            val shouldClose = dragOffsetY.value > closeThresholdPx ||
                    velocityY > velocityThresholdPx
            if (shouldClose) {
                // Moves the sheet a fixed 1500px down and then calls onClose directly, without
                // changing animatingState.
                dragOffsetY.animateTo(1500f, tween(durationMillis = 200))
                onClose()
            } else {
                // bounce back 回弹
                dragOffsetY.animateTo(0f, tween(durationMillis = 200))
            }
        }
    }

    val alpha = scrimColor.alpha
    // Example: with a 300px threshold and 150px of drag, dimEffect is 0.5, so alpha 0.4 becomes
    // 0.4×(1−0.25)=0.3. From 300px onward it stays at 0.2.
    val dimEffect = dragOffsetY.value / closeThresholdPx
    val currentAlpha = alpha*(1f-(dimEffect.coerceIn(0f,1f))*0.5f)

    // 嵌套滚动连接
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // 弹窗已被拖动时继续向下，拖整个弹窗
                if (available.y > 0 && dragOffsetY.value > 0) {
                    // The new offset is computed from dragOffsetY.value when the coroutine runs,
                    // not when the scroll event arrived.
                    coroutineScope.launch {
                        val newY = (dragOffsetY.value + available.y).coerceAtLeast(0f)
                        dragOffsetY.snapTo(newY)
                    }
                    // Claims the whole downward delta, so the child does not scroll while the
                    // sheet is already pulled down.
                    return available
                }
                // 拖回去
                else if (available.y < 0 && dragOffsetY.value > 0) {
                    // Example: with available.y −50 and an offset of 30, it consumes 30 and the
                    // offset becomes max(0, −20) = 0, leaving −20 for the child to scroll.
                    val consumed = minOf(-available.y, dragOffsetY.value)
                    coroutineScope.launch {
                        val newY = (dragOffsetY.value + available.y).coerceAtLeast(0f)
                        dragOffsetY.snapTo(newY)
                    }
                    return Offset(0f, -consumed)
                }
                return Offset.Zero
            }

            /**
             * Downward delta the child could not use, such as at the top of a list, moves the
             * whole sheet and is reported as consumed. Upward leftovers pass through.
             */
            override fun onPostScroll(
                consumed: Offset, available: Offset, source: NestedScrollSource
            ): Offset {
                // 子内容已滚动到顶部，剩余像素下拉 → 拖动整个弹窗
                if (available.y > 0) {
                    coroutineScope.launch {
                        val newY = (dragOffsetY.value + available.y).coerceAtLeast(0f)
                        dragOffsetY.snapTo(newY)
                    }
                    return available
                }
                return Offset.Zero
            }

            /**
             * While the sheet is moved down, this suspends until the close or bounce-back
             * animation ends, and it consumes all of the fling velocity. Positive y means
             * downward.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                // 弹窗已被拖动时，按甩动速度判定关闭或回弹
                if (dragOffsetY.value > 0) {
                    handleDragEnd(available.y,closeThresholdPx,velocityThresholdPx)
                    return available
                }
                return Velocity.Zero
            }

            /**
             * Same decision as in onPreFling, using the velocity left over after the child's own
             * fling.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // 子内容滚动完成后，弹窗已被拖动时按剩余速度判定关闭或回弹
                if (dragOffsetY.value > 0) {
                    handleDragEnd(available.y,closeThresholdPx,velocityThresholdPx)
                    return available
                }
                return Velocity.Zero
            }

        }
    }

    // The scrim's clickable has no ripple and closes through the slide-out path.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(scrimColor.copy(alpha = currentAlpha))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { close() },
            ),
        contentAlignment = Alignment.BottomCenter
    ) {

        // 头部区域，传入进入/退出动画进度
        if (header != null) {
            // Placed in the Box rather than the sheet, so it does not follow dragOffsetY. It
            // receives 0 when the sheet is shown and 1 when it is hidden.
            header(slideAnimProgress.value)
        }

        // The empty clickable on the sheet takes its taps, so a tap inside the sheet does not
        // reach the scrim and close it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .nestedScroll(nestedScrollConnection)
                .graphicsLayer {
                    // slide-up 进入/退出动画 + 拖拽偏移
                    translationY = dragOffsetY.value + slideAnimProgress.value * size.height
                }
                .background(
                    color = sheetColor,
                    shape = RoundedCornerShape(
                        topStart = cornerRadius,
                        topEnd = cornerRadius,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { },
                )
                .pointerInput(Unit) {
                    // Created once for the gesture block. It is reset when each drag starts and
                    // fed a position on every move.
                    val velocityTracker = VelocityTracker()
                    detectVerticalDragGestures(onDragStart = {
                        velocityTracker.resetTracking()
                    }, onDragEnd = {
                        val velocityY = velocityTracker.calculateVelocity().y
                        coroutineScope.launch {
                            // Same thresholds as handleDragEnd, but this path is taken even when
                            // the offset is 0 or negative.
                            if (dragOffsetY.value > closeThresholdPx || velocityY > velocityThresholdPx) {
                                // The exit target is the sheet's measured height rather than the
                                // fixed 1500px used by handleDragEnd.
                                dragOffsetY.animateTo(size.height.toFloat(), tween(durationMillis = 200))
                                onClose()
                            } else {
                                dragOffsetY.animateTo(0f, tween(durationMillis = 200))
                            }
                        }
                    }, onDragCancel = {
                        coroutineScope.launch {
                            // A cancelled drag always springs back to 0.
                            dragOffsetY.animateTo(0f,tween(200))
                        }
                    }) { change, dragAmount ->
                        change.consume()
                        velocityTracker.addPosition(change.uptimeMillis, change.position)
                        coroutineScope.launch {
                            // Example: at offset 0 a drag of −20 gives newY −20, which snaps to
                            // −6. A later drag of +10 gives 4, which snaps directly because it is
                            // not below 0.
                            val newY = dragOffsetY.value + dragAmount
                            if (newY >= 0) {
                                dragOffsetY.snapTo(newY)
                            } else {
                                // Upward travel past the resting position is damped to 30%, which
                                // gives a rubber-band effect.
                                dragOffsetY.snapTo(newY * 0.3f)
                            }
                        }
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Content gets close(), so a dismissal started from the content uses the same
            // slide-out as a scrim tap.
            content { close() }
        }
    }
}
