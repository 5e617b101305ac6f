/*
 * Shows the selected previews as a row of cards. It scales a fixed per-card design size against
 * the available width and an optional height limit, and it picks an empty, single or multi layout
 * from the preview count. PreviewCard reads the previews from the view model, wraps the add action
 * in a remembered lambda and passes both to PreviewCardContent. Every add tap goes through
 * onAddPreviewClick, which stops at the view model's PIC_SIZE limit. AddPreviewButton and
 * AssetPreview draw the circular plus button and the pulsing, deletable circular thumbnail.
 */
package com.brivetia.creatoragent.cards

import android.content.Context
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.log.VLog
import com.brivetia.utils.ToastUtils
import mention.PreviewItem
import previews.PreviewEmpty
import previews.PreviewMulti
import previews.PreviewSingle
import app.resources.DrawableResources
import kotlin.math.sqrt

/**
 * 组合预览卡片（根据预览数量动态调整布局）
 */
@Composable
fun PreviewCard(
    modifier: Modifier = Modifier,
    maxHeight: Dp = Dp.Infinity,
    vm: CreatorUiVm = hiltViewModel(),
    onAddClick: (() -> Unit)? = null,
) {
    // A null selection from the view model becomes an empty list, so the empty layout is shown
    // rather than failing.
    val previews = vm.selectedPreviews ?: emptyList()
    val context = LocalContext.current
    val isHome = context is CreatorAgentActivity

    // 使用 remember 缓存 onAdd 回调，避免每次重组都创建新对象
    val onAdd = remember(previews, vm, context, onAddClick) {
        {
            // The lambda captures the previews list, so the list is one of the remember keys.
            // Without that key, a recomposition after the selection changes would keep a lambda
            // that checks the limit against a stale count.
            onAddPreviewClick(previews, vm, context, onAddClick)
        }
    }

    PreviewCardContent(
        modifier = modifier,
        previews = previews,
        maxHeight = maxHeight,
        onAdd = onAdd
    )
}

/**
 * 预览卡片内容容器
 */
@Composable
fun PreviewCardContent(
    previews: List<PreviewItem>,
    maxHeight: Dp,
    onAdd: () -> Unit,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // 根据卡片数量和可用空间计算缩放
        val targetVisibleCount = if (previews.size <= 3) previews.size else 4
        // Up to three previews are sized by their real count. Four or more are always sized as if
        // exactly four cards share the width.
        val designWidthPerCard = 104f // dp
        val designHeightPerCard = 148f // dp

        // For example, four cards need 4 × 104 = 416dp. If maxWidth is 312dp, the width scale is
        // 312 / 416 = 0.75. If there is room to spare, the scale stays 1.
        val totalDesignWidth = designWidthPerCard * targetVisibleCount
        val availableWidth = maxWidth
        val scaleFromWidth = if (totalDesignWidth.dp > availableWidth) {
            availableWidth / totalDesignWidth.dp
        } else 1f

        // Height only limits the scale when the caller passes a finite maxHeight smaller than one
        // card's 148dp. For example, 111dp gives 0.75.
        val scaleFromHeight = if (maxHeight != Dp.Infinity && designHeightPerCard.dp > maxHeight) {
            maxHeight / designHeightPerCard.dp
        } else 1f

        // The smaller of the two factors wins. The clamp keeps the result in (0, 1], so a
        // zero-width constraint yields 0.0001 rather than 0, and extra space never enlarges the
        // cards.
        val scale = minOf(scaleFromWidth, scaleFromHeight).coerceIn(0.0001f, 1f)

        VLog.d("PreviewCard", "缩放计算: 项目数=$targetVisibleCount, 需要=${totalDesignWidth}x${designHeightPerCard}dp, 可用=${availableWidth.value}x${maxHeight.value}dp, 宽度缩放=$scaleFromWidth, 高度缩放=$scaleFromHeight, 最终缩放=$scale")

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // 超出7张时仅展示前7张
            if (previews.size > 7) {
                VLog.d("PreviewCard", "预览数量超过7个，截取前7个显示")
            }
            // With nine previews, only the first seven reach the layout. The view model's list
            // itself is left untouched.
            val limitedForRender = if (previews.size > 7) previews.take(7) else previews
            val displayCount = limitedForRender.size
            // The branch depends on the capped count. Counts from 2 to 7 all go to the multi
            // layout.
            when {
                // 0张
                displayCount == 0 -> PreviewEmpty(onAdd)
                // 1张
                displayCount == 1 -> PreviewSingle(limitedForRender, onAdd)
                // 2-7张
                else -> PreviewMulti(limitedForRender, onAdd)
            }
        }
    }
}

