/*
 * Renders a recommended-videos section that shows one of four things, chosen by a FeedResult: a
 * loading placeholder, an error view with retry, an empty view, or a two-column grid of feed
 * cards. RecommandVideoList picks the branch. On success it passes the list to VideoGrid, which
 * splits it into pairs and renders each entry as a VideoItem card showing the cover, the author
 * and a like count formatted by formatCount. The grid drives paging: when the last row is laid out
 * near the bottom of the window, while hasMore is true and loading is false, it calls onLoadMore
 * and then stays latched until loading changes back to false. Clicks report both the item and its
 * index in the filtered list.
 */
package com.brivetia.creatortool.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import com.brivetia.base.ui.BaseUiResources
import com.brivetia.creatortool.StringIds
import com.brivetia.log.VLog
import com.brivetia.model.explore.ExploreFeedItem
import states.EmptyView
import ui.error.ErrorView
import ui.error.LoadingView
import ui.error.RotatingImageLoading

/**
 * 作品流项
 *
 * @param item 作品数据
 * @param onClick 点击回调
 * @param modifier 修饰符
 */
@Composable
fun VideoItem(
    item: ExploreFeedItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole card is clickable and takes its width from the parent, so inside VideoGrid each
    // card is half the row. The cover's height comes from that width through aspectRatio, which
    // keeps every cover the same shape whatever the column width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
    ) {
        // 封面图容器
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7488789f)
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(ColorResources.trans10)),
        ) {
            // 封面图
            AsyncImage(
                model = item.coverUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // 用户信息和点赞数行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 用户头像和名称
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 用户头像
                AsyncImage(
                    model = item.userAvatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .clip(CircleShape)
                        .background(Color.White),
                    contentScale = ContentScale.Crop,
                )

                // 用户名称
                Text(
                    text = item.userName ?: "",
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // 点赞数
            val voteCount = item.asset?.reactInfo?.voteCount ?: 0
            // voteCount falls back to 0 when asset or reactInfo is null, so a card without
            // reaction data shows "0" rather than hiding the like row.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon uses the same 50% white tint as the count and the user name, so the
                // footer reads as one muted line.
                Icon(
                    painter = painterResource(DrawableResources.ic_like_lined_grey),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color.White.copy(alpha = 0.5f),
                )
                // The raw count is abbreviated here, so 999 shows as "999" and 23456 shows as
                // "23.5K".
                Text(
                    text = formatCount(voteCount),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                )
            }
        }
    }
}

/**
 * 格式化数字（K单位）
 */
fun formatCount(count: Int): String {
    // Counts below 1000, including zero and negatives, are printed as they are. Anything from 1000
    // upward is divided by 1000.0 and printed with one decimal and a K suffix, and the formatting
    // follows the default locale.
    return when {
        count < 1000 -> count.toString()
        // For example, 1500 gives 1.5 and so "1.5K", and 9999 gives 9.999, which rounds to
        // "10.0K".
        count < 10000 -> String.format("%.1fK", count / 1000.0)
        else -> String.format("%.1fK", count / 1000.0)
    }
}

/**
 * 视频网格（双列等宽流）
 *
 * @param items 作品流列表
 * @param onItemClick 点击回调
 * @param loading 是否正在加载
 * @param hasMore 是否有更多
 * @param onLoadMore 加载更多回调
 */
