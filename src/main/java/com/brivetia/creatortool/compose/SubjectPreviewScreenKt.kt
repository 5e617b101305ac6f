/*
 * Renders a preview page for one subject, built from the first component's image, an info panel, a
 * recommendation list and overlaid top and bottom button bars. A scrolling column carries the
 * poster, panel and list, while the top bar and the animated bottom bar sit above it in a
 * full-screen Box, so they stay in place while the column scrolls. The panel reports the window y
 * of its bottom edge into shared state on every layout. A derived flag turns negative values into
 * showing the bottom bar, so the bar appears only after the panel has scrolled fully above the
 * window top. The activity's feed state is mapped to a FeedResult before it reaches
 * RecommandVideoList.
 */
package com.brivetia.creatortool.compose

import app.resources.ColorResources
import app.resources.DrawableResources
import coil.compose.AsyncImage
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.subjects.PreviewSubjectsActivity
import com.brivetia.log.VLog
import com.brivetia.model.explore.ExploreFeedItem
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectElementWrapper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * 主体预览页
 * 包含：顶部操作栏、主体海报、信息面板、推荐视频列表等
 */
@Composable
fun SubjectPreviewScreen(
    wrapper: SubjectElementWrapper,
    onBack: () -> Unit,
    onEdit: (() -> Unit)? = null,
    onUseSubject: (() -> Unit)? = null,
    onLike: (() -> Unit)? = null,
    onCollect: (() -> Unit)? = null,
    feedItems: List<ExploreFeedItem> = emptyList(),
    onFeedItemClick: (ExploreFeedItem, Int) -> Unit = { _, _ -> },
    feedState: PreviewSubjectsActivity.FeedState = PreviewSubjectsActivity.FeedState.Empty,
    feedIsLoadingMore: Boolean = false,
    hasMoreFeedData: Boolean = false,
    onMore: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    val screenHeight = LocalDensity.current.run { configuration.screenHeightDp.dp.toPx() }
    // Holds the info panel's bottom edge in window pixels and is written only by the
    // onGloballyPositioned callback below. It starts at 0f, and 0 < 0 is false, so the bottom bar
    // stays hidden until a layout reports a negative value. Wrapping the comparison in
    // derivedStateOf makes readers of visible recompose only when the boolean flips, not on every
    // scroll pixel.
    val offset = remember { mutableStateOf(0f) }

    // 信息面板底部滚出窗口顶部后显示底部操作栏
    val visible = remember { derivedStateOf { offset.value < 0 } }

    // Empty and Idle both map to FeedResult.Idle. Content shows the feedItems parameter rather
    // than data carried by the state, so items are shown only while the state is Content, and
    // Content with an empty list becomes Success(emptyList()).
    val feedResult = when (feedState) {
        is PreviewSubjectsActivity.FeedState.Empty, is PreviewSubjectsActivity.FeedState.Idle -> FeedResult.Idle
        is PreviewSubjectsActivity.FeedState.Loading -> FeedResult.Loading
        is PreviewSubjectsActivity.FeedState.Error -> FeedResult.Error(feedState.message)
        is PreviewSubjectsActivity.FeedState.Content -> FeedResult.Success(feedItems)
    }
    // Children are drawn in declaration order: background image, then the scrolling column, then
    // the top bar, then the bottom bar. The two bars are therefore drawn over the scrolled
    // content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = ColorResources.bg6))
    ) {
        // 背景图
        AsyncImage(
            model = DrawableIds.c_subject_preview_background,
            contentDescription = "背景",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillWidth,
        )

        // 主内容区域（可滚动）
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 顶部占位（为顶部操作栏留出空间）
            Spacer(modifier = Modifier.height(65.dp))

            // 主体预览图（下移 24dp）
            val mainComponent: SubjectComponent? = wrapper.element.components.firstOrNull()
            // This is null when the element has no components or when the first component has no
            // content.
            val imageUrl: String? = mainComponent?.content

            if (imageUrl != null) {
                // offset shifts only where the image is drawn, by 24dp, and leaves its measured
                // position unchanged. The panel's 40dp top padding is therefore counted from the
                // unshifted bounds, and the image overlaps part of that gap.
                Box(
                    modifier = Modifier
                        .offset(x = 0.dp, y = 24.dp)
                ) {
                    SubjectPreviewImage(imageUrl)
                }
            } else {
                // Without an image nothing is laid out here, so the panel follows the 65dp spacer
                // directly, and the only trace is this warning.
                VLog.w("SubjectPreviewScreen", "No subject image found")
            }

            // 信息面板
            SubjectInfoPanel(
                wrapper = wrapper,
                modifier = Modifier
                    .padding(top = 40.dp)
                    .offset(y = 0.dp)
                    .onGloballyPositioned {
                        // This adds the height to the top y to get the bottom edge. For example, a
                        // panel whose top is at 300px with a height of 500px reports 800. After
                        // 900px of scrolling its top is at -600 and it reports -100, which shows
                        // the bottom bar.
                        val bottomOffset = it.positionInWindow().y + it.size.height
                        offset.value = bottomOffset
                    },
                onLike = onLike,
                onCollect = onCollect,
                onCreate = onUseSubject,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // 推荐视频列表
            RecommandVideoList(
                state = feedResult,
                loading = feedIsLoadingMore,
                hasMore = hasMoreFeedData,
                onItemClick = onFeedItemClick,
                onLoadMore = onLoadMore,
                onRetry = onMore,
                modifier = Modifier.padding(bottom = 24.dp)
            )

            // 底部占位
            Spacer(modifier = Modifier.height(40.dp + with(LocalDensity.current) { WindowInsets.systemBars.getBottom(this).toDp() }))
        }

        // 顶部操作栏
        TopActionButtons(
            onBackClick = onBack,
            onEditClick = onEdit,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // 底部操作栏
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.BottomCenter),
            visible = visible.value,
            enter = slideInVertically(
                animationSpec = tween(300),
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(300),
                targetOffsetY = { it }
            )
        ) {
            // The bottom system-bar inset is added as padding so the buttons sit above the
            // navigation bar. The enter and exit slides above use the content's full height as the
            // offset, so the bar moves entirely off and on screen over 300ms.
            Box(modifier = Modifier.padding(bottom = with(LocalDensity.current) { WindowInsets.systemBars.getBottom(this).toDp() })) {
                // Each flag is true only when share and reactInfo are both present and the value
                // is exactly true, and any missing level yields false. Both are read from wrapper
                // at composition time.
                SubjectActionButtons(
                    onLike = onLike,
                    onCollect = onCollect,
                    onCreate = onUseSubject,
                    isLiked = wrapper.share?.reactInfo?.voted == true,
                    isCollected = wrapper.share?.reactInfo?.collected == true
                )
            }
        }
    }
}

