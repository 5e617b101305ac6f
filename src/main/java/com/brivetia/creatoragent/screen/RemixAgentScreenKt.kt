/*
 * Runs the remix editing screen, which has four tabs: replace, add, extend and style transfer.
 * Each tab keeps its own prompt text in local state, while CreatorUiVm holds a single shared
 * editor text. Effects seed the tab texts once from viewModel.editorText and later copy outside
 * changes into the current tab only. Switching tabs pushes that tab's text back to the view model.
 * Other effects watch selectedPreviews and replacingPreviewId to toast added or replaced subjects,
 * take a one-time snapshot of the first preview list, and pick the starting tab and help dialog
 * from remixType. Submits set a processing flag and call vm.submitTask; the result goes to
 * handleSubmitSuccess or handleSubmitError, which clear the flag and show a toast or the credit
 * dialog.
 */
package com.brivetia.creatoragent.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.vm.AddPreviewResult
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.log.VLog
import com.brivetia.model.Task
import mention.PreviewItem
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.creatoragent.R
import com.brivetia.creatoragent.cards.CreatorEditorCard
import com.brivetia.creatoragent.cards.MentionSubjectListCard
import com.brivetia.creatoragent.cards.remix.AddSubjectCard
import com.brivetia.creatoragent.cards.remix.ExtensionSubmitButton
import com.brivetia.creatoragent.cards.remix.RemixTransferCard
import com.brivetia.creatoragent.cards.remix.RemixAgentContentArea
import com.brivetia.creatoragent.cards.remix.RemixOperationCard
import com.brivetia.creatoragent.cards.remix.RemixTabBar
import com.brivetia.creatoragent.dialog.CreditInsufficientDialog
import com.brivetia.creatoragent.dialog.RemixHelpDialog
import com.brivetia.creatoragent.dialog.SubjectDialog
import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.model.PromptRelationAction
import com.brivetia.model.RemixMode
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.VideoUtils
import kotlinx.coroutines.delay
import ui.error.LoadingView
import preview.TextPreviewSyncManager
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.bean.showToast
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.KeyboardUtils
import com.brivetia.utils.UserSession
import subscription.SubscriptionLauncher
import com.brivetia.model.TaskType
import app.event.tracking.CreationEvents

fun setTextState(state: MutableState<String>, s: String) {
    state.value = s
}

// Opens the mention list only when there is at least one item to mention.
fun onMentionTriggered(vm: CreatorUiVm, i: Int): Unit {
    // The filter is asked with tab index 0 and a no-op selection callback, so only whether the
    // result is empty matters here; i is used only as the position passed to showMentionList.
    if (vm.getFilterMentionItems(0, ::ignorePreview).isNotEmpty()) {
        vm.showMentionList(i)
    }
    return Unit
}

/**
 * No-op selection callback for getFilterMentionItems calls that only count the returned items.
 */
fun ignorePreview(it: PreviewItem): Unit {
    return Unit
}

fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Clears both text states and the editor content.
fun onClearEditor(vm: CreatorUiVm, state: MutableState<String>, editor: MutableState<String>): Unit {
    // The mirror editor state is set to the same value as the view model text, so the sync effect
    // keyed on viewModel.editorText finds the two equal and does not write the text back into a
    // tab.
    setTextStateA(state, "")
    setStringState(editor, "")
    vm.updateEditorText("")
    return Unit
}

fun addSubjectClickLambda(state: MutableState<Boolean>, i: Int): Unit {
    return onAddSubjectClicked(state, i)
}

fun getNumberState(state: MutableState<Int>): Int {
    return readNumberState(state)
}

fun readStringValue(state: MutableState<String>): String {
    return state.value
}

fun runOnTaskDoneLambda(callback: VoidCallback, task: Task): Unit {
    return runOnTaskDone(callback, task)
}

fun updateListState(state: MutableState<List<PreviewItem>>, list: List<PreviewItem>) {
    state.value = list
}

fun setStringValue(state: MutableState<String>, s: String) {
    state.value = s
}

fun onCursorMoved(vm: CreatorUiVm, i: Int): Unit {
    vm.updateCursorPosition(i)
    return Unit
}

/**
 * CREDIT_BUTTON makes the credit dialog use the vidu_credit_insufficient_button message rather
 * than the upgrade message used for TASK_SUBMIT.
 */
fun onCreditButtonClicked(state: MutableState<CreditDialogSource?>): Unit {
    setCreditSource(state, CreditDialogSource.CREDIT_BUTTON)
    return Unit
}

// Adds the picked preview as a mention; on failure shows why, then closes the mention list.
fun onMentionPreviewSelected(vm: CreatorUiVm, context: android.content.Context, item: PreviewItem): Unit {
    // The three results are handled separately. SUCCESS only logs. LIMIT_REACHED formats its toast
    // with vm.PIC_SIZE as the argument, and TEXT_TOO_LONG shows a fixed string.
    when (vm.addPreviewWithSync(item)) {
        AddPreviewResult.SUCCESS -> {
            VLog.d(
                "RemixAgentContentArea",
                "REMIX模式：@ 提及添加成功，在文本中显示标签: ${item.name}"
            )
        }

        AddPreviewResult.LIMIT_REACHED -> {
            VLog.w("RemixAgentContentArea", "添加失败：数量已达上限")
            ToastUtils.showError(
                context.getString(
                    CreatorAgentStrings.vidu_creator_agent_preview_limit_reached,
                    vm.PIC_SIZE
                )
            )
        }

        AddPreviewResult.TEXT_TOO_LONG -> {
            VLog.w("RemixAgentContentArea", "添加失败：文本长度过长")
            ToastUtils.showError(
                context.getString(CreatorAgentStrings.vidu_creator_agent_text_too_long)
            )
        }
    }
    // This runs after every branch of the when, so a rejected pick also leaves the mention list
    // hidden.
    vm.hideMentionList()
    return Unit
}