/**
 * 添加预览按钮
 */
@Composable
fun AddPreviewButton(
    size: Dp = 69.dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping to a circle comes before background and border, so the translucent fill is drawn as
    // a circle rather than a square.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.12f))
            .border(0.95.dp, Color.White.copy(alpha = 0.2f), CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = DrawableResources.common_ic_plus),
            contentDescription = null,
            modifier = Modifier.size(22.7.dp),
            tint = Color.White
        )
    }
}

/**
 * 单个预览图片
 */
@Composable
fun AssetPreview(
    imageUri: String,
    size: Dp = 120.dp,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 呼吸动画
    val infiniteTransition = rememberInfiniteTransition(label = "breathingAnimation")
    // The scale moves from 0.95 to 1.05 over 1500ms and then back, and keeps repeating while the
    // thumbnail is composed.
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.95f,
        targetValue = 1.05f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    Box(
        modifier = modifier
            .size(size)
            .graphicsLayer {
                // Scaling in the graphics layer changes only drawing, around the centre. The
                // laid-out size stays fixed, so neighbouring cards do not shift with the pulse.
                // The delete handle sits inside this layer, so it pulses too.
                this.scaleX = scale
                this.scaleY = scale
            }
            // 右上角对齐
            .wrapContentSize(Alignment.TopEnd),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.08f))
                .border(2.5.dp, Color.White.copy(alpha = 0.08f), CircleShape)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // The image request is built with the application context rather than the
            // composition's context.
            val context = LocalContext.current.applicationContext
            val request = ImageRequest.Builder(context)
                .data(imageUri)
                .crossfade(true)
                .build()

            // While loading, and on failure, the circle shows a faint grey fill. On failure it
            // also shows a placeholder icon at 40% of the thumbnail size, which is 48dp for the
            // default 120dp.
            SubcomposeAsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                loading = {
                    Box(modifier = Modifier.fillMaxSize().background(Color.Gray.copy(alpha = 0.2f)))
                },
                // 占位图
                error = {
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Gray.copy(alpha = 0.2f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(id = DrawableResources.ic_placeholder_image),
                            contentDescription = null,
                            modifier = Modifier.size(size * 0.4f),
                            tint = Color.White.copy(alpha = 0.5f)
                        )
                    }
                },
                contentScale = ContentScale.Crop
            )
        }

        // 删除按钮 - 中心落在圆周右上 45° 处
        val handleSize = 18.dp
        val radius = size / 2
        // The point on a circle at 45° lies r(1 − 1/√2) inside each edge of its bounding box. For
        // the default 120dp the radius is 60dp and the inset is about 17.57dp.
        val inset = radius * (1f - 1f / sqrt(2f)) // 按 45°
        // The handle is aligned to the top-right corner, so its centre starts 9dp in from each
        // edge. Shifting it by the inset minus 9dp (about 8.57dp for 120dp) puts its centre on the
        // circle's edge.
        val edgeOffset = inset - (handleSize / 2)
        // The offset comes before clip and clickable, so both the drawn circle and its tap target
        // move together to the 45° point.
        Box(
            modifier = Modifier
                .size(handleSize)
                .align(Alignment.TopEnd)
                .offset(x = -edgeOffset, y = edgeOffset)
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.64f))
                .clickable { onDelete() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = DrawableResources.common_ic_close),
                contentDescription = null,
                modifier = Modifier.size(9.dp),
                tint = Color.White
            )
        }
    }
}

private fun onAddPreviewClick(
    previews: List<PreviewItem>,
    vm: CreatorUiVm,
    context: Context,
    onAddClick: (() -> Unit)?
) {
    VLog.d("PreviewCard", "点击添加预览按钮")
    val currentPreviewCount = previews.size
    // Reaching the limit exactly counts as full. For example, with PIC_SIZE 7 and seven previews,
    // a toast shows the limit and the callback is not called.
    if (currentPreviewCount >= vm.PIC_SIZE) {
        VLog.w("PreviewCard", "预览数量已达上限: $currentPreviewCount/${vm.PIC_SIZE}")
        ToastUtils.show(
            context.getString(CreatorAgentStrings.vidu_creator_agent_preview_limit_reached, vm.PIC_SIZE)
        )
        return
    }
    // 如果提供了 onAddClick 回调，优先使用
    if (onAddClick != null) {
        onAddClick.invoke()
    } else {
        VLog.e("PreviewCard", "onAddClick callback is null, cannot show subject dialog")
    }
}
