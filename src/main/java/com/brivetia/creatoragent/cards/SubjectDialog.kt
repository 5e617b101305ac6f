/*
 * Shows a bottom-anchored dialog for picking a subject from two tabs, "hot" and "mine", each a
 * three-column grid with its own loading, error, empty and load-more handling. SubjectDialog reads
 * list and status values from CreatorUiVm and passes them down as plain parameters to
 * SubjectDialogContent. It sends load-more and retry requests to CreatorDataVm. When a subject is
 * picked, it either replaces the preview named by replacingPreviewId or calls the subject's own
 * onAdd. SubjectDialogContent owns only the pager, tab and slide-in state. SubjectGrid requests
 * the next page when the last visible item is within three of the end, and every tap on a grid
 * item runs the selection callback before dismissing.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.creatoragent.vm.CreatorUiVm
import mention.PreviewType
import com.brivetia.log.VLog
import kotlinx.coroutines.launch
import model.RemixPreview
import model.SubjectModel
import com.brivetia.R
import widgets.EmptyStateWidget
import widgets.ErrorWidget
import widgets.LoadingWidget

/**
 * 添加主体弹窗组件
 *
 * @param modifier 修饰符
 */
@Composable
fun SubjectDialog(
    onDismiss: () -> Unit = {},
    onAdd: () -> Unit = {},
    modifier: Modifier = Modifier,
    vm: CreatorUiVm = hiltViewModel(),
    vm1: CreatorDataVm = hiltViewModel()       // 获取数据 ViewModel（主体数据）
) {
    // 使用 Dialog 包装，使其成为独立窗口
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // 记录组合创建
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once each time the dialog content enters composition,
            // not on every recomposition.
            VLog.d("SubjectDialog", "")
        }

        // 从 ViewModel 获取数据
        val hotSubjects = vm.hotSubjects ?: emptyList()
        // The view model lists can be null; falling back to an empty list sends a null list down
        // the same path as an empty one, so the pager shows the loading, error or empty widget
        // instead of a grid.
        val mySubjects = vm.mySubjects ?: emptyList()
        // The flags are read here and passed down as plain values so that SubjectDialogContent
        // never touches a view model. Data comes from vm while load and retry requests go to vm1,
        // so both instances must refer to the same underlying state for a request to show up here.
        val hotSubjectsHasMore = vm.hotSubjectsHasMore
        val mySubjectsHasMore = vm.mySubjectsHasMore
        val hotSubjectsLoading = vm.hotSubjectsLoading
        val hotSubjectsError = vm.hotSubjectsError
        val mySubjectsLoading = vm.mySubjectsLoading
        val mySubjectsError = vm.mySubjectsError

        // 调用展示函数
        SubjectDialogContent(
            hotSubjects = hotSubjects,
            mySubjects = mySubjects,
            hotSubjectsHasMore = hotSubjectsHasMore,
            mySubjectsHasMore = mySubjectsHasMore,
            hotSubjectsLoading = hotSubjectsLoading,
            hotSubjectsError = hotSubjectsError,
            mySubjectsLoading = mySubjectsLoading,
            mySubjectsError = mySubjectsError,
            onLoadMoreHotSubjects = {
                VLog.d("SubjectDialog", "加载更多热门主体")
                vm1.loadMoreHotSubjects()
            },
            onLoadMoreMySubjects = {
                VLog.d("SubjectDialog", "加载更多我的主体")
                vm1.loadMoreMySubjects()
            },
            onHotSubjectsRetry = {
                VLog.d("SubjectDialog", "用户点击重试，重新请求热门主体数据")
                vm1.refreshHotSubjects()
            },
            onMySubjectsRetry = {
                VLog.d("SubjectDialog", "用户点击重试，重新请求我的主体数据")
                vm1.refreshMySubjects()
            },
            onDismiss = onDismiss,
            onSubjectSelected = { subject ->
                val previewId = vm.replacingPreviewId
                if (previewId != null) {
                    // 替换模式
                    VLog.d("SubjectDialog", "替换模式：将 $previewId 替换为 ${subject.title}")
                    // Replace mode applies whenever replacingPreviewId is non-null. The new
                    // preview copies the subject's id, image, title and description, and its
                    // onReplace starts a replace keyed on this subject's id, so the inserted
                    // preview can itself be swapped again later. Its onAdd does nothing.
                    vm.replaceRemixPreview(
                        previewId,
                        RemixPreview(
                            id = subject.id,
                            url = subject.imageUrl,
                            title = subject.title,
                            type = PreviewType.SUBJECT,
                            subjectDescription = subject.description,
                            onAdd = { },
                            onReplace = {
                                // 替换按钮的点击事件
                                vm.startReplaceRemixPreview(subject.id)
                            }
                        )
                    )
                } else {
                    // 添加模式
                    VLog.d("SubjectDialog", "添加模式：添加主体 ${subject.title}")
                    // Add mode hands the work to the callback carried by the subject itself; this
                    // dialog changes no view model state in this branch.
                    subject.onAdd()
                }
            },
            modifier = modifier
        )
    }
}

