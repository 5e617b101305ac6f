/*
 * Shows a dialog where the user picks a subject from two swipeable tabs, a hot list and the user's
 * own list, each laid out as a three-column grid that loads more items as it scrolls.
 * SubjectDialog reads the lists and their loading, error and has-more flags from CreatorUiVm and
 * sends refresh and load-more requests to CreatorDataVm. SubjectDialogContent chooses a loading,
 * error, empty or grid view for each page, and SubjectGrid asks for the next page when the scroll
 * position nears the end. Tapping a subject first runs onSubjectClick, which either replaces the
 * preview named by vm.replacingPreviewId or adds the subject, and then dismisses the dialog. A
 * one-time image-upload guide is also shown; whether it has been seen is stored in
 * UserSessionStore.
 */
package com.brivetia.creatoragent.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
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
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.launch
import mention.PreviewItem
import mention.SubjectPreviewData
import preview.generatePreviewId
import preview.cleanText
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import states.EmptyView
import ui.error.ErrorView
import ui.error.LoadingView

/**
 * 主体预览组件
 *
 * 显示主体图片和名称的预览组件
 *
 * @param subject 主体预览数据
 * @param modifier 修饰符
 */
@Composable
private fun SubjectPreview(
    subject: SubjectPreviewData,
    modifier: Modifier = Modifier
) {
    // Stacks a fixed-size cover image above a one-line name row, with 4dp between them, centred in
    // whatever width the grid cell gives.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is cropped to fill a 64.44 by 95.45 dp card, and the same 20dp rounded shape
        // is used for both the clip and the white border so they line up.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current.applicationContext)
                .data(subject.imgUrl)
                .crossfade(true)
                .build(),
            contentDescription = subject.name,
            modifier = Modifier
                .size(64.44.dp, 95.45.dp)
                .clip(RoundedCornerShape(20.dp))
                .border(2.dp, Color.White, RoundedCornerShape(20.dp)),
            contentScale = ContentScale.Crop
        )

        // 主体名称
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(17.dp)
                .background(Color(0x00000000), RoundedCornerShape(8.dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "@" prefix is drawn at 40% white and the name at full white, both 12sp with a
            // line height of 12 * 1.4 = 16.8sp.
            Text(
                text = "@",
                color = Color.White.copy(alpha = 0.4f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = (12 * 1.4).sp
            )
            Text(
                text = subject.name,
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = (12 * 1.4).sp
            )
        }
    }
}

/**
 * 标题栏组件
 */
@Composable
private fun Title(onClose: () -> Unit, modifier: Modifier = Modifier) {
    // SpaceBetween places the three children at the start, the middle and the end, so the title
    // sits between two 24dp icons.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 几乎透明的占位图标，使标题居中
        Image(
            painter = painterResource(DrawableResources.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .rotate(-90f)
                .alpha(0.01f)
        )

        // Wraps the title text to its own size, so SpaceBetween can centre it between the two
        // icons.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .background(Color.White.copy(alpha = 1e-05f), RoundedCornerShape(0.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(StringResources.vidu_creator_agent_all_subjects_title),
                color = Color(0xFFFFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        }

        // Only this right-hand icon is clickable, and it calls onClose; it has a content
        // description, unlike the invisible left one.
        Image(
            painter = painterResource(DrawableResources.ic_arrow_down),
            contentDescription = stringResource(StringResources.vidu_creator_agent_close_icon_description),
            modifier = Modifier
                .size(24.dp)
                .clickable { onClose() }
        )
    }
}

/**
 * Tab切换指示器组件
 */