/**
 * 主体预览图
 * 66.98x91.41dp，旋转 -4°，16dp 圆角 + 2dp 白色描边
 */
@Composable
fun SubjectPreviewImage(imageUrl: String) {
    // Rotation is applied after sizing, so layout still reserves the unrotated 66.98x91.41dp box.
    // The clip and the border share the same 16dp shape, so the white stroke follows the rounded,
    // cropped image and turns with it.
    AsyncImage(
        model = imageUrl,
        contentDescription = "主体图片",
        modifier = Modifier
            .size(width = 66.98.dp, height = 91.41.dp)
            .rotate(-4f)
            .clip(RoundedCornerShape(16.dp))
            .border(
                width = 2.dp,
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            ),
        contentScale = ContentScale.Crop
    )
}

/**
 * 顶部操作按钮栏
 * 左侧：返回按钮 common_ic_back
 * 右侧：编辑按钮 ic_subject_edit（onEditClick 不为空时显示）
 */
@Composable
fun TopActionButtons(
    onBackClick: () -> Unit,
    onEditClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // The top system-bar inset comes back in pixels and is converted to dp so it can be used as
    // padding, which pushes both buttons below the status bar.
    val statusBarHeight =
        with(density) { WindowInsets.systemBars.getTop(density).toDp() }
    // The Box spans the full width minus 16dp on each side, and each button picks its own corner
    // through align. The back button therefore stays at the start whether or not the edit button
    // exists.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = statusBarHeight,
                start = 16.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 左侧返回按钮（黑色背景按钮）
        TopActionButton(
            iconRes = DrawableResources.common_ic_back,
            contentDescription = "返回",
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.TopStart),
        )

        // 右侧编辑按钮（如果有的话）
        if (onEditClick != null) {
            // This button is composed only when a callback is supplied, so passing null for
            // onEditClick removes it entirely.
            TopActionButton(
                iconRes = DrawableIds.ic_subject_edit,
                contentDescription = "编辑",
                onClick = onEditClick,
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
    }
}

/**
 * 顶部操作按钮
 * 32dp 圆形按钮，黑色 80% 不透明度背景，20dp 白色图标
 */
@Composable
fun TopActionButton(
    iconRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is drawn as a circle inside the 32dp bounds set just before it, so the
    // clickable area and the dark disc share the same size.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(32.dp)
            .background(
                color = Color(0xFF000000).copy(alpha = 0.8f),  // #CC000000
                shape = CircleShape
            ),
    ) {
        // The 20dp icon sits inside the 32dp button with 6dp on each side. The white tint replaces
        // the drawable's own colors, so any icon passed in appears white on the dark background.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}