/**
 * 弹窗标题栏组件
 * 包含左侧占位箭头、标题文字和right关闭按钮
 */
@Composable
private fun Title(
    onClose: () -> Unit,// 关闭回调
    modifier: Modifier = Modifier
) {
    // SpaceBetween with equal 24dp icons on both ends keeps the title centred. The left icon is
    // only there to balance the close icon on the right.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // 左侧占位箭头（用于居中标题）
        Image(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .rotate(-90f)  // 向左旋转90度
                .alpha(0.01f)  // 透明度
        )

        // 标题文字
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .background(
                    color = Color.White.copy(alpha = 0.00001f),
                    shape = RoundedCornerShape(0.dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title text comes from a string resource, so the heading is localised and cannot
            // be changed in code here.
            Text(
                text = stringResource(R.string.vidu_creator_agent_all_subjects_title),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        }

        // right关闭按钮
        Image(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = stringResource(R.string.vidu_creator_agent_close_icon_description),
            modifier = Modifier
                .size(24.dp)
                .clickable { onClose() }
        )
    }
}

/**
 * SubjectPreview - 主体预览组件
 */
@Composable
private fun SubjectPreview(
    subject: SubjectModel,
    modifier: Modifier = Modifier
) {


    // Image and caption are stacked with 4dp between them and centred horizontally, so a title
    // narrower than the cell stays centred under the image.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 主体图片 - 矩形，圆角20dp，白色2dp边框
        val context = LocalContext.current.applicationContext
        // The image is clipped to the rounded shape before the border is drawn with the same 20dp
        // shape. This keeps the cropped corners and the 2dp white outline lined up. The request is
        // built with the application context and crossfades when the image arrives.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(subject.imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = subject.title,
            modifier = Modifier
                .size(width = 64.44.dp, height = 95.45.dp)
                .clip(RoundedCornerShape(20.dp))
                .border(
                    width = 2.dp,
                    color = Color.White,
                    shape = RoundedCornerShape(20.dp)
                ),
            contentScale = ContentScale.Crop
        )

        // @主体名称
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(17.dp)
                .background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(8.dp)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The "@" prefix is drawn at 40% white so that it reads as a marker, not as part of
            // the name. The line height of 12 × 1.4 = 16.8sp fits inside the 17dp row.
            Text(
                text = "@",
                color = Color.White.copy(alpha = 0.4f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = (12 * 1.4).sp
            )

            // The name has no maxLines or overflow setting, so a long title is laid out as the
            // Text default decides within the cell width.
            Text(
                text = subject.title,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = (12 * 1.4).sp
            )
        }
    }
}

/**
 * Tab 指示器组件
 * 支持点击切换
 */
