/*
 * Shows a titled card of sample prompts taken from CreatorDataVm, choosing between a skeleton, a
 * skeleton-sized refresh button, nothing, or a faded prompt list based on the view model's
 * prompts, loading flag and error. The list is a custom flow layout that places one chip per
 * prompt and then a refresh button, wrapping to new rows when a child does not fit. Each prompt
 * becomes either an image chip with a shimmer until the image leaves the loading state, or a glass
 * text chip whose [@tag] markers are split by parseHintSegments and styled. Every refresh click
 * first logs a "refresh" tracking event and then calls onRefreshPrompts on the view model.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.model.subject.Prompt

import app.resources.DrawableResources
import app.resources.StringResources
import app.event.tracking.CreationEvents

import kotlin.text.Regex

// ─── SamplePromptCard (container) ─────────────────────────────────────────────

/**
 * 示例提示词卡片容器。
 *
 * 首次进入时若无提示词且无错误，则拉取预设提示词。
 *  - 加载中（无数据）：骨架屏
 *  - 出错（无数据）：内联刷新
 *  - 空：不显示
 *  - 成功：提示词列表 + 刷新按钮，列表替换时使用 AnimatedContent 淡入淡出
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SamplePromptCard(
    title: String,
    viewModel: CreatorDataVm,
    modifier: Modifier = Modifier,
    onSpotlightClick: ((Prompt) -> Unit)? = null,
    refreshButtonModifier: Modifier = Modifier
) {
    // A null prompt list is treated as empty, so the branches below only need to test emptiness.
    val prompts = viewModel.displayPrompts ?: emptyList()
    val isLoading = viewModel.displayLoading
    val error = viewModel.displayError


    // Keyed on Unit, so this runs once per entry into composition and reads the prompts and error
    // captured at that moment. A fetch starts only if there were no prompts and no error then, and
    // later state changes never restart it.
    LaunchedEffect(Unit) {
        if (prompts.isEmpty() && error == null) {
            viewModel.getPresetPrompts()
        }
    }

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = title,
            color = Color.White.copy(alpha = 0.48f),
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp
        )

        // 根据加载 / 错误 / 数据状态切换内容区
        when {
            // The when takes the first match. Loading or error only win while the list is empty,
            // so cached prompts stay visible during a refresh, with the button disabled. When
            // there is no loading, no error and no prompts, no branch matches and only the title
            // is shown.
            isLoading && prompts.isEmpty() -> {
                PromptSkeletonView()
            }
            error != null && prompts.isEmpty() -> {
                // The invisible skeleton at alpha 0 still takes up its full layout size. This
                // gives the box the same height as the loading state, and BottomEnd puts the
                // button at the bottom-right of that area.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // 骨架屏占位，撑开空间
                    PromptSkeletonView(modifier = Modifier.alpha(0f))
                    // ↻ 刷新按钮，浮在骨架屏上方
                    RefreshButton(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .then(refreshButtonModifier),
                        isLoading = isLoading,
                        onClick = {
                            CreationEvents.trackCreateElementClick("refresh")
                            viewModel.onRefreshPrompts()
                        }
                    )
                }
            }
            // During the 300 ms crossfade, AnimatedContent composes both the outgoing and incoming
            // lists at the same time.
            prompts.isNotEmpty() -> {
                // AnimatedContent 只在 prompts 列表整体替换时触发过渡动画，
                // 不会在单个子组件（如 spotlight 图片加载完成）重建时触发。
                AnimatedContent(
                    targetState = prompts,
                    transitionSpec = {
                        fadeIn(animationSpec = tween(300)) togetherWith fadeOut(animationSpec = tween(300))
                    },
                    label = "promptsAnimation"
                ) { animatedPrompts ->
                    SamplePromptListWithRefreshButton(
                        items = animatedPrompts,
                        isLoading = isLoading,
                        onSpotlightClick = onSpotlightClick,
                        onRefreshClick = {
                            CreationEvents.trackCreateElementClick("refresh")
                            viewModel.onRefreshPrompts()
                        },
                        refreshButtonModifier = refreshButtonModifier
                    )
                }
            }
        }
    }
}

// ─── Prompt List ──────────────────────────────────────────────────────────────

/**
 * 示例卡提示词列表，包含内联刷新按钮。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SamplePromptListWithRefreshButton(
    items: List<Prompt>,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onSpotlightClick: ((Prompt) -> Unit)? = null,
    onRefreshClick: () -> Unit,
    refreshButtonModifier: Modifier = Modifier
) {
    Layout(
        content = {
            for (prompt in items) {
                // A "spotlight" prompt with a null icon emits nothing and is skipped. Any other
                // type with a non-empty icon also gets the image chip. Only prompts without an
                // icon fall through to text.
                when (prompt.type) {
                    "spotlight" -> {
                        prompt.icon?.let { icon ->
                            SpotlightPromptItem(
                                imageUrl = icon,
                                onClick = { onSpotlightClick?.invoke(prompt) }
                            )
                        }
                    }
                    else -> {
                        if (!prompt.icon.isNullOrEmpty()) {
                            // icon 非空 → 用 spotlight 样式
                            prompt.icon?.let { icon ->
                                SpotlightPromptItem(
                                    imageUrl = icon,
                                    onClick = { onSpotlightClick?.invoke(prompt) }
                                )
                            }
                        } else {
                            // showContent is used unless it is null or empty, and content is the
                            // fallback. content may itself be null, which orEmpty turns into "".
                            val displayString = prompt.showContent?.takeIf { it.isNotEmpty() } ?: prompt.content
                            // Only a leading run of the listed punctuation, whitespace, ellipsis
                            // and dots is removed, and trailing characters are kept. For example,
                            // ", ;hello." becomes "hello.".
                            val displayText = displayString.orEmpty().replace(Regex("^[、；，,;。\\s….]+"), "")
                            HintText(
                                text = displayText,
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { onSpotlightClick?.invoke(prompt) }
                            )
                        }
                    }
                }
            }

            RefreshButton(
                modifier = refreshButtonModifier,
                isLoading = isLoading,
                onClick = onRefreshClick
            )
        },
        modifier = modifier.fillMaxWidth()
    ) { measurables, constraints ->
        // 流式排列：放不下时换行，刷新按钮作为最后一个子项跟在末尾
        val spacing = 12.dp.roundToPx()
        // The minimum sizes are zeroed so each child is measured at its natural size. HintText
        // passes fillMaxWidth, so under a bounded width each text chip measures at the full width
        // and sits on a row of its own.
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        // The measurables come in emission order, with the prompt chips first and the refresh
        // button last. The placement loop keeps that order, so the button always ends up after the
        // final chip.
        val placeables = measurables.map { it.measure(childConstraints) }
        val maxWidth = constraints.maxWidth
        var x = 0
        var y = 0
        var rowHeight = 0
        var usedWidth = 0
        // A new row starts only when x > 0. This means a child wider than maxWidth still goes at
        // the start of a row instead of wrapping forever. Example with maxWidth 300 and spacing 12
        // px: widths 100, 150 and 80 are placed at x 0 and 112. The third would end at 274 + 80 =
        // 354 > 300, so it moves to x 0 with y = rowHeight + 12.
        val positions = placeables.map { placeable ->
            if (x > 0 && x + placeable.width > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            val position = IntOffset(x, y)
            // usedWidth records the right edge of the widest row. It excludes the trailing spacing
            // that x has already moved past.
            usedWidth = maxOf(usedWidth, x + placeable.width)
            x += placeable.width + spacing
            rowHeight = maxOf(rowHeight, placeable.height)
            position
        }
        // With a bounded width the layout claims the full maxWidth. Otherwise it uses the widest
        // row, but never less than minWidth.
        val width = if (constraints.hasBoundedWidth) maxWidth else maxOf(usedWidth, constraints.minWidth)
        // The height is the top of the last row plus that row's tallest child, clamped to the
        // incoming constraints.
        val height = (y + rowHeight).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            // positions was built from placeables in the same order, so each index pairs a child
            // with its own offset.
            placeables.forEachIndexed { index, placeable -> placeable.place(positions[index]) }
        }
    }
}

// ─── Spotlight Prompt Item (image) ────────────────────────────────────────────

/**
 * Spotlight 标签提示词卡片 —— 圆角图片，加载时显示骨架屏。
 */
