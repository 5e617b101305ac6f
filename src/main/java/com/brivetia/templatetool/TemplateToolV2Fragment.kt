/*
 * Runs the template tool screen: it reads launch arguments, pages through template lists, lets the
 * user pick one or two images and submits a generation task. LiveData from TemplateToolViewModel
 * (request results) and TemplateToolUiViewModel (user choices and the loaded list) is copied into
 * Compose state inside initView, and the screen's callbacks write back into those view models.
 * Picked images go from selectImage to handleSelectedMedia, which checks format and crop ratio
 * before storing preview URLs. Task results open a success popup or a credit dialog, and the
 * upgrade path goes through toProduct, whose event-bus subscriptions and currentBatchNum carry a
 * chosen output count across a purchase.
 */
package com.brivetia.templatetool

import app.event.tracking.CreatePageTracker
import app.event.tracking.CreationEvents
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.brivetia.R
import com.bumptech.glide.Glide
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.PageRouter
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.SfEntryType
import com.brivetia.base.ui.dialog.TopNotifyShareFissionDialog
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.getUri
import com.brivetia.log.VLog
import com.brivetia.model.CreditStatus
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.share.ShareParameters
import com.brivetia.model.template.Size
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.TemplateList
import com.brivetia.model.template.VisibleStyle
import com.brivetia.network.viewmodel.TemplateToolViewModel
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.share.ShareSDK
import com.brivetia.templatetool.composeui.TemplateToolTopBar
import com.brivetia.templatetool.composeui.TemplateToolV2Screen
import com.brivetia.templatetool.databinding.FragmentTemplateToolv2Binding
import com.brivetia.templatetool.dialog.EditImagePopupDialog
import com.brivetia.templatetool.dialog.TemplateAlertPopupDialog
import com.brivetia.templatetool.vm.TemplateToolUiViewModel
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.getMimeType
import com.brivetia.utils.mvvm.livedata.StateLiveData
import ui.error.ErrorView
import ui.error.LoadingView
import dagger.hilt.android.AndroidEntryPoint
import app.templatetool.crop.CropRatioUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import subscription.SubscriptionLauncher
import app.router.RnRouterHelper
import permission.CameraPermission
import picker.pickImages
import picker.pickSingleImage
import analytics.Analytics.Companion.trackEvent

/**
 * Both view models come from viewModels(), so they are scoped to the fragment and keep the
 * template list and the selections when only the view is recreated; the activity-scoped
 * AppViewmodel is only told when creations change.
 */
@AndroidEntryPoint
class TemplateToolV2Fragment : Hilt_TemplateToolV2Fragment<FragmentTemplateToolv2Binding>() {

    /**
     * Issues the requests for template pages, credits and task creation; initObserver and initView
     * observe its results.
     */
    private val viewModel: TemplateToolViewModel by viewModels()
    /**
     * Holds the user's selections (preview URLs, mirror flags, music, ratio, output count,
     * selected scene) and the loaded template list, which the Compose state mirrors.
     */
    private val uiViewModel: TemplateToolUiViewModel by viewModels()

    private val mUserViewModel by viewModels<UserViewmodel>()

    private val mAppViewmodel by activityViewModels<AppViewmodel>()

    private val SCENE_KEY = "scene"
    /**
     * Scene from the arguments. It is also the fallback for titles, paging tokens and analytics,
     * and it does not change when the user switches template, whereas sceneValue in the Compose
     * state does.
     */
    private var scene: String = ""
    private var templateName: String? = null
    private var templateId: String? = null
    private var aspectRatio: String? = null
    private var creation_id: String? = null
    /**
     * Prompts passed in at launch. They are only used to seed the first previews and the music
     * toggle, and as the fallback image for the success popup.
     */
    private var prompts: ArrayList<Prompt>? = null
    private var sampleCount: Int = 1
    private var extParams: TaskExtraParams? = null

    /**
     * Set when the upgrade button is pressed so that the free-user dialog's dismiss action skips
     * okAction; it is reset each time that dialog is shown.
     */
    var isRightButtonClicked = false

    /**
     * Shared by the top bar's asset action and the success card's click; it switches the page
     * router to tab index 2.
     */
    val directToAsset: () -> Unit = {
        PageRouter.selectTab(2)
    }

