/*
 * Builds the prompt-composition screen and keeps it in step with two view models. The data view
 * model supplies recommended subjects, loading and error flags, preset prompts and suggestion
 * state, and effects copy these into the UI view model. Remembered local state (the mention panel
 * flag, the credit dialog source, the submit flag, the guide flag and the button position) is
 * shared between those effects, the click callbacks and the layout. The layout stacks a top card,
 * a flexible area showing either preview and prompt cards or the mention list, and the editor
 * card. Overlays for the subject dialog, the credit dialog and a loading view are drawn last.
 */
package com.brivetia.creatoragent.screen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.brivetia.base.ui.dialog.AgreementGate
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.cards.CreatorEditorCard
import com.brivetia.creatoragent.cards.CreatorToolTopCard
import com.brivetia.creatoragent.cards.MentionSubjectListCard
import com.brivetia.creatoragent.cards.PreviewCard
import com.brivetia.creatoragent.cards.SamplePromptCard
import com.brivetia.creatoragent.dialog.CreditInsufficientDialog
import com.brivetia.creatoragent.dialog.SubjectDialog
import com.brivetia.creatoragent.vm.AddPreviewResult
import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.creatortool.bean.ViduException
import com.brivetia.creatortool.bean.ViduExceptionCode
import com.brivetia.creatortool.bean.showToast
import com.brivetia.log.VLog
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import ui.error.LoadingView
import mention.PreviewItem
import mention.SubjectPreviewData
import com.brivetia.creatortool.util.subjectToPrompt
import app.resources.StringResources
import app.router.RnRouterHelper
import subscription.SubscriptionLauncher
import app.event.tracking.CheckInPopupEvents
import app.event.tracking.CreationEvents

/**
 * 创作者工具界面
 */