@Composable
fun SpotlightPromptItem(
    imageUrl: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The painter is remembered per URL, so a recomposition with the same imageUrl keeps its load
    // state.
    val painter = rememberAsyncImagePainter(imageUrl)
    val isImageLoading = remember { mutableStateOf(true) }

    // The effect restarts on every painter state change. The flag is true only in the Loading
    // state, so Success, Error and Empty all reveal the image. It starts as true, so the first
    // frame shows the shimmer before the effect has run.
    LaunchedEffect(painter.state) {
        isImageLoading.value = painter.state is AsyncImagePainter.State.Loading
    }

    // Both children take up layout space even at alpha 0. While loading, the chip is as wide as
    // the larger of the 150 dp shimmer and the image, and its height is fixed at 37 dp to match
    // the other rows.
    Box(
        modifier = modifier
            .wrapContentWidth()
            .height(37.dp)
            .background(Color(0xFFB0B4FF).copy(alpha = 0.4f), RoundedCornerShape(12.dp))
            .border(
                width = 0.9375.dp,
                color = Color.White.copy(alpha = 0.16f),
                shape = RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (onClick != null) {
                    // Without onClick, no clickable modifier is added, so the chip gets no ripple
                    // and no click semantics.
                    Modifier.clickable(onClick = { onClick.invoke() })
                } else Modifier
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 加载中显示 shimmer 骨架屏
        if (isImageLoading.value) {
            ShimmerBox(modifier = Modifier.width(150.dp).height(37.dp))
        }

        // 图片 —— 高度撑满卡片，宽度自适应，加载完成前隐藏
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .height(37.dp)
                .wrapContentWidth()
                .align(Alignment.CenterStart)
                .alpha(if (isImageLoading.value) 0f else 1f),
            contentScale = ContentScale.FillHeight
        )
    }
}