@Composable
private fun TabIndicator(
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The indicator holds no state. It only highlights selectedIndex and reports taps through
    // onTabSelected, so the caller decides what a tap does. Both tabs share the fixed 328dp width
    // equally through weight(1f).
    Row(
        modifier = modifier
            .width(328.dp)
            .height(36.dp)
            .background(
                color = Color.White.copy(alpha = 0.04f),
                shape = RoundedCornerShape(12.dp)
            ),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 第一个标签
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    color = if (selectedIndex == 0) Color.White.copy(alpha = 0.08f)
                    else Color.Transparent,
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable { onTabSelected(0) },
            contentAlignment = Alignment.Center
        ) {
            // Index 0 is the hot tab. When selected, it gets an 8% white fill and full-white text;
            // otherwise the text is 64% white on a transparent background.
            Text(
                text = stringResource(R.string.vidu_creator_agent_tab_hot),
                color = if (selectedIndex == 0) Color.White else Color.White.copy(alpha = 0.64f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }

        // 第二个标签
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    color = if (selectedIndex == 1) Color.White.copy(alpha = 0.08f)
                    else Color.Transparent,
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable { onTabSelected(1) },
            contentAlignment = Alignment.Center
        ) {
            // Index 1 is the "mine" tab and uses the same selected and unselected styling as index
            // 0. Any selectedIndex other than 0 or 1 leaves both tabs unhighlighted.
            Text(
                text = stringResource(R.string.vidu_creator_agent_tab_mine),
                color = if (selectedIndex == 1) Color.White else Color.White.copy(alpha = 0.64f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Shows one tab's subjects in a three-column lazy grid, adds a full-width loading row while a page
 * is in flight, and calls onLoadMore when scrolling nears the end. Tapping an item passes it to
 * onSubjectSelected, if one is given, and then closes the dialog through onDismiss.
 */
@Composable
private fun SubjectGrid(
    items: List<SubjectModel>,
    onLoadMore: () -> Unit = {},
    hasMore: Boolean = true,
    isLoading: Boolean = false,
    onDismiss: () -> Unit = {},
    onSubjectSelected: ((SubjectModel) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The grid state is remembered per page instance. It is also the key of the load-more effect,
    // so that effect restarts only when a new state object is created.
    val gridState = rememberLazyGridState()
    // The column count of 3 is the same number used as the look-ahead distance in the load-more
    // check below, but the two values are independent.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items are keyed by position, because no key is supplied. If a list is reordered or items
        // are inserted before the visible ones, the grid can show a different scroll position.
        items(items) { item ->
            SubjectPreview(
                item,
                Modifier.clickable {
                    // Selection runs before dismissal, so the replace or add in SubjectDialog
                    // happens while the dialog is still in composition.
                    onSubjectSelected?.invoke(item)
                    // Every tap closes the dialog, so only one subject can be picked per opening.
                    onDismiss()
                }
            )
        }

        // The loading row is appended only while isLoading is true. It adds one to
        // totalItemsCount, which the load-more check below reads. For example, 30 subjects plus
        // the loader give a count of 31.
        if (isLoading) {
            // maxLineSpan makes the loader take a whole row, all three columns, instead of a
            // single cell.
            item(span = { GridItemSpan(maxLineSpan) }) {
                // The LoadingWidget asks for fillMaxSize; inside a lazy grid row the available
                // height is unbounded, so its height is decided by the widget's own content.
                LoadingWidget(
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
        }
    }

    // The collector below is started once per gridState. Wrapping the parameters in
    // rememberUpdatedState lets it read the latest values; otherwise it would keep the values from
    // the first composition.
    val currentHasMore = rememberUpdatedState(hasMore)
    val currentIsLoading = rememberUpdatedState(isLoading)
    val currentItems = rememberUpdatedState(items)
    // Holding the callback the same way means a new lambda from the caller is used without
    // restarting the effect.
    val currentOnLoadMore = rememberUpdatedState(onLoadMore)

    // 滚动到距末尾 3 项以内时触发加载更多
    LaunchedEffect(gridState) {
        // snapshotFlow re-runs this block whenever the grid layout changes and emits only when the
        // Boolean result changes. As a result, load-more fires when the end zone is entered, not
        // on every scroll frame.
        snapshotFlow {
            // layoutInfo is read as snapshot state, which is what makes the flow react to
            // scrolling and to list size changes.
            val layoutInfo = gridState.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            // An empty viewport falls back to index 0. With a total of 0, the check 0 ≥ −3 is
            // true, so the isNotEmpty guard below is what blocks a call on an empty grid.
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Example: with 30 items, loading starts once index 27 is the last one visible (27 ≥
            // 27). If only 6 items fit and all are shown, 5 ≥ 3 holds at the first layout, so the
            // next page is requested right away.
            lastVisibleIndex >= totalItemsCount - 3
        }.collect { shouldLoadMore ->
            if (shouldLoadMore && currentHasMore.value && !currentIsLoading.value && currentItems.value.isNotEmpty()) {
                // The caller's guards are checked again at collection time. No call is made while
                // a page is loading, after hasMore turns false, or while the list is empty.
                currentOnLoadMore.value()
            }
        }
    }
}

/**
 * SubjectDialog 内容组件 - 分离展示逻辑
 *
 * 这个组件专注于UI展示，接受数据参数，不依赖ViewModel。
 *
 * @param hotSubjects 热门主体数据列表
 * @param mySubjects 我的主体数据列表
 * @param hotSubjectsHasMore 热门主体是否有更多数据
 * @param mySubjectsHasMore 我的主体是否有更多数据
 * @param hotSubjectsLoading 热门主体加载状态
 * @param hotSubjectsError 热门主体错误状态
 * @param mySubjectsLoading 我的主体加载状态
 * @param mySubjectsError 我的主体错误状态
 * @param onLoadMoreHotSubjects 加载更多热门主体回调
 * @param onLoadMoreMySubjects 加载更多我的主体回调
 * @param onHotSubjectsRetry 热门主体重试回调
 * @param onMySubjectsRetry 我的主体重试回调
 * @param onDismiss 关闭弹窗回调
 * @param onSubjectSelected 主体选择回调
 * @param modifier 修饰符
 */
@Composable
fun SubjectDialogContent(
    hotSubjects: List<SubjectModel>,
    mySubjects: List<SubjectModel>,
    hotSubjectsHasMore: Boolean = true,
    mySubjectsHasMore: Boolean = true,
    hotSubjectsLoading: Boolean = false,
    hotSubjectsError: Boolean = false,
    mySubjectsLoading: Boolean = false,
    mySubjectsError: Boolean = false,
    onLoadMoreHotSubjects: () -> Unit = {},
    onLoadMoreMySubjects: () -> Unit = {},
    onHotSubjectsRetry: () -> Unit = {},
    onMySubjectsRetry: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onSubjectSelected: ((SubjectModel) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Pager状态，使用pageCount参数指定页面数量
    val pagerState = rememberPagerState(pageCount = { 2 })
    // This scope is tied to the dialog's composition, so a tab animation still running when the
    // dialog closes is cancelled with it.
    val scope = rememberCoroutineScope()
    
    // 弹窗显示状态
    val animatedAppeared = remember { mutableStateOf(false) }
    // The value goes from 1 to 0 over 300ms. Because translationY multiplies it by the panel's own
    // height, the panel starts exactly one height below its resting place and slides up. For
    // example, a 525dp panel is offset by 262.5dp halfway through.
    val slideAnimation = animateFloatAsState(
        targetValue = if (animatedAppeared.value) 0f else 1f,  // 0f = 展开位置，1f = 向下偏移
        animationSpec = tween(durationMillis = 300),
        label = "slideUp"
    )
    
    // The flag starts false, so the first frame is drawn at offset 1. Setting it true in this
    // effect, after that first composition, is what starts the slide; if it began as true, the
    // panel would appear without animating.
    LaunchedEffect(Unit) {
        // Nothing sets the flag back to false, so the offset stays at 0 for the rest of the
        // dialog's life.
        animatedAppeared.value = true
    }

    // 最外层容器 - 全屏背景，点击关闭弹窗
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = Color.Black.copy(alpha = 0.4f)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onDismiss() },
        contentAlignment = Alignment.BottomCenter
    ) {
        // 弹窗内容容器 - 无圆角，消费内部点击避免穿透，并应用slide动画
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 525.dp)
                .graphicsLayer {
                    // 应用slide up动画：从下方向上滑动
                    translationY = size.height * slideAnimation.value
                }
                .background(
                    color = colorResource(R.color.bg6)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { },
            horizontalAlignment = Alignment.Start
        ) {

            // 标题栏
            Title(
                onClose = onDismiss,
                modifier = Modifier.fillMaxWidth()
            )

            // Tab指示器
            val currentPage = pagerState.currentPage
            
            // The highlighted tab comes from pagerState.currentPage, so it follows swipes as well
            // as taps. A tap animates the pager, which then updates the highlight, so the
            // indicator and the pager never hold separate selection state.
            TabIndicator(
                selectedIndex = currentPage,
                onTabSelected = { index ->
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp)
            )

            // 使用 HorizontalPager 管理切换效果，占用剩余空间
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The pager has two pages, taken from the pageCount lambda. It fills the weighted
                // box, so the grid gets the panel height left after the title and tabs, within the
                // 525dp cap.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { page ->
                    // 根据pageIndex显示对应的SubjectGrid
                    when (page) {
                        // Page 0 shows hot subjects; the else branch covers page 1, the mine list.
                        0 -> {
                            // Wrapping each branch in a full-size box keeps the page the same size
                            // whichever status widget is showing.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Branch order decides which status wins when several flags are
                                // true at once, so reordering the branches changes what the user
                                // sees.
                                when {
                                    // The full-page spinner appears only when there is nothing to
                                    // show yet. When more pages are loading for a list that
                                    // already has items, the grid stays visible with its own
                                    // footer loader.
                                    hotSubjectsLoading && hotSubjects.isEmpty() -> {
                                        LoadingWidget(
                                            modifier = Modifier
                                                .fillMaxSize()
                                        )
                                    }

                                    // The error check comes before the empty and grid checks. So
                                    // an error hides subjects that were already loaded and shows
                                    // the retry widget, which calls refreshHotSubjects in
                                    // SubjectDialog.
                                    hotSubjectsError -> {
                                        ErrorWidget(
                                            modifier = Modifier
                                                .fillMaxSize(),
                                            onRetry = onHotSubjectsRetry
                                        )
                                    }

                                    // An empty state appears only when the list is empty and the
                                    // tab is neither loading nor in error.
                                    hotSubjects.isEmpty() -> {
                                        EmptyStateWidget(
                                            modifier = Modifier
                                                .fillMaxSize()
                                        )
                                    }

                                    else -> {
                                        // This is reached only with a non-empty list and no error;
                                        // isLoading here can only mean a further page is loading.
                                        SubjectGrid(
                                            items = hotSubjects,
                                            onLoadMore = onLoadMoreHotSubjects,
                                            hasMore = hotSubjectsHasMore,
                                            isLoading = hotSubjectsLoading,
                                            onDismiss = onDismiss,
                                            onSubjectSelected = onSubjectSelected,
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }
                                }
                            }
                        }
                        else -> {
                            // The second page mirrors the first with the "mine" list, its flags
                            // and its callbacks.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The same priority applies as on page 0: first-load spinner, then
                                // error, then empty, then grid.
                                when {
                                    // The spinner covers the page only before any "mine" subjects
                                    // exist; later loads show the grid footer.
                                    mySubjectsLoading && mySubjects.isEmpty() -> {
                                        LoadingWidget(
                                            modifier = Modifier
                                                .fillMaxSize()
                                        )
                                    }

                                    // An error replaces the "mine" grid even when it has items,
                                    // and retry calls refreshMySubjects.
                                    mySubjectsError -> {
                                        ErrorWidget(
                                            modifier = Modifier
                                                .fillMaxSize(),
                                            onRetry = onMySubjectsRetry
                                        )
                                    }

                                    // This is reached only when the list is empty while not
                                    // loading and not in error.
                                    mySubjects.isEmpty() -> {
                                        EmptyStateWidget(
                                            modifier = Modifier
                                                .fillMaxSize()
                                        )
                                    }

                                    else -> {
                                        // The grid gets the same dismiss and selection callbacks
                                        // as the hot tab, so a pick from either tab takes the same
                                        // replace-or-add path.
                                        SubjectGrid(
                                            items = mySubjects,
                                            onLoadMore = onLoadMoreMySubjects,
                                            hasMore = mySubjectsHasMore,
                                            isLoading = mySubjectsLoading,
                                            onDismiss = onDismiss,
                                            onSubjectSelected = onSubjectSelected,
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