fun readTextStateValue(state: MutableState<String>): String {
    return readTextStateA(state)
}

/**
 * promptA and promptB are handed unchanged to the submit helpers; in submitRemix they become the
 * agentText and agentSessionId arguments of vm.submitTask. remixType chooses the starting tab and
 * which tab keeps the full seeded text. spacerHeight is the height in dp of the empty box at the
 * bottom of the column.
 */
@Composable
fun RemixAgentScreen(
    viewModel: CreatorUiVm,
    dataVm: CreatorDataVm,
    spacerHeight: Int,
    promptA: String? = null,
    promptB: String? = null,
    remixType: String? = null,
    onSubmitSuccess: () -> Unit = { doNothing() }
) {
    VLog.d("RemixAgentScreen", "RemixAgentScreen 组件被渲染")
    // True from the moment a submit starts until handleSubmitSuccess or handleSubmitError resets
    // it; while true, or while the view model is processing images, LoadingView covers the screen.
    val syncProcessing = remember { mutableStateOf(false) }
    val showSubjectDialog = remember { mutableStateOf(false) }
    val showRemixHelpDialog = remember { mutableStateOf(false) }
    // Null hides the credit dialog; a non-null source both shows it and selects which message
    // string it displays.
    val showCreditDialog = remember { mutableStateOf<CreditDialogSource?>(null) }
    // 0-replace, 1-add, 2-extend, 3-style_transfer
    val editTabIndex = remember { mutableStateOf(0) }
    // The four tab texts are indexed by editTabIndex: titleText is 0, stateText is 1, textC is 2
    // and textD is 3. Every when over the tab index below uses this same mapping.
    val titleText = remember { mutableStateOf("") }
    val stateText = remember { mutableStateOf("") }
    val textC = remember { mutableStateOf("") }
    val textD = remember { mutableStateOf("") }
    // 最近一次同步到 viewModel 的编辑框文本
    val editorText = remember { mutableStateOf("") }
    val context = LocalContext.current
    val activity = context as? CreatorAgentActivity

    // Holds a copy of the first non-empty preview list seen; it is shown by RemixOperationCard on
    // the replace tab and never refreshed afterwards.
    val originalPreviews = remember { mutableStateOf<List<PreviewItem>?>(null) }
    val originalPreviewsRecorded = remember { mutableStateOf(false) }
    // Non-null from the moment a replacement starts until its outcome has been toasted or logged;
    // the replace effect uses it to recognise that a replacement has just ended.
    val replaceTargetId = remember { mutableStateOf<String?>(null) }

    // 记录之前的预览数量（用于检测新增预览）
    val previousPreviewCount = remember { mutableStateOf(viewModel.selectedPreviews?.size ?: 0) }
    // Add and replace toasts fire only once this is true; it is set by the effect that requests
    // recommended subjects.
    val isDialogVisible = remember { mutableStateOf(false) }
    val replacingOldSubjectName = remember { mutableStateOf<String?>(null) }
    // The baseline list used to find a newly added subject by id; the size effect does not move it
    // while a replacement is running, so the replace effect compares against the list from before
    // the swap.
    val previousPreviewList = remember { mutableStateOf(viewModel.selectedPreviews) }
    // 是否已完成各 tab 文本的初始化
    val isRemixMode = remember { mutableStateOf(false) }
    val videoPreviewBitmap = remember { mutableStateOf<Bitmap?>(null) }

    // 初始化所有 tab 的文本状态，之后同步 viewModel 主动修改的文本
    LaunchedEffect(viewModel.editorText) {
        // Seeding happens only once, on the first non-blank view model text; while the text stays
        // blank nothing is written and isRemixMode remains false.
        if (!isRemixMode.value && !viewModel.editorText.isBlank()) {
            val originalText = viewModel.editorText
            if (remixType != null) {
                // 同款模式：对应的 tab 保留全文本，其余 tab 只保留话题
                val anchorTab = when (remixType) {
                    "style_transfer" -> 3
                    "extend" -> 2
                    "add" -> 1
                    else -> 0
                }
                // Every match of hashTagRegex, joined with single spaces; if there are no matches,
                // every tab other than the anchor tab starts empty.
                val mentionsOnly = TextPreviewSyncManager.hashTagRegex.findAll(originalText)
                    .map { it.value }
                    .joinToString(" ")
                // Example: with remixType "extend" the anchor tab is 2, so textC receives the
                // whole text and the other three tabs receive only the joined matches. "replace"
                // and any unrecognised value fall back to tab 0.
                titleText.value = if (anchorTab == 0) originalText else mentionsOnly
                stateText.value = if (anchorTab == 1) originalText else mentionsOnly
                textC.value = if (anchorTab == 2) originalText else mentionsOnly
                textD.value = if (anchorTab == 3) originalText else mentionsOnly
                VLog.d(
                    "RemixAgentScreen",
                    "同款模式初始化，anchorTab=" + anchorTab + " 保留全文本，其余tab只保留话题: " + mentionsOnly
                )
            } else {
                titleText.value = originalText
                stateText.value = originalText
                textC.value = originalText
                textD.value = originalText
                VLog.d("RemixAgentScreen", "初始化所有tab的文本状态: " + originalText)
            }
            // Recording the seeded text as the last synced value keeps the second branch from
            // treating this same text as an outside change.
            editorText.value = originalText
            isRemixMode.value = true
        } else if (isRemixMode.value && viewModel.editorText != editorText.value) {
            // After seeding, a view model text that differs from the last synced value is treated
            // as a change made by the view model, and only the visible tab receives it.
            val currentTabText = when (editTabIndex.value) {
                0 -> titleText.value
                1 -> stateText.value
                2 -> textC.value
                3 -> textD.value
                else -> ""
            }
            // 只有当新文本与当前 tab 文本不同时，才更新当前 tab
            if (viewModel.editorText != currentTabText) {
                when (editTabIndex.value) {
                    0 -> titleText.value = viewModel.editorText
                    1 -> stateText.value = viewModel.editorText
                    2 -> textC.value = viewModel.editorText
                    3 -> textD.value = viewModel.editorText
                }
                editorText.value = viewModel.editorText
                VLog.d("RemixAgentScreen", "viewModel主动修改文本，同步到当前tab: " + viewModel.editorText)
            }
        }
    }
    LaunchedEffect(Unit) {
        // Waits briefly to let the editorText effect seed the tabs first. If nothing has been
        // seeded by then, the screen is simply marked initialised, and any text that arrives later
        // goes only into the current tab through the sync branch.
        delay(100)
        if (!isRemixMode.value) {
            isRemixMode.value = true
            VLog.d("RemixAgentScreen", "初始化完成，viewModel.editorText为空")
        } else if (!viewModel.editorText.isBlank() &&
            titleText.value.isBlank() &&
            stateText.value.isBlank() &&
            textC.value.isBlank() &&
            textD.value.isBlank()
        ) {
            // 有初始文本但所有 tab 都为空时，使用 viewModel.editorText 初始化所有 tab
            val originalText = viewModel.editorText
            // Same seeding rule as in the editorText effect. This path runs only when
            // initialisation is already marked but all four tab texts are still blank, and it
            // leaves isRemixMode as it is.
            if (remixType != null) {
                val anchorTab = when (remixType) {
                    "style_transfer" -> 3
                    "extend" -> 2
                    "add" -> 1
                    else -> 0
                }
                val mentionsOnly = TextPreviewSyncManager.hashTagRegex.findAll(originalText)
                    .map { it.value }
                    .joinToString(" ")
                titleText.value = if (anchorTab == 0) originalText else mentionsOnly
                stateText.value = if (anchorTab == 1) originalText else mentionsOnly
                textC.value = if (anchorTab == 2) originalText else mentionsOnly
                textD.value = if (anchorTab == 3) originalText else mentionsOnly
                VLog.d(
                    "RemixAgentScreen",
                    "延迟初始化-同款模式，anchorTab=" + anchorTab + " 保留全文本，其余tab只保留话题: " + mentionsOnly
                )
            } else {
                titleText.value = originalText
                stateText.value = originalText
                textC.value = originalText
                textD.value = originalText
                VLog.d("RemixAgentScreen", "延迟初始化所有tab的文本状态: " + originalText)
            }
            // Sets the last synced value to the seeded text, as the first seeding does.
            editorText.value = originalText
        }
    }
    // Requests credits once; the costCredits value it provides is read further down as creditCost,
    // which defaults to 0 while taskCredits is null.
    LaunchedEffect(Unit) {
        viewModel.fetchTaskCredits()
    }

    // 监听替换流程：开始时打开 SubjectDialog，结束时提示替换结果
    LaunchedEffect(viewModel.replacingPreviewId, viewModel.selectedPreviews) {
        // A non-null replacing id means a replacement is in progress. Because selectedPreviews is
        // also a key, a list change during the replacement runs this branch again, which records
        // the target and old name again and keeps the dialog open.
        if (viewModel.replacingPreviewId != null) {
            VLog.d("RemixAgentScreen", "检测到替换流程，打开SubjectDialog: " + viewModel.replacingPreviewId)
            replaceTargetId.value = viewModel.replacingPreviewId

            // 保存旧主体的名字（用于后续Toast）
            replacingOldSubjectName.value =
                viewModel.selectedPreviews?.firstOrNull { it.id == viewModel.replacingPreviewId }?.name

            VLog.d("RemixAgentScreen", "记录旧主体名字: " + replacingOldSubjectName.value)

            showSubjectDialog.value = true
        } else if (replaceTargetId.value != null && isDialogVisible.value) {
            // This branch runs once the replacing id has been cleared while a target is still
            // recorded, so it handles the end of a replacement exactly once.
            val currentPreviews = viewModel.selectedPreviews ?: emptyList()

            // 找出旧列表中没有的新项目（即新添加的主体）
            val previousIds = previousPreviewList.value?.map { it.id }?.toSet() ?: emptySet()
            // The new subject is the first current item whose id was not in the baseline list. If
            // no such item exists, the outcome is logged as a cancellation.
            val newlyAddedPreview = currentPreviews.firstOrNull { it.id !in previousIds }
            val newName = newlyAddedPreview?.name

            if (newName != null) {
                VLog.d("RemixAgentScreen", "替换流程完成: " + replacingOldSubjectName.value + " -> " + newName)
                ToastUtils.showText(
                    context.getString(
                        R.string.vidu_creator_agent_replace_success,
                        replacingOldSubjectName.value,
                        newName
                    )
                )
            } else {
                VLog.d("RemixAgentScreen", "替换流程取消: " + replacingOldSubjectName.value)
            }
            // Clearing the target and old name and moving the baseline to the current list gets
            // the next add or replacement ready to be detected.
            replaceTargetId.value = null
            replacingOldSubjectName.value = null
            previousPreviewList.value = currentPreviews
        }
    }

    // 监听预览数量变化，提示新增的主体
    LaunchedEffect(viewModel.selectedPreviews?.size) {
        // The key is only the list size, so a swap that keeps the count the same does not rerun
        // this effect; replacements are reported by the effect above instead.
        val currentPreviews = viewModel.selectedPreviews ?: emptyList()
        val newCount = currentPreviews.size
        // Example: the previous count is 2 and the list now has 3 items with no replacement
        // running, so the toast names the first item whose id is absent from the baseline, or a
        // fixed fallback name if none is found. A drop from 3 to 2 shows no toast.
        if (isDialogVisible.value && newCount > previousPreviewCount.value && viewModel.replacingPreviewId == null) {
            val previousIds = previousPreviewList.value?.map { it.id }?.toSet() ?: emptySet()
            val newlyAddedPreview = currentPreviews.firstOrNull { it.id !in previousIds }
            val newSubjectName = newlyAddedPreview?.name ?: "未知"

            VLog.d(
                "RemixAgentScreen",
                "添加预览成功，数量从 " + previousPreviewCount.value + " 增加到 " + newCount + "，新主体: " + newSubjectName
            )

            ToastUtils.showText(
                context.getString(
                    R.string.vidu_creator_agent_add_success,
                    newSubjectName
                )
            )
        }
        // The count is updated on every run, including removals and runs without a toast, so an
        // increase is always measured from the latest size.
        previousPreviewCount.value = newCount

        // 更新预览列表跟踪（非替换流程时）
        if (viewModel.replacingPreviewId == null) {
            // The baseline is kept unchanged during a replacement so that the replace effect can
            // still see which id is new.
            previousPreviewList.value = currentPreviews
        }
    }

    // Setting isDialogVisible after refreshRecommendSubjects is what allows the add and replace
    // toasts to fire from here on.
    LaunchedEffect(Unit) {
        VLog.d("RemixAgentScreen", "初始化数据请求")
        dataVm.refreshRecommendSubjects()
        isDialogVisible.value = true
    }
    // 首次拿到预览时记录原始列表
    LaunchedEffect(viewModel.selectedPreviews) {
        val currentPreviews = viewModel.selectedPreviews ?: emptyList()
        if (!originalPreviewsRecorded.value && currentPreviews.isNotEmpty()) {
            // toList() stores a separate list, and the relation snapshot is taken in the same
            // step, so both describe the same moment. The flag below stops both from being taken
            // again while this composition lives.
            originalPreviews.value = currentPreviews.toList()
            viewModel.snapshotOriginalRemixRelationMap()
            originalPreviewsRecorded.value = true
            VLog.d("RemixAgentScreen", "记录原始预览列表，数量: " + originalPreviews.value?.size)
        }
    }
    // 根据 remixType 选择初始 tab，并在需要时显示引导弹窗
    LaunchedEffect(Unit) {
        // A known remixType sets both the tab and the view model's remixMode. A null or unknown
        // value leaves the tab at 0 and remixMode unchanged.
        when (remixType) {
            "style_transfer" -> {
                editTabIndex.value = 3
                viewModel.remixMode = RemixMode.STYLE_TRANSFER
            }
            "extend" -> {
                editTabIndex.value = 2
                viewModel.remixMode = RemixMode.EXTEND
            }
            "add" -> {
                editTabIndex.value = 1
                viewModel.remixMode = RemixMode.ADD
            }
            "replace" -> {
                editTabIndex.value = 0
                viewModel.remixMode = RemixMode.REPLACE
            }
        }
        // The help dialog opens only if UserSessionStore reports that the guide for the chosen tab
        // has not been shown yet; this effect only reads those flags and never sets them.
        when (editTabIndex.value) {
            0 -> if (!UserSessionStore.isRemixGuideReplaceShown()) {
                showRemixHelpDialog.value = true
            }
            1 -> if (!UserSessionStore.isRemixGuideAddShown()) {
                showRemixHelpDialog.value = true
            }
            2 -> if (!UserSessionStore.isRemixGuideExtendsShown()) {
                showRemixHelpDialog.value = true
            }
            3 -> if (!UserSessionStore.isRemixGuideTransformShown()) {
                showRemixHelpDialog.value = true
            }
        }
    }

    // Both callbacks are rebuilt on each recomposition and capture the current activity,
    // onSubmitSuccess and the processing and credit-dialog states.
    val onSubmitSuccessCallback: () -> Unit = {
        handleSubmitSuccess(activity, onSubmitSuccess, syncProcessing)
    }
    // Every submit error is passed on here, and that function decides between the credit dialog
    // and a toast.
    val onSubmitErrorCallback: (Exception) -> Unit = { err ->
        handleSubmitError(activity, syncProcessing, showCreditDialog, err)
    }

    // 获取视频第一帧，用于玩法帮助弹窗
    LaunchedEffect(viewModel.getVideoUrl()) {
        // The bitmap is reset before loading, so the help dialog never shows a frame from a
        // previous URL. It stays null when the URL is null or blank, or when extracting the frame
        // throws.
        videoPreviewBitmap.value = null
        val videoUrl = viewModel.getVideoUrl()
        if (videoUrl != null && !videoUrl.isBlank()) {
            try {
                val bitmap = VideoUtils.getVideoFirstFrameAsync(videoUrl)
                videoPreviewBitmap.value = bitmap
                VLog.d("RemixAgentScreen", "获取视频第一帧成功: " + bitmap?.width + "x" + bitmap?.height)
            } catch (e: Exception) {
                e.printStackTrace()
                VLog.e("RemixAgentScreen", "获取视频第一帧失败: " + e.message)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(com.brivetia.R.color.black))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The content area takes weight 1, so it fills whatever height the tab bar, spacers,
            // editor and bottom filler leave free. Its image-pick action chooses between the
            // replace picker and the add picker through pickImagesOrReplace.
            RemixAgentContentArea(
                viewModel,
                editTabIndex.value,
                { pickImagesOrReplace(viewModel, activity) },
                onSubmitSuccess,
                { showPanel(showRemixHelpDialog) },
                { setCreditSource(showCreditDialog, CreditDialogSource.CREDIT_BUTTON) },
                Modifier.weight(1f)
            )
            Spacer(
                modifier = Modifier.fillMaxWidth().height(18.dp)
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Tab clicks take effect only when the context is a CreatorAgentActivity;
                // otherwise activity is null and the click does nothing.
                RemixTabBar(
                    editTabIndex.value,
                    { index -> activity?.let { onRemixTabClicked(it, viewModel, editTabIndex, showRemixHelpDialog, index) } }
                )
            }

            Spacer(
                modifier = Modifier.fillMaxWidth().height(12.dp)
            )

            // 切换 tab 时把该 tab 的文本同步到 viewModel
            LaunchedEffect(editTabIndex.value) {
                // Runs on first composition and after every tab change. It loads the chosen tab's
                // own text, so each tab keeps its edits when the user switches away.
                val newText = when (editTabIndex.value) {
                    0 -> titleText.value
                    1 -> stateText.value
                    2 -> textC.value
                    3 -> textD.value
                    else -> ""
                }
                // The mirror is set before the view model, so the editorText sync effect sees
                // matching values and does not copy the text back into a tab.
                editorText.value = newText
                viewModel.updateEditorText(newText)
            }

            // 监听文本超限事件，显示 Toast 提示
            LaunchedEffect(viewModel.textTooLongEvent) {
                // Resetting the event after the toast returns the key to false, so the next
                // trigger becomes a change again and shows the toast again.
                if (viewModel.textTooLongEvent) {
                    ToastUtils.showMessage(context.getString(R.string.vidu_creator_agent_text_too_long))
                    viewModel.clearTextTooLongEvent()
                }
            }

            // 监听预览数量超限事件，显示 Toast 提示
            LaunchedEffect(viewModel.subjectLimitReachedEvent) {
                if (viewModel.subjectLimitReachedEvent) {
                    ToastUtils.showMessage(
                        context.getString(R.string.vidu_creator_agent_preview_limit_reached, viewModel.PIC_SIZE)
                    )
                    viewModel.clearSubjectLimitReachedEvent()
                }
            }

            // The same cost is shown on the editor card or submit button of every tab.
            val creditCost = viewModel.taskCredits?.costCredits ?: 0

            Box {
                when (editTabIndex.value) {
                    // The replace tab shows the original preview list with a reset action that
                    // empties this tab's text, the mirror and the view model text.
                    0 -> {
                        Column {
                            RemixOperationCard(
                                list = originalPreviews.value,
                                resetClick = { onClearEditor(viewModel, titleText, editorText) }
                            )
                            // Submit is enabled with valid text or with any remix preview whose
                            // relation action is not ADD. A preview with no relation counts as
                            // well, because null differs from ADD.
                            val submitEnabled = containsValidText(titleText.value) ||
                                viewModel.remixPreviews.any {
                                    viewModel.getRemixRelation(it.id)?.action != PromptRelationAction.ADD
                                }
                            CreatorEditorCard(
                                submitEnabled,
                                creditCost,
                                titleText.value,
                                { text -> onEditorTextChanged(viewModel, titleText, editorText, text) },
                                {
                                    submitRemixTaskA(
                                        viewModel, promptA, promptB, syncProcessing, titleText, editorText,
                                        onSubmitSuccessCallback, onSubmitErrorCallback
                                    )
                                },
                                { doNothing() },
                                { index -> showMentionListIfAny(viewModel, index) },
                                { position -> moveCursor(viewModel, position) },
                                viewModel.cursorPosition,
                                { clearCursorPosition(viewModel) },
                                { onTextTooLong(viewModel) },
                                Modifier
                                    .fillMaxWidth()
                                    .imePadding(),
                                context.getString(R.string.vidu_creator_edit_replace_hint),
                                autoFocus = false
                            )
                        }
                    }

                    1 -> {
                        Column {
                            AddSubjectCard(
                                onItemClick = { index -> onAddSubjectClicked(showSubjectDialog, index) }
                            )
                            // The add tab is the reverse case: besides valid text, only a remix
                            // preview whose relation action is exactly ADD enables submit.
                            val submitEnabled = containsValidText(stateText.value) ||
                                viewModel.remixPreviews.any {
                                    viewModel.getRemixRelation(it.id)?.action == PromptRelationAction.ADD
                                }
                            CreatorEditorCard(
                                submitEnabled,
                                creditCost,
                                stateText.value,
                                { text -> onPromptTextChanged(viewModel, stateText, editorText, text) },
                                {
                                    submitRemixTaskB(
                                        viewModel, promptA, promptB, syncProcessing, stateText, editorText,
                                        onSubmitSuccessCallback, onSubmitErrorCallback
                                    )
                                },
                                { noOp() },
                                { index -> showMentionsIfAny(viewModel, index) },
                                { position -> updateCursorIndex(viewModel, position) },
                                viewModel.cursorPosition,
                                { resetCursor(viewModel) },
                                { onTextLimitExceeded(viewModel) },
                                Modifier
                                    .fillMaxWidth()
                                    .imePadding(),
                                context.getString(R.string.vidu_creator_edit_add_hint),
                                autoFocus = false
                            )
                        }
                    }

                    2 -> {
                        // On the extend tab the editor's own submit is passed false and its chat
                        // button is hidden; submitting is done by the separate
                        // ExtensionSubmitButton below it.
                        Column(modifier = Modifier.imePadding()) {
                            // 延长模式的提交按钮在编辑框下方单独显示
                            CreatorEditorCard(
                                false,
                                creditCost,
                                textC.value,
                                { text -> applyTextUpdate(viewModel, textC, editorText, text) },
                                { emptyAction() },
                                { ignoreAction() },
                                onCursorPositionChanged = { position -> handleCursorChange(viewModel, position) },
                                cursorPosition = viewModel.cursorPosition,
                                onClearCursor = { handleCursorClear(viewModel) },
                                onTextTooLong = { notifyTextTooLong(viewModel) },
                                modifier = Modifier.fillMaxWidth(),
                                placeholder = context.getString(R.string.vidu_creator_continue_describing),
                                showChatButton = false,
                                autoFocus = false
                            )
                            // Only this tab's text decides whether extend can be submitted;
                            // previews play no part here.
                            val submitEnabled = containsValidText(textC.value)
                            ExtensionSubmitButton(
                                creditCost,
                                submitEnabled,
                                {
                                    submitRemixTaskC(
                                        viewModel, promptA, promptB, syncProcessing, textC, editorText,
                                        onSubmitSuccessCallback, onSubmitErrorCallback
                                    )
                                },
                                Modifier
                                    .fillMaxWidth()
                                    .padding(start = 12.dp, top = 7.dp, end = 12.dp, bottom = 8.dp)
                            )
                        }
                    }

                    3 -> {
                        Column {
                            RemixTransferCard()
                            // Style transfer can be submitted once a transfer style has been
                            // picked, whether or not there is any text.
                            val submitEnabled = viewModel.transferStyle != null
                            CreatorEditorCard(
                                submitEnabled,
                                creditCost,
                                textD.value,
                                { text -> applyEditorText(viewModel, textD, editorText, text) },
                                {
                                    submitRemix(
                                        viewModel, promptA, promptB, syncProcessing, textD, editorText,
                                        onSubmitSuccessCallback, onSubmitErrorCallback
                                    )
                                },
                                { doNothingUnit() },
                                { index -> onMentionTriggered(viewModel, index) },
                                { position -> onCursorMoved(viewModel, position) },
                                viewModel.cursorPosition,
                                { clearCursor(viewModel) },
                                { notifyTextTooLong(viewModel) },
                                Modifier
                                    .fillMaxWidth()
                                    .imePadding(),
                                context.getString(R.string.vidu_creator_edit_transfer_hint),
                                autoFocus = false
                            )
                        }
                    }
                }
                // 主体选择列表（mention 面板）
                if (viewModel.showMentionSubjectList) {
                    // The panel is placed after the tab content in the same Box, so it is drawn on
                    // top of the editor.
                    VLog.d("RemixAgentContentArea", "showMentionSubjectList = true, 准备显示提及列表")
                    val context = LocalContext.current
                    // Items are filtered for the current tab, and selecting one goes through
                    // onMentionPreviewSelected, which hides the list whatever the result.
                    val mentionableItems = viewModel.getFilterMentionItems(editTabIndex.value) { item ->
                        onMentionPreviewSelected(viewModel, context, item)
                    }
                    VLog.d(
                        "RemixAgentContentArea",
                        "获取到 " + mentionableItems.size + " 个可提及项目，isEmpty = " + mentionableItems.isEmpty()
                    )
                    // With no mentionable items nothing is drawn, although showMentionSubjectList
                    // is not reset here.
                    if (mentionableItems.isNotEmpty()) {
                        VLog.d("RemixAgentContentArea", "开始渲染 MentionSubjectListCard")
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(154.dp)
                                .padding(start = 12.dp, end = 12.dp)
                                .background(
                                    color = Color(0xFF2A2A2A),
                                    shape = RoundedCornerShape(12.dp)
                                )
                        ) {
                            MentionSubjectListCard(
                                mentionableItems,
                                Modifier.fillMaxWidth()
                            )
                        }
                    } else {
                        VLog.w("RemixAgentContentArea", "mentionableItems 为空，不显示列表")
                    }
                }
            }
            // 底部占位高度由外部传入的 spacerHeight 控制
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(spacerHeight.dp)
            )
        }
        // Dismissing the subject dialog also cancels any replacement in progress; see
        // onSubjectDialogDismissed.
        if (showSubjectDialog.value) {
            SubjectDialog(
                { onSubjectDialogDismissed(viewModel, showSubjectDialog) },
                { retryLoadSubject() },
                { onUploadPicturesClick(showSubjectDialog, viewModel, activity) },
                Modifier.fillMaxSize()
            )
        }

        // 玩法帮助弹窗
        if (showRemixHelpDialog.value) {
            // The bitmap may still be null while the first frame is loading or after it failed;
            // the tab index is passed on as given.
            RemixHelpDialog(
                videoPreviewBitmap.value,
                editTabIndex.value,
                { hidePanel(showRemixHelpDialog) }
            )
        }

        // 积分不足提示弹窗
        val source = showCreditDialog.value
        // The source chosen when the dialog was opened selects its text: CREDIT_BUTTON gives the
        // plain message and TASK_SUBMIT gives the upgrade message.
        if (source != null) {
            val dialogContent = when (source) {
                CreditDialogSource.CREDIT_BUTTON -> context.getString(R.string.vidu_credit_insufficient_button)
                CreditDialogSource.TASK_SUBMIT -> context.getString(R.string.vidu_credit_insufficient_button_upgrade)
            }
            // The first action only clears the source. The third goes through resetAndReload,
            // which tracks a purchase click and starts the purchase flow.
            CreditInsufficientDialog(
                { clearCreditSource(showCreditDialog) },
                { onCreditDialogAction(source, activity, context, showCreditDialog) },
                { resetAndReload(activity, showCreditDialog) },
                dialogContent
            )
        }

        // 加载动画
        if (syncProcessing.value || viewModel.isProcessingImages) {
            // The loading view is drawn last in the outer Box, so it covers every dialog as well
            // as the content.
            LoadingView(Modifier.fillMaxSize())
        }
    }
}