// ─── Hint Text (glass + content) ──────────────────────────────────────────────

/**
 * 提示文本卡片：按 [@tag] 分段，高亮显示标签
 * 可选 onClick 点击回调
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun HintText(
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The segments are parsed again on every recomposition of this chip.
    val segments = parseHintSegments(text)

    Box(
        modifier = modifier.wrapContentHeight(),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .background(Color.White.copy(alpha = 0.12f), shape = RoundedCornerShape(12.dp))
                .border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = 0.16f),
                    shape = RoundedCornerShape(12.dp)
                )
                .then(
                    if (onClick != null) {
                        Modifier.clickable(onClick = { onClick.invoke() })
                    } else Modifier
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // Each segment is a separate Text inside a FlowRow. Lines can therefore wrap between
            // segments, and a long segment can also wrap inside its own Text.
            androidx.compose.foundation.layout.FlowRow(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                for (segment in segments) {
                    when (segment) {
                        is PromptSegment.PlainText -> {
                            Text(
                                text = segment.text,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Normal,
                                color = Color.White,
                                lineHeight = 13.sp
                            )
                        }
                        is PromptSegment.TagSegment -> {
                            // Each tag is drawn as four pieces: a space, a dimmed "@", the name in
                            // semibold, and another space. The spaces keep the tag apart from the
                            // neighbouring plain text.
                            Text(
                                text = " ",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Normal,
                                color = Color.White,
                                lineHeight = 13.sp
                            )
                            Text(
                                text = "@",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Normal,
                                color = Color.White.copy(alpha = 0.4f),
                                lineHeight = 13.sp
                            )
                            Text(
                                text = segment.tagName,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = Color.White,
                                lineHeight = 13.sp
                            )
                            Text(
                                text = " ",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Normal,
                                color = Color.White,
                                lineHeight = 13.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

// ─── Skeleton View ────────────────────────────────────────────────────────────

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PromptSkeletonView(
    modifier: Modifier = Modifier
) {
    androidx.compose.foundation.layout.FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each fraction is taken from the FlowRow's width. Any two of them plus the 12 dp gap
        // exceed the full width, so all five sit on separate rows. That gives 5 × 37 + 4 × 12 =
        // 233 dp of height.
        val skeletonWidths = remember { listOf(0.70f, 0.72f, 1.0f, 0.86f, 1.0f) }
        for (widthFraction in skeletonWidths) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(widthFraction)
                    .height(37.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFF0F0F0F).copy(alpha = 0.4f))
            )
        }
    }
}

// ─── Refresh Button ───────────────────────────────────────────────────────────

@Composable
fun RefreshButton(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // The fixed 37 dp size matches the chip height, so the button lines up with the chips in a row
    // of the flow layout.
    Box(
        modifier = modifier.size(37.dp),
        contentAlignment = Alignment.Center
    ) {
        // 圆形半透明背景，加载中不可点击
        Box(
            modifier = Modifier
                .size(37.dp)
                .background(
                    Color(0x66575757),
                    shape = CircleShape
                )
                .clip(CircleShape)
                .clickable(enabled = !isLoading) { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(DrawableResources.ic_refresh),
                contentDescription = stringResource(StringResources.vidu_creator_agent_refresh_ideas),
                tint = Color.White,
                modifier = Modifier.size(18.dp)
            )
        }
    }
}

/**
 * The gradient band runs diagonally from (v, v) to (v+200, v+200) in pixels, where v animates from
 * 0 to 1000 over 1000 ms and then jumps back to 0. Beyond the band the end colours are clamped, so
 * the rest of the box shows the 0.1 alpha shade. The box has no content, so its size comes only
 * from the modifier passed in.
 */