@Composable
private fun TabIndicator(
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The bar has a fixed 328dp width, and each of the two tabs takes half of it through
    // weight(1f).
    Row(
        modifier = modifier
            .width(328.dp)
            .height(36.dp)
            .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(12.dp)),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tab index 0 is the hot tab; when selected it gets an 8% white rounded background and
        // full-opacity text, otherwise a transparent background and 64% text.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    if (selected == 0) Color.White.copy(alpha = 0.08f) else Color.Transparent,
                    RoundedCornerShape(12.dp)
                )
                .clickable { onSelect(0) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(StringResources.vidu_creator_agent_tab_hot),
                color = Color.White.copy(alpha = if (selected == 0) 1.0f else 0.64f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
        // Tab index 1 is the user's own tab and uses the same selected and unselected styling,
        // keyed on selected == 1.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    if (selected == 1) Color.White.copy(alpha = 0.08f) else Color.Transparent,
                    RoundedCornerShape(12.dp)
                )
                .clickable { onSelect(1) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(StringResources.vidu_creator_agent_tab_mine),
                color = Color.White.copy(alpha = if (selected == 1) 1.0f else 0.64f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * 主体网格列表组件
 *
 * @param subjects 主体列表
 * @param onLoadMore 加载更多回调
 * @param hasMore 是否还有更多
 * @param loading 是否正在加载
 * @param onDismiss 选中主体后的关闭回调
 * @param onSubjectClick 主体点击回调
 * @param modifier 修饰符
 */
@Composable
private fun SubjectGrid(
    subjects: List<SubjectPreviewData>,
    onLoadMore: () -> Unit = {},
    hasMore: Boolean = true,
    loading: Boolean = false,
    onDismiss: () -> Unit = {},
    onSubjectClick: ((SubjectPreviewData) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The grid state is also the key of the LaunchedEffect below, so the scroll collector starts
    // once for each grid and restarts only if a different state instance is used.
    val gridState = rememberLazyGridState()
    // The collector below outlives this composition, so it reads the flags through these to see
    // their latest values rather than those of the first composition.
    val currentHasMore by rememberUpdatedState(hasMore)
    val currentLoading by rememberUpdatedState(loading)
    
    // There are three fixed columns, with 24dp of side padding and 16dp gaps between cells and
    // between rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Item content comes from the subjectGridItems extension, which adds one cell per subject
        // and, while loading, a full-width spinner row.
        subjectGridItems(subjects, loading, onSubjectClick, onDismiss)
    }
    
    // 加载更多检测
    LaunchedEffect(gridState) {
        // snapshotFlow re-runs this block whenever the grid layout changes and emits only when the
        // boolean result changes, so onLoadMore fires once each time the condition turns true, not
        // on every scroll frame.
        snapshotFlow {
            // Layout info reflects the last measured pass, so both counts below come from the same
            // frame.
            val layoutInfo = gridState.layoutInfo
            // The total includes the spinner row while loading is true, because that row is a grid
            // item too.
            val totalItems = layoutInfo.totalItemsCount
            // When nothing is visible yet, the index falls back to 0.
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
            // This is true once the last visible index is within three of the end; with 20 items,
            // index 17 gives 17 >= 17, which is true.
            lastVisibleItemIndex >= totalItems - 3
        }.collect { shouldLoadMore ->
            if (shouldLoadMore && currentHasMore && !currentLoading && subjects.isNotEmpty()) {
                // Guarded so no request is made while one is running, after the last page, or for
                // an empty list, where 0 >= -3 would otherwise always be true.
                onLoadMore()
            }
        }
    }
}

/**
 * 主体网格项目组件
 */
private fun LazyGridScope.subjectGridItems(
    subjects: List<SubjectPreviewData>,
    loading: Boolean,
    onSubjectClick: ((SubjectPreviewData) -> Unit)?,
    onDismiss: () -> Unit
) {
    // Each subject gets one cell, with the whole preview column acting as the tap target.
    items(subjects) { subject ->
        SubjectPreview(
            subject = subject,
            modifier = Modifier.clickable {
                // The selection handler runs before the dialog is dismissed, so it can still read
                // the view model state it depends on, such as the replacing preview ID.
                onSubjectClick?.invoke(subject)
                // Every tap on a subject also closes the dialog, even when onSubjectClick is null.
                onDismiss()
            }
        )
    }
    
    // The spinner row is added only while loading, so it appears below the existing items during a
    // load-more.
    if (loading) {
        // A full-line span makes the spinner take a whole row instead of a single cell.
        item(span = { fullLineSpan() }) {
            // Vertical padding of 16dp keeps the 24dp spinner clear of the row of items above it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The spinner uses white so it stays visible against the dialog's background
                // colour.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White
                )
            }
        }
    }
}

/**
 * 全行跨度计算
 */
private fun LazyGridItemSpanScope.fullLineSpan(): GridItemSpan {
    // maxLineSpan equals the grid's column count, which is 3 here, so the item fills the row.
    return GridItemSpan(maxLineSpan)
}

/**
 * 主体对话框内容组件
 *
 * 包含标题栏、标签页切换、主体网格列表和可选的图片上传按钮
 *
 * @param hotSubjects 热门主体列表
 * @param mySubjects 我的主体列表
 * @param hotHasMore 热门主体是否还有更多
 * @param myHasMore 我的主体是否还有更多
 * @param hotLoading 热门主体是否正在加载
 * @param hotError 热门主体是否加载失败
 * @param myLoading 我的主体是否正在加载
 * @param myError 我的主体是否加载失败
 * @param onLoadMoreHot 热门主体加载更多回调
 * @param onLoadMoreMy 我的主体加载更多回调
 * @param onRetryHot 热门主体重试回调
 * @param onRetryMy 我的主体重试回调
 * @param onDismiss 关闭回调
 * @param onSubjectClick 主体点击回调
 * @param onCoachMarkDismiss 图片上传按钮点击回调，为空时不显示按钮
 * @param modifier 修饰符
 */
@Composable
private fun SubjectDialogContent(
    hotSubjects: List<SubjectPreviewData>,
    mySubjects: List<SubjectPreviewData>,
    hotHasMore: Boolean = true,
    myHasMore: Boolean = true,
    hotLoading: Boolean = false,
    hotError: Boolean = false,
    myLoading: Boolean = false,
    myError: Boolean = false,
    onLoadMoreHot: () -> Unit = {},
    onLoadMoreMy: () -> Unit = {},
    onRetryHot: () -> Unit = {},
    onRetryMy: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onSubjectClick: ((SubjectPreviewData) -> Unit)? = null,
    onCoachMarkDismiss: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // There are exactly two pages: page 0 is the hot list, and any other page shows the user's own
    // subjects.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // animateScrollToPage is a suspend function, so tab clicks launch it in this scope, which is
    // cancelled when the content leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The container receives onDismiss and the caller's modifier, and the content ignores the
    // value the container passes to it.
    DraggableBottomSheetContainer(
        onDismiss,
        modifier,
        cornerRadius = 16.dp
    ) { _ ->
        // 主内容区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 525.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(ColorResources.bg6)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title's close icon uses the same onDismiss as the sheet, so both ways of closing
            // behave the same.
            Title(onClose = onDismiss, modifier = Modifier.fillMaxWidth())

            // 标签页切换
            TabIndicator(
                selected = pagerState.currentPage,
                onSelect = { page ->
                    coroutineScope.launch {
                        // The tab highlight follows pagerState.currentPage, so it updates both
                        // after this animated scroll and when the user swipes the pager directly.
                        pagerState.animateScrollToPage(page)
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp)
            )

            // 主体列表
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Swiping the pager and tapping a tab both change pagerState, which keeps the
                // indicator and the visible page in sync.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { page ->
                    if (page == 0) {
                        // Page 0 picks one of four views in a fixed order of priority: first-load
                        // spinner, error, empty, then the grid.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The full-page loading view appears only when nothing has loaded yet;
                            // a load-more with items already shown keeps the grid and its inline
                            // spinner instead.
                            if (hotLoading && hotSubjects.isEmpty()) {
                                LoadingView(modifier = Modifier.fillMaxSize())
                            } else {
                                // The error check comes before the empty and grid checks, so
                                // hotError replaces the grid even if items were loaded earlier.
                                if (hotError) {
                                    ErrorView(modifier = Modifier.fillMaxSize(), action = onRetryHot)
                                } else {
                                    // An empty list that is neither loading nor failed shows the
                                    // empty view.
                                    if (hotSubjects.isEmpty()) {
                                        EmptyView(modifier = Modifier.fillMaxSize())
                                    } else {
                                        // Positional arguments map in order to subjects,
                                        // onLoadMore, hasMore, loading, onDismiss and
                                        // onSubjectClick.
                                        SubjectGrid(
                                            hotSubjects,
                                            onLoadMoreHot,
                                            hotHasMore,
                                            hotLoading,
                                            onDismiss,
                                            onSubjectClick,
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // The second page repeats page 0's order of priority, using the user's own
                        // list and its flags.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // This spinner also covers the case where the user's list is still
                            // empty while its first request runs.
                            if (myLoading && mySubjects.isEmpty()) {
                                LoadingView(modifier = Modifier.fillMaxSize())
                            } else {
                                // myError takes priority over any of the user's subjects already
                                // loaded.
                                if (myError) {
                                    ErrorView(modifier = Modifier.fillMaxSize(), action = onRetryMy)
                                } else {
                                    if (mySubjects.isEmpty()) {
                                        EmptyView(modifier = Modifier.fillMaxSize())
                                    } else {
                                        // The user's list gets its own SubjectGrid and grid state,
                                        // so each tab keeps its own scroll and load-more trigger.
                                        SubjectGrid(
                                            mySubjects,
                                            onLoadMoreMy,
                                            myHasMore,
                                            myLoading,
                                            onDismiss,
                                            onSubjectClick,
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 图片上传按钮
            if (onCoachMarkDismiss != null) {
                // The upload button appears only when a callback is given; the bottom
                // navigation-bar inset padding keeps it above the system bar, because
                // decorFitsSystemWindows is false.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                ) {
                    // A 40dp white button that calls onCoachMarkDismiss; unlike a subject tap, it
                    // does not dismiss the dialog itself.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(Color.White, RoundedCornerShape(12.dp))
                            .clickable { onCoachMarkDismiss() },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label is black bold text so it contrasts with the white button.
                        Text(
                            text = stringResource(StringResources.vidu_creator_agent_image_upload),
                            color = Color(0xFF000000),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * 主体对话框区域
 *
 * 主体对话框的Compose组件，包含底部表单和所有交互逻辑
 *
 * @param onDismiss 对话框关闭回调
 * @param onClose 图片上传按钮点击回调，为空时不显示上传按钮和引导
 * @param modifier 修饰符
 * @param vm 创作UI视图模型（默认由Hilt注入）
 * @param dataVm 创作数据视图模型（默认由Hilt注入）
 */
@Composable
fun SubjectDialog(
    onDismiss: () -> Unit = {},
    onRetry: () -> Unit = {},
    onClose: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    vm: CreatorUiVm = hiltViewModel(),
    dataVm: CreatorDataVm = hiltViewModel()
) {
    // Turning off usePlatformDefaultWidth lets the content use the full window width; a back press
    // and a tap outside both go to onDismissRequest.
    val properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )

    // Every way the dialog itself can be dismissed calls the caller's onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties
    ) {
        // 加载初始数据
        LaunchedEffect(Unit) {
            // Runs once each time the dialog content enters composition, and fetches only a list
            // that is null or empty, so lists already in the view model are reused as they are.
            if (vm.hotSubjects.isNullOrEmpty()) {
                // The hot list refresh is started on dataVm, and the result is read back through
                // vm's properties.
                dataVm.refreshHotSubjects()
            }
            // The user's own list is checked separately, so one list can be cached while the other
            // is fetched.
            if (vm.mySubjects.isNullOrEmpty()) {
                // The user's own list refresh is started on dataVm, just like the hot list above.
                dataVm.refreshMySubjects()
            }
        }

        // The initial value comes from the stored flag, so the guide appears only until the user
        // has once tapped its background.
        var showImageUploadGuide by remember { mutableStateOf(!UserSessionStore.isSubjectDialogImageUploadGuideShown()) }

        // The guide needs onClose, the same condition as for the upload button; when onClose is
        // null the flag stays unmarked, so the guide can still appear on a later opening that has
        // the button.
        if (showImageUploadGuide && onClose != null) {
            // Tapping the guide's background marks the stored flag before hiding the guide, so
            // later openings start with showImageUploadGuide set to false.
            SubjectPicUploadGuideDialogContent(
                onBackgroundClick = {
                    UserSessionStore.markSubjectDialogImageUploadGuideShown()
                    showImageUploadGuide = false
                }
            )
        }

        // 观察ViewModel数据
        val hotSubjects = vm.hotSubjects ?: emptyList()
        // Null lists are turned into empty ones, so the content falls through to its loading,
        // error or empty views instead of needing null checks.
        val mySubjects = vm.mySubjects ?: emptyList()

        // List data and flags are read from vm, while every load-more and retry action calls
        // dataVm.
        SubjectDialogContent(
            hotSubjects = hotSubjects,
            mySubjects = mySubjects,
            hotHasMore = vm.hotSubjectsHasMore,
            myHasMore = vm.mySubjectsHasMore,
            hotLoading = vm.hotSubjectsLoading,
            hotError = vm.hotSubjectsError,
            myLoading = vm.mySubjectsLoading,
            myError = vm.mySubjectsError,
            onLoadMoreHot = {
                VLog.d("SubjectDialog", "加载更多热门主体")
                dataVm.loadMoreHotSubjects()
            },
            onLoadMoreMy = {
                VLog.d("SubjectDialog", "加载更多我的主体")
                dataVm.loadMoreMySubjects()
            },
            onRetryHot = {
                VLog.d("SubjectDialog", "用户点击重试，重新请求热门主体数据")
                dataVm.refreshHotSubjects()
            },
            onRetryMy = {
                VLog.d("SubjectDialog", "用户点击重试，重新请求我的主体数据")
                dataVm.refreshMySubjects()
            },
            onDismiss = onDismiss,
            onSubjectClick = { subject -> onSubjectClick(vm, subject) },
            onCoachMarkDismiss = onClose,
            modifier = modifier
        )
    }
}

/**
 * 主体点击处理函数
 *
 * 处理主体的点击选择逻辑
 *
 * @param vm 创作UI视图模型
 * @param subject 被点击的主体数据
 */
private fun onSubjectClick(vm: CreatorUiVm, subject: SubjectPreviewData){
    // 检查是否在替换模式
    val previewId = vm.replacingPreviewId
    // Replace mode is active whenever vm.replacingPreviewId is set; otherwise the subject is
    // added.
    if (previewId != null) {
        // 替换模式：替换现有的预览项
        val newPreviewId = generatePreviewId()
        // A fresh preview ID is generated instead of reusing the one being replaced.
        VLog.d(
            "SubjectDialog",
            "替换模式：将 $previewId 替换为 ${subject.name}，新ID: $newPreviewId"
        )

        // 创建新的预览项（主体类型）
        val previewMentionItem = PreviewItem(
            id = newPreviewId,
            imageUrl = subject.imgUrl,
            name = subject.name,
            type = PreviewType.SUBJECT,
            material = subject.subjectData,
            onDelete = {},
            onClick = { vm.startReplaceRemixPreview(newPreviewId) },
        )
        // 替换预览项
        vm.replaceRemixPreview(previewId, previewMentionItem)
    } else {
        // 添加模式：直接添加主体
        VLog.d("SubjectDialog", "添加模式：添加主体 ${subject.name}")
        // In add mode the subject's own onClick decides what adding means; the grid dismisses the
        // dialog right after this returns.
        subject.onClick()
    }
}