private const val TAG = "RemixAgentScreen"

fun setListValue(list: MutableState<List<*>>, value: List<*>) =
    setListState(list, value)

fun setStringState(holder: MutableState<String>, value: String) {
    holder.value = value
}

fun setFlagState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun handleCursorChange(
    vm: CreatorUiVm,
    position: Int
): Unit {
    vm.updateCursorPosition(position)
    return Unit
}

fun setListState(list: MutableState<List<*>>, value: List<*>) {
    list.value = value
}

fun readTextValue(state: MutableState<String>): String =
    readTextStateA(state)

fun ignoreFilteredItem(item: PreviewItem): Unit {
    return Unit
}

fun openAgentActivity(
    parentActivity: CreatorAgentActivity
): Unit {
    CreatorAgentActivity.start(parentActivity, TaskType.AUTO2VIDEO)
    return Unit
}

fun setSubmitting(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun setVisibleState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun pickImagesOrReplace(
    vm: CreatorUiVm,
    activity: CreatorAgentActivity?
): Unit {
    // A replacement in progress sends the user to the replace picker; with a null activity neither
    // picker opens.
    if (vm.replacingPreviewId != null) {
        activity?.pickImagesForReplace()
    } else {
        activity?.pickImages()
    }
    return Unit
}

fun notifyTextTooLong(
    vm: CreatorUiVm
): Unit {
    vm.triggerTextTooLongEvent()
    return Unit
}

fun setLoadingState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun writeStateText(state: MutableState<String>, value: String) =
    setTextStateA(state, value)

fun setCountState(num: MutableState<Int>, value: Int) =
    setIntValue(num, value)

fun setFlagState2(flag: MutableState<Boolean>, value: Boolean) =
    setFlagState(flag, value)

fun readBooleanFlag(flag: MutableState<Boolean>): Boolean = readFlagState(flag)

fun readStateText(state: MutableState<String>): String =
    readTextStateA(state)

fun doNothingUnit(): Unit = Unit

/**
 * The dialog is hidden first. The view model is asked to cancel only when a replacement id is
 * still set, so an ordinary add-subject dismissal leaves the view model untouched.
 */
fun onSubjectDialogDismissed(
    vm: CreatorUiVm,
    showSubjectDialog: MutableState<Boolean>
): Unit {
    // 直接关闭对话框
    setVisibleState(showSubjectDialog, false)

    // 如果是在替换流程中取消，则取消替换流程
    if (vm.replacingPreviewId != null) {
        VLog.d(TAG, "用户关闭SubjectDialog，取消替换流程")
        vm.cancelReplaceRemixPreview()
    }

    return Unit
}

fun readIntState(holder: MutableState<Int>): Int = holder.value

/**
 * The third state argument is the text source and the fourth receives a copy of it; the style
 * transfer tab passes textD and then the screen's mirror state. The view model gets the same text
 * before submitTask is called.
 */
fun submitRemix(
    vm: CreatorUiVm,
    agentText: String?,
    agentSessionId: String?,
    isSubmitting: MutableState<Boolean>,
    editorText: MutableState<String>,
    submittingText: MutableState<String>,
    onSuccess: () -> Unit,
    onError: (Exception) -> Unit
): Unit {
    // The click is tracked before any state changes, so every submit attempt is counted even if it
    // then fails.
    CreationEvents.trackRemixElementClick("remix")
    setSubmitting(isSubmitting, true)
    // Copying the text into the mirror before updating the view model keeps the sync effect from
    // treating the submit-time update as an outside change.
    setStringState(submittingText, readTextStateA(editorText))
    vm.updateEditorText(readTextStateA(editorText))
    vm.submitTask(
        agentText,
        agentSessionId,
        { task -> invokeSuccessCallback(onSuccess, task) },
        { err ->
            forwardErrorToCallback(onError, err)
        }
    )
    return Unit
}

fun setFlagValue(flag: MutableState<Boolean>, value: Boolean) =
    setFlagState(flag, value)

fun emptyAction(): Unit = Unit

fun readTextState(state: MutableState<String>): String = readStringState(state)

fun applyTextUpdate(
    vm: CreatorUiVm,
    remixInput: MutableState<String>,
    editorText: MutableState<String>,
    newText: String
): Unit {
    // Tab text, mirror and view model are written in that order, so by the time the view model
    // text changes, the sync effect finds it equal to the mirror.
    setTextStateA(remixInput, newText)
    setStringState(editorText, newText)
    vm.updateEditorText(newText)
    return Unit
}

/**
 * The dialog is closed whether or not there is an activity; the purchase flow starts only with a
 * non-null activity, and its callback does nothing.
 */
fun resetAndReload(
    activity: CreatorAgentActivity?,
    creditDialogSource: MutableState<CreditDialogSource?>
): Unit {
    CreationEvents.trackCreditsPurchaseClick()
    setCreditSource(creditDialogSource, null)
    if (activity != null) {
        SubscriptionLauncher.launchPurchase(activity) { }
    }
    return Unit
}

fun invokeSuccessCallback(
    onSuccess: () -> Unit,
    task: Task
): Unit {
    onSuccess.invoke()
    return Unit
}

fun ignoreMentionItem(item: PreviewItem): Unit {
    return Unit
}

fun readFlagValue(flag: MutableState<Boolean>): Boolean = readFlagState(flag)

/**
 * Only logs; retrying does not reload any data here.
 */
fun retryLoadSubject(): Unit {
    VLog.d(TAG, "重试加载主体数据")
    return Unit
}

fun clearCursor(
    vm: CreatorUiVm
): Unit {
    vm.clearCursorPosition()
    return Unit
}

fun readBooleanState(flag: MutableState<Boolean>): Boolean = flag.value

fun setItemListState(list: MutableState<List<*>>, value: List<*>) {
    list.value = value
}

fun handleSubmitSuccess(
    activity: CreatorAgentActivity?,
    onSuccess: () -> Unit,
    isSubmitting: MutableState<Boolean>
): Unit {
    // The processing flag is cleared before the toast and the caller's callback, so the loading
    // overlay disappears even if onSuccess shows something else.
    setSubmitting(isSubmitting, false)
    FlowEventBus.post("update_creation", true)
    // When the daily first-submit toast is due, it is recorded at once, so later submits in the
    // same period get the normal message. A null activity yields a null message.
    val successMsg = if (UserSession.isDailyFirstSubmitToastDue()) {
        UserSession.recordDailyFirstSubmitToast()
        activity?.getString(R.string.vidu_creator_submit_success_first_daily)
    } else {
        activity?.getString(R.string.vidu_creator_submit_success)
    }
    ToastUtils.showSuccess(successMsg)
    onSuccess.invoke()
    return Unit
}

fun readStringText(state: MutableState<String>): String = readStringValue(state)

fun setStateText2(state: MutableState<String>, value: String) =
    setTextValue(state, value)

/**
 * Passes the error to onError unchanged; it behaves the same as relayError.
 */
fun deliverError(
    onError: (Exception) -> Unit,
    error: Exception
): Unit {
    onError.invoke(error)
    return Unit
}

fun relayError(
    onError: (Exception) -> Unit,
    error: Exception
): Unit {
    onError.invoke(error)
    return Unit
}

fun writeText(state: MutableState<String>, value: String) =
    setStringState(state, value)

fun ignoreAction(): Unit = Unit

fun dismissMentionKeyboard(
    activity: CreatorAgentActivity,
    vm: CreatorUiVm
): Unit {
    // The keyboard is hidden before the mention list.
    KeyboardUtils.hideKeyboard(activity)
    vm.hideMentionList()
    return Unit
}

/**
 * Same write order as applyTextUpdate: tab text, mirror, then view model, so the sync effect sees
 * no outside change.
 */
fun applyEditorText(
    vm: CreatorUiVm,
    remixInput: MutableState<String>,
    editorText: MutableState<String>,
    newText: String
): Unit {
    setTextStateA(remixInput, newText)
    setStringState(editorText, newText)
    vm.updateEditorText(newText)
    return Unit
}

/**
 * Ignores the finished task and only runs onSuccess, as invokeSuccessCallback does.
 */
fun invokeTaskCallback(
    onSuccess: () -> Unit,
    task: Task
): Unit {
    onSuccess.invoke()
    return Unit
}

fun handleCursorClear(
    vm: CreatorUiVm
): Unit {
    vm.clearCursorPosition()
    return Unit
}

fun showMentionsIfAny(
    vm: CreatorUiVm,
    position: Int
): Unit {
    // Uses tab index 1 with a no-op selection callback only to check for items, matching
    // onMentionTriggered, which uses index 0.
    if (vm.getFilterMentionItems(1) { ignoreFilteredItem(it) }.isNotEmpty()) vm.showMentionList(position)
    return Unit
}

fun handleSubmitError(
    activity: CreatorAgentActivity?,
    isSubmitting: MutableState<Boolean>,
    creditDialogSource: MutableState<CreditDialogSource?>,
    throwable: Throwable
): Unit {
    VLog.e(TAG, "任务创建失败: ${throwable.message}")
    setSubmitting(isSubmitting, false)
    // Only a ViduException with NOT_ENOUGH_CREDIT opens the credit dialog, using TASK_SUBMIT. Any
    // other ViduException shows its own toast, and every other throwable shows the generic
    // submit-failure string.
    when (throwable) {
        is ViduException -> {
            if (throwable.code == ViduExceptionCode.NOT_ENOUGH_CREDIT) {
                setCreditSource(creditDialogSource, CreditDialogSource.TASK_SUBMIT)
            } else {
                throwable.showToast()
            }
        }

        else -> ToastUtils
            .showFailure(activity?.getString(R.string.vidu_creator_submit_fail))
    }
    return Unit
}

fun writeInputText(state: MutableState<String>, value: String) =
    setTextStateA(state, value)