@Composable
fun ShimmerBox(
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerTranslate"
    )

    // The colours form a dim-bright-dim band, so the highlight appears as a single moving stripe.
    val shimmerColors = listOf(
        Color.White.copy(alpha = 0.1f),
        Color.White.copy(alpha = 0.2f),
        Color.White.copy(alpha = 0.1f)
    )

    Box(
        modifier = modifier
            .background(
                brush = androidx.compose.ui.graphics.Brush.linearGradient(
                    colors = shimmerColors,
                    start = androidx.compose.ui.geometry.Offset(
                        translateAnim.value,
                        translateAnim.value
                    ),
                    end = androidx.compose.ui.geometry.Offset(
                        translateAnim.value + 200f,
                        translateAnim.value + 200f
                    )
                )
            )
    )
}

/**
 * 解析 [@tag] 格式：x[@abc]y → [PlainText("x"), TagSegment("abc"), PlainText("y")]
 */
private fun parseHintSegments(input: String): List<PromptSegment> {
    val result = mutableListOf<PromptSegment>()
    // This matches "[@" followed by one or more characters other than "]" and then "]". "[@]"
    // therefore does not match and stays as plain text, while "[@a[b]" gives the tag name "a[b".
    val regex = Regex("\\[@([^\\]]+)\\]")
    var lastIndex = 0

    for (match in regex.findAll(input)) {
        // This takes the text between the end of the previous match, or the start of the input,
        // and the current match. Adjacent tags such as "[@x][@y]" produce no empty text between
        // them.
        if (match.range.first > lastIndex) {
            val text = input.substring(lastIndex, match.range.first)
            if (text.isNotEmpty()) result.add(PromptSegment.PlainText(text))
        }
        result.add(PromptSegment.TagSegment(match.groupValues[1]))
        // range.last is inclusive, so the next search for plain text starts one character after
        // the closing "]".
        lastIndex = match.range.last + 1
    }

    // This captures any text after the last tag, or the whole input when nothing matched.
    if (lastIndex < input.length) {
        val text = input.substring(lastIndex)
        if (text.isNotEmpty()) result.add(PromptSegment.PlainText(text))
    }

    // Only an empty input reaches this line with no segments, and it becomes a single empty
    // PlainText. The caller therefore always receives at least one segment.
    if (result.isEmpty()) result.add(PromptSegment.PlainText(input))

    return result
}