@Composable
fun CreatorAgentScreen(
    viewModel: CreatorUiVm,
    dataVm: CreatorDataVm,
    editorMinHeightDp: Int,
    imageGenerationType: String? = null,
    creationId: String? = null,
    onClose: () -> Unit = {}
) {
    // Drives two things: whether SubjectDialog is shown, and the keyboard effect that hides the
    // keyboard while the flag is true and shows it when the flag is false.
    var showMentionPanel by remember { mutableStateOf(false) }
    // Null means no credit dialog. A non-null value picks both the dialog title and where its
    // confirm action routes. It is set by the top card's credit button or by a not-enough-credit
    // submit failure, and every dialog callback resets it to null.
    var creditDialogSource by remember { mutableStateOf<CreditDialogSource?>(null) }
    // Set to true just before submitTask and back to false in both the success and failure
    // callbacks. While it is true, the LoadingView overlay covers the whole screen.
    var isSubmitting by remember { mutableStateOf(false) }
    // Only the auto-guide effect sets this to true. The effect keyed on it reopens the keyboard
    // once it turns false again.
    var showRefreshGuide by remember { mutableStateOf(false) }
    // 记录刷新按钮的位置和尺寸
    var generateButtonPosition by remember { mutableStateOf(IntOffset.Zero) }
    // Width in pixels of the refresh button, written together with its root position each time
    // that button is laid out.
    var generateButtonSize by remember { mutableStateOf(0f) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // Null when the hosting context is not a CreatorAgentActivity. Every use goes through a safe
    // call, so image picking, finishing and activity-based strings are then skipped without error.
    val activity = context as? CreatorAgentActivity

    // 监听推荐主体列表数据 - 先监听数据，再更新 UI 状态
    val recommendedSubjectsLiveData = dataVm.recommendSubjectsLiveData.observeAsState()
    // These observed states hold null until their LiveData first emits. The effects below treat a
    // null loading state as false and a null error as no error.
    val recommendedSubjectsLoadingState = dataVm.loadingStateLiveData.observeAsState()
    val recommendedSubjectsError = dataVm.errorLiveData.observeAsState()

    // 初始化：页面打开时立即请求推荐主体
    LaunchedEffect(Unit) {
        VLog.d("CreatorAgentScreen", "初始化数据请求")
        // Keyed on Unit, so this runs once each time the screen enters composition, not on
        // recomposition.
        dataVm.refreshRecommendSubjects()
    }

    // 监听主体数据变化，0延迟更新UI（接口已返回，直接渲染）
    LaunchedEffect(recommendedSubjectsLiveData.value) {
        // A null value is ignored, so the UI view model keeps whatever list it already had until
        // real data arrives.
        val subjects = recommendedSubjectsLiveData.value
        if (subjects != null) {
            VLog.d("CreatorAgentScreen", "推荐主体数据更新: ${subjects.size} 个")
            // Maps each subject to a SubjectPreviewData built from its id, the content of its
            // first component as the image (or an empty string when it has no components), its
            // name, the material from subjectToPrompt and a click handler.
            val previews = subjects.map {
                    // 获取主体的第一个图片资源（如果有多个组件，取第一个）
                    val firstComponent = it.components.firstOrNull()
                    val imageUrl = firstComponent?.content ?: ""
                    SubjectPreviewData(it.id, imageUrl, it.name, subjectToPrompt(it).material) {
                        VLog.d("CreatorAgentScreen", "点击推荐主体: ${it.name}")
                        // The click handler handles three outcomes: success is only logged, while
                        // hitting the preview limit or the text length limit shows a toast. The
                        // limit message is formatted with PIC_SIZE.
                        when (viewModel.addSubjectToPreview(it)) {
                            AddPreviewResult.SUCCESS ->
                                VLog.d("CreatorAgentScreen", "主体添加成功: ${it.name}")

                            AddPreviewResult.LIMIT_REACHED -> {
                                VLog.w("CreatorAgentScreen", "添加失败：数量已达上限")
                                ToastUtils.showText(
                                    context.getString(
                                        CreatorAgentStrings.vidu_creator_agent_preview_limit_reached,
                                        viewModel.PIC_SIZE
                                    )
                                )
                            }

                            AddPreviewResult.TEXT_TOO_LONG -> {
                                VLog.w("CreatorAgentScreen", "添加失败：文本长度过长")
                                ToastUtils.showText(
                                    context.getString(CreatorAgentStrings.vidu_creator_agent_text_too_long)
                                )
                            }
                        }
                    }
                }
            // Replaces the whole recommended list in the UI view model on every new emission.
            viewModel.updateRecommendedSubjects(previews)
        }
    }

    // 监听加载状态和错误状态（不依赖数据）
    LaunchedEffect(recommendedSubjectsLoadingState.value) {
        // Reruns on every change of the loading value and forwards it, defaulting null to false.
        val isLoading = recommendedSubjectsLoadingState.value ?: false
        VLog.d("CreatorAgentScreen", "推荐主体加载状态: $isLoading")
        viewModel.updateRecommendedSubjectsLoading(isLoading)
    }
    LaunchedEffect(recommendedSubjectsError.value) {
        val error = recommendedSubjectsError.value
        // Any non-null error counts as a failure. Its content is only logged; the UI view model
        // receives a boolean.
        val hasError = error != null
        VLog.d("CreatorAgentScreen", "推荐主体错误状态: $hasError, 错误信息: $error")
        viewModel.updateRecommendedSubjectsError(hasError)
    }

    // 监听预览项变化和编辑器状态变化，确保双向绑定
    LaunchedEffect(viewModel.editorText, viewModel.selectedPreviews) {
        VLog.d("CreatorAgentScreen", "双向绑定状态更新:")
        VLog.d("CreatorAgentScreen", "  编辑器文本: '${viewModel.editorText}'")
        VLog.d("CreatorAgentScreen", "  预览项数量: ${viewModel.selectedPreviews?.size ?: 0}")
        viewModel.selectedPreviews?.forEach {
            VLog.d("CreatorAgentScreen", "    - ${it.name} (${it.id})")
        }
    }

    val suggestionTrigger = viewModel.suggestionTrigger.observeAsState()
    LaunchedEffect(suggestionTrigger.value) {
        // A non-null pair is destructured into subject and prompt and passed to expandPrompt. A
        // null value is treated as the cleared-text signal and only resets the first-failure flag,
        // which also happens once at open before any trigger arrives.
        suggestionTrigger.value?.let { (subject, prompt) ->
            VLog.d("CreatorAgentScreen", "收到联想触发: $subject")
            dataVm.expandPrompt(subject, prompt)
        } ?:run {
            VLog.d("CreatorAgentScreen", "收到清空文本信号，仅重置失败标记")
            dataVm.resetFirstFailureFlag()
        }
    }

    // 控制软键盘显示/隐藏：主体选择面板打开时隐藏，关闭时显示
    LaunchedEffect(showMentionPanel) {
        // Also runs on first composition while the flag is false, so the screen asks for the
        // keyboard as soon as it opens.
        if (!showMentionPanel) {
            // 主体选择面板关闭时显示软键盘
            keyboardController?.show()
        } else {
            // 主体选择面板打开时隐藏软键盘
            keyboardController?.hide()
        }
    }

    // 刷新主体按钮引导仅展示一次标识
    var autoGuideShown by remember { mutableStateOf(UserSession.isRefreshGuideShown()) }

    // 自动引导提示: 当主体加载完成且按钮位置已知时
    LaunchedEffect(dataVm.presetPrompts, generateButtonPosition) {
        // Keyed on the preset prompts and the button position. A change to either cancels any
        // pending delay and starts the check again.
        val presetPrompts = dataVm.presetPrompts
        // 简化条件：只需要本次会话未自动显示，且按钮位置有效
        // 引入一个小的延迟，确保初始布局计算完成，避免被键盘或按钮位置更新打断
        if (!autoGuideShown && !presetPrompts.isNullOrEmpty() && generateButtonPosition != IntOffset.Zero) {
            kotlinx.coroutines.delay(500) // 延迟500毫秒，等待布局稳定
            // autoGuideShown is set only after the delay completes, so this block can succeed at
            // most once for as long as that remembered value lives.
            showRefreshGuide = true
            autoGuideShown = true
            VLog.d("CreatorAgentScreen", "自动显示刷新按钮引导")
        }
    }

    // 刷新指引关闭后展开键盘
    LaunchedEffect(showRefreshGuide) {
        // The autoGuideShown check stops the initial false value from opening the keyboard on its
        // own, unless UserSession already reported the guide as shown.
        if (!showRefreshGuide && autoGuideShown) {
            // 轻微延迟以避免瞬时闪烁（可选）
            kotlinx.coroutines.delay(300)
            keyboardController?.show()
            VLog.d("CreatorAgentScreen", "刷新引导关闭，展开软键盘")
        }
    }

    // Submits the current task with the optional generation type and creation id. One callback
    // handles success and the other handles failure, and each clears isSubmitting first.
    val onSubmitClick = {
        CreationEvents.trackCreatePageView("create")
        isSubmitting = true
        viewModel.submitTask(
            imageGenerationType,
            creationId,
            { task ->
                VLog.d("CreatorAgentScreen", "任务创建成功: taskId=${task.id}")
                // Cleared before the toast and finish so the loading overlay does not stay up if
                // the activity is absent and finish is skipped.
                isSubmitting = false
                // 显示成功 Toast
                // 每天第一次 submit success 拼接每日奖励文案
                val msg = if (UserSession.isDailyFirstSubmitToastDue()) {
                    UserSession.recordDailyFirstSubmitToast()
                    activity?.getString(CreatorAgentStrings.vidu_creator_submit_success_first_daily)
                }else {
                    activity?.getString(CreatorAgentStrings.vidu_creator_submit_success)
                }
                // After the toast, an update_creation event is posted for listeners elsewhere, and
                // then the activity is finished.
                ToastUtils.showSuccess(msg)
                // 发送更新创作列表事件，让之前的页面自动更新
                FlowEventBus.post("update_creation", true)
                // 销毁当前Activity
                activity?.finish()
            },
            { exception ->
                VLog.e("CreatorAgentScreen", "任务创建失败: ${exception.message}")
                // Cleared first so the loading overlay is gone before any dialog or toast appears.
                isSubmitting = false

                // 根据异常类型处理
                if (exception is ViduException) {
                    // A not-enough-credit code opens the credit dialog in TASK_SUBMIT mode, which
                    // shows the upgrade title and launches subscription on confirm. Other codes of
                    // this exception type show their own toast, and any other throwable gets the
                    // generic failure toast.
                    if (exception.code == ViduExceptionCode.NOT_ENOUGH_CREDIT) {
                        creditDialogSource = CreditDialogSource.TASK_SUBMIT
                    } else {
                        // 其他 ViduException 错误，显示 toast
                        exception.showToast()
                    }
                } else {
                    // 非 ViduException，显示默认的失败 Toast
                    ToastUtils.showFailure(
                        activity?.getString(CreatorAgentStrings.vidu_creator_submit_fail)
                    )
                }
            }
        )
    }

    // Tracks the click, then asks for image picking only inside the AgreementGate callback.
    val handleUploadImage = {
        //统计 添加图片按钮
        CreationEvents.trackCreatePageView("upload_image")
        AgreementGate.requireAgreement {
            activity?.pickImages()
        }
    }

    // 处理提及触发
    fun handleMentionTriggered(position: Int) {
        VLog.d("CreatorAgentScreen", "用户输入 @ 符号，位置: $position，显示主体提及列表")
        // Passes the index of the typed @ to the view model so that a later selection can insert
        // its tag at that spot.
        viewModel.showMentionList(position)
    }

    // 辅助函数：处理添加到预览的逻辑
    fun handleAddToPreview(preview: PreviewItem) {
        // Uses addPreviewWithSync, so a successful add also inserts the tag into the editor text.
        // The three outcomes mirror the recommended-subject click handler.
        when (viewModel.addPreviewWithSync(preview)) {
            AddPreviewResult.SUCCESS ->
                VLog.d("CreatorAgentScreen", "添加成功，标签已插入到 @ 位置: ${preview.name}")

            AddPreviewResult.LIMIT_REACHED -> {
                VLog.w("CreatorAgentScreen", "添加失败：数量已达上限")
                ToastUtils.showText(
                    context.getString(
                        CreatorAgentStrings.vidu_creator_agent_preview_limit_reached,
                        viewModel.PIC_SIZE
                    )
                )
            }

            AddPreviewResult.TEXT_TOO_LONG -> {
                VLog.w("CreatorAgentScreen", "添加失败：文本长度过长")
                ToastUtils.showText(
                    context.getString(CreatorAgentStrings.vidu_creator_agent_text_too_long)
                )
            }
        }
        // Runs after every outcome, including failures, so the mention list always closes once an
        // item is picked.
        viewModel.hideMentionList()
    }

    // Children of this Box draw in order, so the subject dialog, credit dialog and loading view
    // declared after the Column appear above it, with the loading view on top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            Spacer(modifier = Modifier.height(34.dp))


            // The credit callback opens the credit dialog in CREDIT_BUTTON mode.
            CreatorToolTopCard(
                viewModel,
                onClose,
                { creditDialogSource = CreditDialogSource.CREDIT_BUTTON },
                Modifier.fillMaxWidth()
            )


            // weight(1f) gives this area all the height left between the top card and the editor.
            // BoxWithConstraints exposes that height as maxHeight.
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // This condition and the one below are exact opposites, so the area shows either
                // the preview and prompt content or the mention list, never both.
                if (!viewModel.showMentionSubjectList) {
                    // The visible height of the area is passed to PreviewCard as maxHeight.
                    val boxMaxHeight = maxHeight

                    // 使用可滚动的容器
                    val scrollState = rememberScrollState()

                    // 内容超出可视高度时滚动到底部
                    LaunchedEffect(scrollState.maxValue, maxHeight) {
                        // Jumps to the bottom whenever the content is taller than the viewport,
                        // keeping the prompt card next to the editor in view. For example, content
                        // 900 px tall in a 600 px viewport gives maxValue 300, so the effect
                        // scrolls to 300. It reruns when either value changes.
                        if (scrollState.maxValue > 0 && maxHeight > 0.dp) {
                            scrollState.scrollTo(scrollState.maxValue)
                        }
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // This spacer and the matching one below keep at least 16 dp between the
                        // top, the preview card and the prompt card.
                        Spacer(modifier = Modifier.weight(1f).heightIn(min = 16.dp))

                        PreviewCard(
                            maxHeight = boxMaxHeight,
                            onAddClick = {
                                VLog.d("CreatorAgentScreen", "点击PreviewCard添加按钮，唤起主体选择对话框")
                                //统计 添加主体按钮
                                CreationEvents.trackCreatePageView("select_element")
                                showMentionPanel = true
                            }
                        )

                        Spacer(modifier = Modifier.weight(1f).heightIn(min = 16.dp))

                        // 动态标题：根据推荐模式和加载状态显示不同文案
                        val buttonText = when {
                            // The branches are checked in order: suggestion loading wins over
                            // suggestion mode, and both win over the refresh-ideas text used in
                            // every other case.
                            dataVm.suggestionLoading -> {
                                // 联想生成中：显示加点动画
                                val infiniteTransition = rememberInfiniteTransition(label = "dotsAnimation")
                                // Animates an Int from 0 toward 4 linearly over 2000 ms and
                                // restarts each cycle. At 1.2 s the value is about 2.4, shown as 2
                                // dots, so each dot count lasts about half a second.
                                val dotCount by infiniteTransition.animateValue(
                                    initialValue = 0,
                                    targetValue = 4, // 0,1,2,3 四种状态循环
                                    typeConverter = Int.Companion.VectorConverter,
                                    animationSpec = infiniteRepeatable(
                                        animation = tween(2000, easing = LinearEasing), // 2秒一个循环
                                        repeatMode = RepeatMode.Restart
                                    ),
                                    label = "dotCount"
                                )
                                val baseText = context.getString(CreatorAgentStrings.vidu_creator_agent_suggestion_loading)
                                val dots = ".".repeat(dotCount)
                                "$baseText$dots"
                            }
                            dataVm.isSuggestionMode -> {
                                // 联想模式：显示固定的联想标题
                                context.getString(CreatorAgentStrings.vidu_creator_agent_suggestion_title)
                            }
                            dataVm.hasFirstSuggestionFailed -> {
                                context.getString(StringResources.vidu_creator_agent_refresh_ideas)
                            }
                            else -> {
                                context.getString(StringResources.vidu_creator_agent_refresh_ideas)
                            }
                        }

                        // Records the refresh button's root-relative pixel position and width on
                        // every layout pass. Writing the position changes a key of the auto-guide
                        // effect, so any move restarts its check.
                        val refreshGuideAnchorModifier = Modifier.onGloballyPositioned { coordinates ->
                            val position = coordinates.positionInRoot()
                            generateButtonPosition = IntOffset(position.x.toInt(), position.y.toInt())
                            generateButtonSize = coordinates.size.width.toFloat()
                            VLog.d("CreatorAgentScreen", "刷新按钮位置: $generateButtonPosition, 尺寸: $generateButtonSize")
                        }

                        // A prompt click is tracked as idea_prompt in suggestion mode or
                        // trending_prompt otherwise, then handed to the UI view model together
                        // with the current mode.
                        SamplePromptCard(
                            buttonText,
                            dataVm,
                            Modifier.fillMaxWidth(),
                            { prompt ->
                                //用作点击统计
                                     val text = if(dataVm.isSuggestionMode){
                                         "idea_prompt"
                                     }else{
                                         "trending_prompt"
                                     }
                                    CreationEvents.trackCreateElementClick(text,prompt.content, prompt.id)

                                VLog.d("CreatorAgentScreen", "点击提示词: ${prompt.content}, elements数量: ${prompt.elements.size}")
                                viewModel.handlePromptClick(prompt, dataVm.isSuggestionMode)
                            },
                            refreshGuideAnchorModifier
                        )
                    }
                }
                if (viewModel.showMentionSubjectList) {
                    VLog.d("CreatorAgentScreen", "showMentionSubjectList = true, 准备显示提及列表")
                    
                    // 直接获取主体列表PreviewItem
                    val mentionableItems = viewModel.getAllMentionableItems { preview -> handleAddToPreview(preview) }
                    
                    VLog.d("CreatorAgentScreen", "获取到 ${mentionableItems.size} 个可提及项目，isEmpty = ${mentionableItems.isEmpty()}")
                    
                    // With no items, nothing is drawn here, yet the list flag stays set, so the
                    // preview and prompt content also stays hidden.
                    if (mentionableItems.isNotEmpty()) {
                        VLog.d("CreatorAgentScreen", "开始渲染 MentionSubjectListCard")
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .background(
                                    color = Color(0xFF2A2A2A),
                                    shape = RoundedCornerShape(20.dp)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            MentionSubjectListCard(
                                mentionableItems,
                                Modifier.fillMaxWidth()
                            )
                        }
                    } else {
                        VLog.w("CreatorAgentScreen", "mentionableItems 为空，不显示列表")
                    }
                }
            }


            // Receives the submit, upload and @-mention callbacks. imePadding lets it move up with
            // the soft keyboard.
            CreatorEditorCard(
                viewModel,
                onSubmitClick,
                handleUploadImage,
                { position -> handleMentionTriggered(position) },
                Modifier
                    .fillMaxWidth()
                    .imePadding(),
            )

            // 编辑器下方的占位区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(editorMinHeightDp.dp)
            ) {}
        }

        if (showMentionPanel) {
            SubjectDialog(
                {
                    // Closing the dialog clears the flag, which also triggers the keyboard effect
                    // to show the keyboard again.
                    showMentionPanel = false
                },
                {
                    VLog.d("CreatorAgentScreen", "重试加载主体数据")
                    // A retry refreshes all three subject sources: recommended, hot and the user's
                    // own.
                    dataVm.refreshRecommendSubjects()
                    dataVm.refreshHotSubjects()
                    dataVm.refreshMySubjects()
                },
                modifier = Modifier.fillMaxSize()
            )
        }

        // 创作积分提示对话框
        creditDialogSource?.let { source ->
            val title = when (source) {
                // The credit button path gets the plain insufficient-credit title. The submit
                // failure path gets the upgrade title.
                CreditDialogSource.CREDIT_BUTTON ->
                    context.getString(CreatorAgentStrings.vidu_credit_insufficient_button)
                CreditDialogSource.TASK_SUBMIT ->
                    context.getString(CreatorAgentStrings.vidu_credit_insufficient_button_upgrade)
            }
            // The three callbacks are passed by position. The first only closes the dialog. The
            // second closes it and routes by source. The third tracks a purchase click, closes the
            // dialog and starts a purchase when an activity is present.
            CreditInsufficientDialog(
                {
                    creditDialogSource = null
                },
                {
                    creditDialogSource = null
                    // 分别处理，传入context和对应的参数
                    when (source) {
                        CreditDialogSource.CREDIT_BUTTON -> {
                            // Opening the credits detail needs the activity. Without one, this
                            // path only logs an error.
                            if (activity != null) {
                                //统计：点击 Credits
                                CheckInPopupEvents.trackCreditsClick("creation_page")
                                RnRouterHelper.openCreditsDetail(activity)
                            } else {
                                VLog.e(
                                    "CreatorAgentScreen",
                                    "Activity is null, cannot start RnRouter"
                                )
                            }
                        }
                        CreditDialogSource.TASK_SUBMIT -> {
                            // The submit-failure route launches subscription with the plain
                            // context, so it does not depend on the activity cast.
                            SubscriptionLauncher.launch(context)
                        }
                    }
                },
                {
                    CreationEvents.trackCreditsPurchaseClick()
                    creditDialogSource = null
                    if (activity != null) {
                        // The purchase result callback is empty, so nothing on this screen reacts
                        // when the purchase finishes.
                        SubscriptionLauncher.launchPurchase(activity) { }
                    }
                },
                title
            )
        }

        // Drawn last so it covers the whole screen while a submit is in flight or the view model
        // is still processing picked images.
        if (isSubmitting || viewModel.isProcessingImages) {
            LoadingView(Modifier.fillMaxSize())
        }
    }
}