    /**
     * Turns a pick request from the screen into a picker dialog that shows the template's
     * instructions and first example, then hands the chosen URIs to handleSelectedMedia with the
     * template's forceCropRatio as the required ratio.
     */
    private val pickListener: (Int, String?, String, String, String, Size, Int) -> Unit =
        { photoId, forceCropRatio, title, subTitle, samplePic, samplePicSize, maxCount ->
            // 点击选择图片
            selectImage(
                title,
                samplePic,
                samplePicSize,
                maxCount,
            ) { uriList ->
                handleSelectedMedia(photoId, uriList, forceCropRatio)
            }
        }

    /**
     * Output count waiting on a purchase. toProduct stores its batch here, and the user-info
     * observer applies it only when the user has a paid plan and the value is above zero, so the
     * -1 passed from the credit dialog is never applied.
     */
    var currentBatchNum = 1

    /**
     * Replaced on every toProduct call, so only the latest caller's callback runs when the pay
     * page closes.
     */
    private var payClosedCallback: (() -> Unit)? = null
    /**
     * Makes sure the event-bus subscriptions in toProduct are registered once per fragment
     * instance.
     */
    private var isPaySubscribed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, the defaults stay: empty scene, null ids and prompts, and one
        // sample.
        arguments?.let {
            // Get the data passed in from the incoming parameters
            scene = it.getString(SCENE_KEY) ?: ""
            extParams = BundleCompat.getParcelable(it, "extParams", TaskExtraParams::class.java)
            templateName = it.getString("sceneName")
            templateId = it.getString("id")
            VLog.v("scene: $scene, templateId: $templateId, templateName: $templateName")
            // Parse Prompt list
            prompts = it.getParcelableArrayList("prompts")
            aspectRatio = it.getString("aspectRatio")
            creation_id = it.getString("creation_id", null)
            sampleCount = it.getInt("sampleCount", 1)
        }
    }

    override fun initData() {}

    override fun initObserver() {
        // Observe the result of creating task
        viewModel.createTaskState.observe(viewLifecycleOwner, onLoading = {
            // Show loading state
            uiViewModel.updateTaskLoading(true)
        }, onSuccess = { shouldShowShare: Boolean ->
            uiViewModel.updateTaskLoading(false)
            uiViewModel.updateShowPopup(true)
            FlowEventBus.post("update_creation", true)
            mAppViewmodel.creationsUpdated()
            val uri = uiViewModel.previewImageUrl1.value?.toUri()
                ?: prompts?.filter { it.type == PromptType.IMAGE }?.firstOrNull()?.content?.toUri()
            TemplateAlertPopupDialog.show(
                context = requireContext(),
                config = TemplateAlertPopupDialog.Config(
                    previewImage = uri,
                    onCardClick = { directToAsset() },
                    onHide = {
                        // 用户关闭弹窗 (向下滑动) 后的操作
                        if (shouldShowShare) {
                            // Shown only after the user hides the success popup, and only when the
                            // task result set shouldShowShare.
                            TopNotifyShareFissionDialog(SfEntryType.TEMPLATE_MAIN) {
                                // 点击 "前往分享裂变页" 后的操作
                                RnRouterHelper.openRnPage(requireActivity(), "/share-fission")
                                CreatePageTracker().trackPageView("template_tool_main")
                            }.showForEntry("share_viral_highintent_entry")
                        }
                    }
                )
            )
        }, onError = { (code) ->
            uiViewModel.updateTaskLoading(false)
            if (code == 10001) {
                // Error code 10001 opens the credit dialog, and its okAction then offers the
                // share-fission entry; okAction runs on dismiss, or after the pay page closes for
                // an upgrade. Any other code shows a generic failure toast.
                showCreditInsufficientDialog {
                    TopNotifyShareFissionDialog(SfEntryType.TEMPLATE_MAIN) {
                        // 点击 "前往分享裂变页" 后的操作
                        RnRouterHelper.openRnPage(requireActivity(), "/share-fission")
                        CreatePageTracker().trackPageView("template_tool_main")
                    }.showForEntry("share_viral_insufficientcredits_entry")
                }
            } else {
                ToastUtils.showShort(resources.getString(R.string.commit_fail))
            }
        })
        // Fires after a true update_user_info event makes toProduct's handler call getUserinfo.
        // For example, a free user picks 4 outputs, is sent to the subscription page with batch 4,
        // buys a plan, and the refreshed user info sets outputCount to 4.
        mUserViewModel.userinfoLiveData.observe(viewLifecycleOwner) { userInfo ->
            VLog.i(TAG, "New user state: ${UserSession.hasPaidPlan()}, ${userInfo.subsPlan}")
            if (UserSession.hasPaidPlan() && currentBatchNum > 0) {
                uiViewModel.updateOutputCount(currentBatchNum)
            }
        }
    }

    override fun initView() {
        super.initView()
        trackEvent("page_view") {
            put("page_name", "templates_tool_main")
        }
        setScreenPadding(true, true)

        // An empty list means the fragment-scoped uiViewModel has nothing cached yet, so the first
        // page for the launch scene is fetched. Otherwise the view is being recreated with a
        // cached list, and if that list holds fewer than 10 templates, both neighbouring pages are
        // requested.
        if ((uiViewModel.templateList.value?.templates?.size ?: 0) == 0) {
            loadData(scene, false)
        } else {
            val size = uiViewModel.templateList.value?.templates?.size ?: 0
            if (size < 10) {
                // Without a stored token, the fallback is a JSON object naming the first
                // template's scene, for example {"scene":"abc"}; the next-page fallback uses the
                // last template's scene instead.
                val prePage = "{\"scene\":\"${uiViewModel.templateList.value?.templates?.firstOrNull()?.scene}\"}"
                viewModel.getTemplateList(uiViewModel.templateList.value?.prevPageToken ?: prePage, true)
                val nextPage = "{\"scene\":\"${uiViewModel.templateList.value?.templates?.lastOrNull()?.scene}\"}"
                viewModel.getTemplateList(uiViewModel.templateList.value?.nextPageToken ?: nextPage, false)
            }
        }
        // Fetches credits for the launch scene only; other scenes are fetched the first time they
        // are selected.
        viewModel.getCredits(scene)

        // Each state below starts from the arguments and is then overwritten by the observers
        // registered in the LaunchedEffect.
        mBinding.composeView.setContent {
            var isLoading by remember { mutableStateOf(false) }
            var taskLoading by remember { mutableStateOf(false) }
            var errorMsg by remember { mutableStateOf<StateLiveData.ErrorResponse?>(null) }
            var templateConfigList by remember { mutableStateOf<TemplateList?>(null) }

            var sceneValue by remember { mutableStateOf(scene) }
            var showPopup by remember { mutableStateOf(false) }
            var pic1Mirror by remember { mutableStateOf(false) }
            var pic2Mirror by remember { mutableStateOf(false) }
            // True when any launch prompt is audio, and also true when there are no prompts at
            // all. It is false only for a prompt list that has no audio prompt.
            var isMusicOn by remember {
                mutableStateOf<Boolean?>(prompts?.any { it.type == PromptType.AUDIO } ?: true)
            }
            var selectedAspectRatio by remember { mutableStateOf<String?>(null) }
            var currentSampleCount by remember { mutableStateOf<Int?>(sampleCount) }
            var creditsMap by remember { mutableStateOf<Map<String, CreditStatus>>(emptyMap()) }
            // Starts null because templateConfigList is null on the first composition; the
            // templateList and selectedTemplateScene observers set it later.
            var selectedTemplate by remember {
                mutableStateOf(templateConfigList?.templates?.firstOrNull { it.scene == sceneValue })
            }
            // Keyed on selectedTemplate, so choosing a template resets this state from the launch
            // prompts. It takes the first image prompt's content when the template forces a crop
            // ratio, and otherwise that prompt's first source image.
            var previewImage1 by remember(selectedTemplate) {
                val firstImagePrompt = prompts?.filter { it.type == PromptType.IMAGE }?.firstOrNull()
                if (selectedTemplate?.forceCropRatio != null) {
                    mutableStateOf(firstImagePrompt?.content)
                } else {
                    mutableStateOf(firstImagePrompt?.srcImgs?.firstOrNull())
                }
            }
            // With one image prompt, the second preview is that prompt's second source image. With
            // two or more, it is the second prompt's first source image.
            var previewImage2 by remember {
                val imagePrompts = prompts?.filter { it.type == PromptType.IMAGE }
                val secondImage = if (imagePrompts == null) {
                    null
                } else if (imagePrompts.size == 1) {
                    imagePrompts.getOrNull(0)?.srcImgs?.getOrNull(1)
                } else {
                    imagePrompts.getOrNull(1)?.srcImgs?.getOrNull(0)
                }
                mutableStateOf(secondImage)
            }

            // Runs once for this composition and registers every LiveData observer that feeds the
            // state above.
            LaunchedEffect(Unit) {
                // Loading and error states replace the screen only while no list is shown yet, so
                // page requests after the first load neither blank the screen nor show the error
                // view.
                viewModel.templateList.observe(viewLifecycleOwner, onLoading = {
                    if (templateConfigList == null) {
                        isLoading = true
                        errorMsg = null
                    }
                }, onSuccess = { data: TemplateList ->
                    isLoading = false
                    errorMsg = null
                    uiViewModel.updateTemplateList(data)
                }, onError = { errorResponse ->
                    if (templateConfigList == null) {
                        isLoading = false
                        errorMsg = errorResponse
                    }
                })
                uiViewModel.isTaskLoading.observe(viewLifecycleOwner) { taskLoading = it }
                uiViewModel.shouldShowPopup.observe(viewLifecycleOwner) { showPopup = it }
                // Each list update looks the selected template up again by the current scene, so
                // paging keeps the selection as long as that scene is still in the list.
                uiViewModel.templateList.observe(viewLifecycleOwner) { list ->
                    templateConfigList = list
                    selectedTemplate = templateConfigList?.templates?.firstOrNull { it.scene == sceneValue }
                }
                uiViewModel.previewImageUrl2.observe(viewLifecycleOwner) { previewImage2 = it }
                uiViewModel.isMusicOn.observe(viewLifecycleOwner) { isMusicOn = it }
                uiViewModel.pic1Mirror.observe(viewLifecycleOwner) { pic1Mirror = it }
                uiViewModel.pic2Mirror.observe(viewLifecycleOwner) { pic2Mirror = it }
                uiViewModel.aspectRatio.observe(viewLifecycleOwner) { selectedAspectRatio = it }
                uiViewModel.outputCount.observe(viewLifecycleOwner) { currentSampleCount = it }
                // A credit result is stored under whichever scene is current when it arrives. This
                // builds a per-scene cache that is later used to skip repeat fetches.
                viewModel.creditStatus.observe(viewLifecycleOwner) { status ->
                    val map = creditsMap.toMutableMap()
                    map[sceneValue] = status
                    creditsMap = map
                }
                // A null scene is ignored, so the launch scene stays selected.
                uiViewModel.selectedTemplateScene.observe(viewLifecycleOwner) { selectedScene ->
                    if (selectedScene != null) {
                        sceneValue = selectedScene
                        selectedTemplate = templateConfigList?.templates?.firstOrNull { it.scene == sceneValue }
                    }
                }
            }
            // previewImage1 gets a new state holder whenever selectedTemplate changes, so its
            // observer is removed and added again to write into the new holder. LiveData sends its
            // current value to the new observer, so a URL the user already picked replaces the
            // prompt-based reset.
            DisposableEffect(selectedTemplate) {
                val observer = Observer<String?> { previewImage1 = it }
                uiViewModel.previewImageUrl1.observe(viewLifecycleOwner, observer)
                onDispose { uiViewModel.previewImageUrl1.removeObserver(observer) }
            }

            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The title falls back from the selected template's name to the launch template
                // name, then to the raw scene; share analytics use the launch scene.
                TemplateToolTopBar(
                    selectedTemplate?.sceneName ?: templateName ?: scene,
                    selectedTemplate != null,
                    showPopup,
                    { requireActivity().onBackPressed() },
                    {
                        trackEvent("templates_share") {
                            put("element_name", "template_${scene}")
                            put("position", "templates_tool_main")
                        }
                        // Shares the selected template's id, and onFinish tracks the chosen
                        // channel before returning true.
                        ShareSDK.shareUrl(
                            requireContext(),
                            ShareParameters(
                                selectedTemplate!!.id,
                                "template",
                                null,
                                "template",
                                requireContext()
                            ),
                            onFinish = { channel ->
                                CreationEvents.trackShareChannelClick(channel.getChannelName(), "templates_tool_main")
                                true
                            }
                        )
                    },
                    directToAsset
                )

                // Loading takes priority over an error, and an error over content; the else branch
                // is reached only when nothing is loading, there is no error and no list has
                // arrived.
                when {
                    isLoading -> LoadingView()
                    errorMsg != null -> ErrorView(
                        message = errorMsg?.msg ?: "加载失败",
                        action = { loadData(sceneValue, false) },
                    )

                    // Templates whose scene is anyoneanywhere are left out of the screen's list,
                    // although selection lookups still search the full list.
                    templateConfigList != null -> TemplateToolV2Screen(
                        templateConfigList?.templates?.filter { it.scene != "anyoneanywhere" } ?: emptyList(),
                        sceneValue,
                        { newTemplate ->
                            onSelectedTemplateChanged(newTemplate, previewImage1) {
                                // Runs only if onSelectedTemplateChanged accepts the switch;
                                // storing the scene in uiViewModel lets its observer update
                                // sceneValue and selectedTemplate.
                                uiViewModel.updateSelectedTemplateScene(newTemplate.scene)
                                // Credits are fetched once per scene; a scene already in
                                // creditsMap reuses its cached status.
                                if (!creditsMap.containsKey(newTemplate.scene)) {
                                    viewModel.getCredits(newTemplate.scene)
                                }
                            }
                        },
                        previewImage1,
                        previewImage2,
                        { photoId, maxCount ->
                            pickListener(
                                photoId,
                                selectedTemplate?.forceCropRatio,
                                selectedTemplate?.instructions?.shortText ?: "",
                                selectedTemplate?.instructions?.longText ?: "",
                                selectedTemplate?.examples?.firstOrNull()?.resource?.uri ?: "",
                                selectedTemplate?.examples?.firstOrNull()?.resource?.size ?: Size(1, 1),
                                maxCount
                            )
                        },
                        { _, pic -> Uri.parse(pic) },
                        isMusicOn,
                        selectedAspectRatio,
                        currentSampleCount,
                        pic1Mirror,
                        pic2Mirror,
                        { options ->
                            options.isMusicOn?.let { uiViewModel.updateIsMusicOn(it) }
                            options.aspectRatio?.let { uiViewModel.updateAspectRatio(it) }
                            // Only paid users change the output count directly. Any other user is
                            // sent to the subscription page with the requested count stored as
                            // currentBatchNum, and the user-info observer applies it after a
                            // purchase.
                            options.outputCount?.let { count ->
                                if (UserSession.hasPaidPlan()) {
                                    uiViewModel.updateOutputCount(count)
                                } else {
                                    toProduct(count) {}
                                }
                            }
                            options.pic1Mirror?.let { uiViewModel.updatePic1Mirror(it) }
                            options.pic2Mirror?.let { uiViewModel.updatePic2Mirror(it) }
                        },
                        {
                            // The first image carries pic1Mirror and is flagged when the template
                            // style is STEP_MERGE_IMAGE; the second image never is. Missing
                            // previews are skipped, so the array may hold zero, one or two images.
                            val images = ArrayList<TemplateToolViewModel.UploadImage>()
                            previewImage1?.let {
                                images.add(
                                    TemplateToolViewModel.UploadImage(
                                        it,
                                        null,
                                        pic1Mirror,
                                        selectedTemplate?.visibleStyle == VisibleStyle.STEP_MERGE_IMAGE
                                    )
                                )
                            }
                            previewImage2?.let {
                                images.add(TemplateToolViewModel.UploadImage(it, null, pic2Mirror, false))
                            }
                            // The template id falls back to the launch id, and the merge flag and
                            // upload limit come from the first step setting, with false and 0 when
                            // there is none.
                            viewModel.createTask(
                                requireContext(),
                                images.toTypedArray(),
                                selectedTemplate?.id ?: templateId ?: "",
                                selectedTemplate?.scene ?: "",
                                selectedTemplate?.stepSettings?.firstOrNull()?.mergeImage ?: false,
                                selectedTemplate?.stepSettings?.firstOrNull()?.maxUploadImageCount ?: 0,
                                selectedTemplate?.sceneName ?: "",
                                selectedTemplate?.prompt ?: "",
                                isMusicOn == true,
                                selectedAspectRatio,
                                if (selectedTemplate?.supportedSettings?.multipleOutputs == true) {
                                    // Multiple outputs are sent only when the template supports
                                    // them; otherwise the count is forced to 1. For example, a
                                    // chosen count of 4 on a single-output template submits 1.
                                    currentSampleCount ?: 1
                                } else {
                                    1
                                },
                                { eventName, properties -> trackEvent(eventName, properties) },
                                extParams
                            )
                        },
                        creditsMap[sceneValue],
                        taskLoading,
                        { isPrev ->
                            val defaultToken = "{\"scene\":\"" + scene + "\"}"
                            // When the stored token is null, the fallback is a JSON object with
                            // the launch scene, not the currently selected scene.
                            val pageToken = if (isPrev) {
                                templateConfigList?.prevPageToken
                            } else {
                                templateConfigList?.nextPageToken
                            }
                            viewModel.getTemplateList(pageToken ?: defaultToken, isPrev)
                        },
                        true,
                        true,
                        !templateConfigList?.prevPageToken.isNullOrEmpty(),
                        !templateConfigList?.nextPageToken.isNullOrEmpty()
                    )

                    else -> {
                        VLog.e(TAG, "Unexpected state")
                        LoadingView()
                    }
                }
            }
        }
    }

    /**
     * Builds the first-page token as a JSON object holding the scene, so scene abc gives
     * {"scene":"abc"}; a null scene is written as the text null.
     */
    private fun loadData(sceneStr: String?, isRefresh: Boolean) {
        val param = "{\"scene\":\"${sceneStr}\"}"
        viewModel.getTemplateList(param, isRefresh)
    }

    // Function to display credit insufficient dialog
    private fun showCreditInsufficientDialog(okAction: () -> Unit) {
        // Paid users get an information-only dialog; only free users are offered the upgrade and
        // trigger the exposure event.
        if (UserSession.hasPaidPlan()) {
            showPaidUserCreditDialog(okAction)
            return
        }
        trackSubModalExposure()
        showFreeUserCreditDialog(okAction)
    }

    // Function to handle free user scenario
    private fun showFreeUserCreditDialog(okAction: () -> Unit) {
        // Reset so that an upgrade click from an earlier showing does not suppress okAction this
        // time.
        isRightButtonClicked = false
        CommonDialog.CommonDialogBuilder().apply {
            message = getString(R.string.out_of_credit_msg_free)
            leftText = getString(R.string.dialog_btn_got_it)
            rightText = getString(R.string.dialog_btn_upgrade)
            // Any dismissal runs okAction unless upgrade was pressed. In that case toProduct runs
            // okAction instead, once PAY_RESULT_CLOSED posts false.
            dismissAction = {
                if (!isRightButtonClicked) {
                    okAction.invoke()
                }
            }
            withLeftAction {
                trackSubmodalElementClick("got_it")
            }
            withRightAction {
                isRightButtonClicked = true
                trackSubmodalElementClick("upgrade")
                // Batch -1 means no output count is applied after the purchase, because the
                // user-info observer needs a count above zero.
                toProduct(-1, okAction)
            }
        }.show()
    }

    // Function to handle paid user scenario
    private fun showPaidUserCreditDialog(okAction: () -> Unit) {
        CommonDialog.CommonDialogBuilder().apply {
            title = getString(R.string.out_of_credit)
            message = getString(R.string.out_of_credit_pay)
            rightText = getString(R.string.dialog_btn_got_it)
            // Paid users always get okAction when the dialog is dismissed.
            dismissAction = { okAction.invoke() }
            withRightAction {
                trackSubmodalElementClick("got_it")
            }
        }.show()
    }

    // sub_modal_exposure 事件追踪
    private fun trackSubModalExposure() {
        scene.let { sceneName ->
            trackEvent("sub_modal_exposure") {
                put("refer_element", "modal_outofcredits")
                // Uses the launch scene, not the currently selected one.
                put("refer_page", "templates/$sceneName")
            }
        }
    }

    private fun trackSubmodalElementClick(elementName: String) {
        trackEvent("submodal_element_click") {
            put("element_name", elementName)
        }
    }

    /**
     * Lets a template switch go ahead by calling callback, or blocks it by not calling it.
     * Templates without forceCropRatio switch at once. For STEP_SINGLE_IMAGE with a current first
     * preview, the switch happens only if that image already matches the new ratio; with no
     * preview, or for any other style, it proceeds.
     */
    private fun onSelectedTemplateChanged(templateConfig: TemplateConfig, imageUrlStr: String?, callback: () -> Unit) {
        // 检查空值
        val targetRatio = templateConfig.forceCropRatio ?: run {
            callback.invoke()
            return
        }

        when (templateConfig.visibleStyle) {
            VisibleStyle.STEP_SINGLE_IMAGE -> {
                val cropRatio = CropRatioUtils.parseCropRatio(requireContext(), targetRatio)
                val imageUri = imageUrlStr?.toUri() ?: run {
                    callback.invoke()
                    return
                }
                val isValidImage = CropRatioUtils.isImageRatioMatch(requireContext(), imageUri, cropRatio)
                if (isValidImage) {
                    callback.invoke()
                }
            }
            else -> callback.invoke()
        }
    }

    private fun handleSelectedMedia(
        photoId: Int,
        uri: Uri,
        resolution: String?
    ) {
        handleSelectedMedia(photoId, listOf(uri), resolution)
    }

    // 媒体选择结果处理
    private fun handleSelectedMedia(
        photoId: Int,
        uris: List<Uri>?,
        resolution: String?
    ) {
        // A null or empty result returns here without changing any preview.
        if (uris.isNullOrEmpty()) {
            VLog.w(TAG, "no picture is selected")
            return
        }
        VLog.d(TAG, "Selected URI: $uris")

        // 验证每个文件的 MIME 类型
        val validMimeTypes = arrayOf("image/png", "image/jpeg", "image/webp")
        // 遍历每个文件
        uris.forEach { uri ->
            // 如果是网络图片，跳过格式验证
            val isNetworkImage = uri.scheme == "http" || uri.scheme == "https"
            // Remote http and https images skip the MIME check and are tracked as successful
            // uploads.
            if (isNetworkImage) {
                VLog.d(TAG, "Network image detected, skipping MIME type validation: $uri")
                trackUploadImageEvent(uri, null, true)
                return@forEach
            }

            val fileType = uri.getMimeType()
            // 验证 MIME 类型
            if (fileType !in validMimeTypes) {
                // One unsupported local file rejects the whole batch: the toast shows once, a
                // failed upload event is tracked for every URI in the batch, and no preview
                // changes.
                VLog.e(TAG, "Unsupported type $fileType")
                ToastUtils.showShort(R.string.unsupport_image_format)
                // track upload_image event
                uris.forEach { trackUploadImageEvent(it, fileType, false) }
                return
            }

            trackUploadImageEvent(uri, fileType, true)
        }

        // 检查是否需要进行比例校验
        val targetRatio = resolution
        // With no required ratio, the picks are stored as they are. One URI fills the slot named
        // by photoId; two or more always fill slot 1 and then slot 2, whatever photoId is, and any
        // beyond the second are ignored. For example, photoId 2 with three URIs sets preview 1 to
        // the first and preview 2 to the second.
        if (targetRatio.isNullOrEmpty()) {
            // 如果没有目标比例，直接使用原图
            if (uris.size == 1) {
                when (photoId) {
                    1 -> uiViewModel.updatePreviewImageUrl1(uris[0].toString())
                    2 -> uiViewModel.updatePreviewImageUrl2(uris[0].toString())
                    else -> VLog.e(TAG, "Unknown photoId: $photoId")
                }
            } else {
                uiViewModel.updatePreviewImageUrl1(uris[0].toString())
                uiViewModel.updatePreviewImageUrl2(uris[1].toString())
            }
            return
        }

        // 有目标比例时，需要进行比例校验
        val cropRatio = CropRatioUtils.parseCropRatio(requireContext(), targetRatio)
        // With a required ratio, only the first URI is checked against it, and a match is stored
        // in the slot named by photoId.
        val firstUri = uris[0]
        val isValidImage = CropRatioUtils.isImageRatioMatch(requireContext(), firstUri, cropRatio)
        if (isValidImage) {
            VLog.d(TAG, "图片已符合比例 $targetRatio，跳过裁剪")
            // 更新 ViewModel
            when (photoId) {
                1 -> uiViewModel.updatePreviewImageUrl1(firstUri.toString())
                2 -> uiViewModel.updatePreviewImageUrl2(firstUri.toString())
                else -> VLog.e(TAG, "Unknown photoId: $photoId")
            }
        } else {
            VLog.d(TAG, "图片不符合比例 $targetRatio，需要裁剪")
        }
    }

    // 导入图片（使用通用选择器）
    private fun selectImage(
        mainTitle: String?,
        imgUrl1: String?,
        size2: Size?,
        type: Int,
        selected: (List<Uri>) -> Unit
    ) {
        // 使用通用选择器进行图片选择
        EditImagePopupDialog.Builder(requireContext())
            .setMainTitle(mainTitle.orEmpty())
            .setPreviewImage(imgUrl1.orEmpty())
            .setSize(size2)
            .setFirstActionText(getString(R.string.setting_camera_title))
            .setSecondActionText(getString(R.string.setting_select_from_album))
            .setFirstIcon(R.drawable.ic_camera)
            .setOnFirstAction {
                // 再次检查相机权限
                CameraPermission.request { _ ->
                    MediaSelector.openCameraImage(this@TemplateToolV2Fragment) { media ->
                        selected.invoke(mutableListOf(media.getUri()))
                    }
                }
            }
            .setOnSecondAction {
                // type is the maximum image count: 1 uses the single-image picker, and any other
                // value uses the multi-picker limited to that count.
                if (type == 1) {
                    this@TemplateToolV2Fragment.pickSingleImage({ uri ->
                        selected.invoke(listOf(uri))
                    })
                } else {
                    this@TemplateToolV2Fragment.pickImages(type) { uriList ->
                        selected.invoke(uriList)
                    }
                }
            }
            .show()
    }

    /**
     * Opens the subscription page and records what happens afterwards: callback runs when
     * PAY_RESULT_CLOSED posts false, and a true update_user_info event refreshes user info so the
     * user-info observer can apply batch. Both subscriptions follow the fragment's lifecycle and
     * are registered only on the first call.
     */
    private fun toProduct(batch: Int, callback: () -> Unit) {
        payClosedCallback = callback
        if (!isPaySubscribed) {
            isPaySubscribed = true
            FlowEventBus.subscribe<Boolean>(
                key = "PAY_RESULT_CLOSED",
                lifecycleOwner = this@TemplateToolV2Fragment,
            ) {
                if (it.not()) {
                    payClosedCallback?.invoke()
                }
            }
            FlowEventBus.subscribe<Boolean>(
                key = "update_user_info",
                lifecycleOwner = this@TemplateToolV2Fragment
            ) { success ->
                if (success) {
                    mUserViewModel.getUserinfo()
                }
            }
        }
        currentBatchNum = batch
        SubscriptionLauncher.launch(requireContext())
    }

    /**
     * Runs on Dispatchers.IO because getImageInfoFromUri blocks while it loads the bitmap. The
     * event is sent only if the image size can be read, so an unreadable image produces no event.
     */
    private fun trackUploadImageEvent(uri: Uri, mime: String?, success: Boolean) {
        // 使用 lifecycleScope 确保协程绑定到 Fragment 生命周期
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // 如果 Fragment 已销毁，直接返回
            if (!isViewAttached) {
                VLog.w("TemplateToolFragment_TAG", "Fragment detached, abort tracking")
                return@launch
            }

            getImageInfoFromUri(requireContext(), uri)?.let { imageSize ->
                val width = imageSize.first
                val height = imageSize.second

                // 当前尺寸
                VLog.d(TAG, "upload_image: $width x $height")
                // 上报埋点
                trackEvent("upload_image") {
                    put("click_page", "templates_tool_main/$scene")
                    put("is_success", success.toString())
                    // Uses the fixed format-unsupported text, because format rejection in
                    // handleSelectedMedia is the only path that tracks a failure.
                    put("fail_reason", if (success) "" else "格式不支持")
                    put("upload_time", System.currentTimeMillis().toString())
                    put("image_resolution", "${width}x$height")
                    put("pic_type", mime)
                }
            }
        }
    }

    // 获取图片尺寸，Glide 失败时回退到本地解析
    private fun getImageInfoFromUri(context: Context, uri: Uri): Pair<Int, Int>? {
        // Glide decodes the full bitmap and get() blocks, so this must run off the main thread;
        // the target is cleared afterwards to release the bitmap. If that fails, it decodes bounds
        // only through the content resolver, which reads width and height without allocating
        // pixels, and if that also throws, it returns null.
        return try {
            // 方法1：使用 Glide 获取尺寸
            val futureTarget = Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit()

            val bitmap = futureTarget.get() // 注意：需在后台线程调用！
            val size = Pair(bitmap.width, bitmap.height)
            Glide.with(context).clear(futureTarget)
            size
        } catch (e: Throwable) {
            // 方法2：回退到本地解析（降级方案）
            try {
                context.contentResolver?.openInputStream(uri)?.use { stream ->
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeStream(stream, null, options)
                    Pair(options.outWidth, options.outHeight)
                }
            } catch (e2: Throwable) {
                null
            }
        }
    }

    companion object {
        private const val TAG = "TemplateToolV2Fragment_TAG"
    }
}