@Composable
fun VideoGrid(
    items: List<ExploreFeedItem>,
    onItemClick: (ExploreFeedItem, Int) -> Unit,
    loading: Boolean = false,
    hasMore: Boolean = false,
    onLoadMore: () -> Unit = {},
) {
    // 获取屏幕高度（像素）
    val screenHeight = with(LocalDensity.current) {
        // screenHeightDp is converted to pixels so it can be compared with positionInWindow, which
        // is in pixels. For example, 800dp at density 3 gives 2400px.
        LocalConfiguration.current.screenHeightDp.dp.toPx()
    }

    // 检测最后一个item是否在屏幕上（距离底部200px时触发）
    var isLoadMoreTriggered by remember { mutableStateOf(false) }

    // 将items按2个一组分组
    val rows = items.chunked(2)

    // The grid is a plain Column rather than a lazy list, so every row is composed, and the caller
    // must place it inside its own scrolling container.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // chunked(2) turns five items into rows of sizes 2, 2 and 1. Only the row with index
        // rows.size - 1 gets the position listener.
        rows.forEachIndexed { rowIndex, rowItems ->
            // 最后一行使用onGloballyPositioned监听位置
            val rowModifier = if (rowIndex == rows.size - 1) {
                // The listener is attached only while another page exists and none is loading, so
                // an exhausted or busy feed never triggers a request.
                if (hasMore && !loading) {
                    // This callback runs after every layout pass of the last row, including
                    // scrolling, which is why the isLoadMoreTriggered latch is needed to avoid
                    // firing onLoadMore repeatedly.
                    Modifier.onGloballyPositioned { coordinates ->
                        val position = coordinates.positionInWindow()
                        // The row's bottom edge in window pixels is its top y plus its measured
                        // height.
                        val itemBottom = position.y + coordinates.size.height
                        // With screenHeight 2400 and a row bottom of 2550, 2550 < 2600 triggers. A
                        // bottom of 2700 does not trigger until the user scrolls 100px further.
                        val threshold = 200  // 加载门槛值（像素）

                        // 当最后一个item的底部距离屏幕底部200px以内时，触发加载更多
                        if (itemBottom < screenHeight + threshold && !isLoadMoreTriggered && !loading) {
                            VLog.d("VideoGrid","触发加载更多，itemBottom: $itemBottom, screenHeight: $screenHeight")
                            // The flag is set before onLoadMore so that layout passes which run
                            // before loading turns true do not request the same page again.
                            isLoadMoreTriggered = true
                            // The flag is cleared only when loading changes to false, so the next
                            // load can fire only after the caller has set loading to true and back
                            // to false.
                            onLoadMore()
                        }
                    }
                } else {
                    // While loading is true or there are no more pages, the last row gets an empty
                    // modifier, which removes the listener.
                    Modifier
                }
            } else {
                Modifier
            }

            // then(rowModifier) appends the listener after fillMaxWidth, so it measures the
            // full-width row and not a single card.
            Row(
                modifier = Modifier.fillMaxWidth().then(rowModifier),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // globalIndex maps a cell back to its position in items, so row 3, cell 1 gives 3
                // * 2 + 1 = 7.
                rowItems.forEachIndexed { index, item ->
                    val globalIndex = rowIndex * 2 + index
                    // Each cell has weight 1, so two cards share the row width equally, after
                    // subtracting the 8dp gap.
                    Box(
                        modifier = Modifier.weight(1f)
                    ) {
                        VideoItem(
                            item = item,
                            onClick = { onItemClick(item, globalIndex) },
                        )
                    }
                }
                // 如果行中只有一个item，添加一个占位符
                if (rowItems.size == 1) {
                    // Without this Spacer, a lone last item would take the full row width. With
                    // it, the item keeps the same half width as the cards above.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

        }

        // 加载更多指示器
        if (loading) {
            // The spinner is added below the grid only while loading, which adds 60dp to the
            // content height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                contentAlignment = Alignment.Center,
            ) {
                RotatingImageLoading(
                    modifier = Modifier.size(24.dp),
                    resId = BaseUiResources.icsvg_loading,
                    color = Color.White,
                )
            }
        }
    }

    // 当loading状态变化时，重置触发标志
    LaunchedEffect(loading) {
        // LaunchedEffect restarts whenever loading changes, including on first composition.
        // Clearing the latch only on false leaves it set for the whole time a load is running.
        if (!loading) {
            isLoadMoreTriggered = false
        }
    }
}

/**
 * 推荐视频列表组件
 *
 * @param state 作品流加载结果
 * @param loading 是否正在加载
 * @param hasMore 是否有更多
 * @param onItemClick 点击回调
 * @param onRetry 重试回调
 * @param onLoadMore 加载更多回调
 * @param modifier 修饰符
 */
@Composable
fun RecommandVideoList(
    state: FeedResult,
    loading: Boolean = false,
    hasMore: Boolean = false,
    onItemClick: (ExploreFeedItem, Int) -> Unit = { _, _ -> },
    onRetry: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Only Success shows items, and filterIsInstance drops any feed entry that is not an
    // ExploreFeedItem, so the indexes passed to onItemClick count only the kept entries.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {

            // 标题
            Text(
                text = stringResource(StringIds.c_subject_recommend_videos),
                modifier = Modifier.padding(start = 0.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
            )

            // 作品流列表内容
            when (state) {
                is FeedResult.Loading -> {
                    // 首次加载状态：加载动画
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The first load fills a fixed 200dp box without a mask, so the section
                        // keeps its height before any data arrives.
                        LoadingView(
                            modifier = Modifier.fillMaxSize(),  // 填充整个区域
                            showMask = false,
                        )
                    }
                }

                is FeedResult.Error -> {
                    // 错误状态：显示错误信息 + 重试按钮
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // If the error has no message, the shared home_error string is shown
                        // instead.
                        val errorMsg =
                            state.errorMessage ?: stringResource(StringResources.home_error)
                        // The retry action goes straight to onRetry, so any reloading and the
                        // state changes that follow it are left to the caller.
                        ErrorView(
                            Modifier
                                .fillMaxSize(),
                            errorMsg,
                            action = onRetry
                        )
                    }
                }

                is FeedResult.Success -> {
                    // 有数据：显示视频网格
                    VideoGrid(
                        items = state.feedItems.filterIsInstance<ExploreFeedItem>(),
                        onItemClick = onItemClick,
                        loading = loading,
                        hasMore = hasMore,
                        onLoadMore = onLoadMore,
                    )
                }

                is FeedResult.Idle -> {
                    // 空数据状态
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The Idle state is shown as an empty-data view at the same 200dp height
                        // as the loading and error placeholders.
                        EmptyView(
                            Modifier
                                .fillMaxSize(),
                            emptyTxt = stringResource(StringIds.c_subject_empty)
                        )
                    }
                }
            }
        }
}
