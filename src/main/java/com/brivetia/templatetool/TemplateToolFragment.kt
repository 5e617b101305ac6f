/*
 * Runs the template creation screen. It reads the scene, template and preset prompts from the
 * arguments, asks TemplateToolViewModel for the scene's config, and builds a template view from
 * the config's visible style. It then shows the music, ratio and sample-count tabs and fills in
 * any preset photos and text. A picked photo must pass a MIME check and, when the config forces a
 * ratio, goes through the crop screen before reaching the template view's slot. The create button
 * moves through the template view's steps and submits a task on the last one. Task results, credit
 * shortage dialogs and the subscription page follow from createTaskState. Fields such as
 * sampleCount, costCredits, hasRadio, aspectRatio and currentBatchNum are shared state that
 * several observers and tab listeners read and write.
 */
package com.brivetia.templatetool

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.lxj.xpopup.enums.PopupPosition
import com.brivetia.R
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.PageRouter
import com.brivetia.base.ui.dialog.BubbleUtils
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.EditImagePopupDialog
import com.brivetia.base.ui.dialog.SfEntryType
import com.brivetia.base.ui.dialog.TopNotifyShareFissionDialog
import com.brivetia.base.ui.weiget.media.MediaSelector
import com.brivetia.base.ui.weiget.media.uri
import com.brivetia.log.VLog
import com.brivetia.model.CreditStatus
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.share.ShareParameters
import com.brivetia.model.template.CropTypeEnum
import com.brivetia.model.template.DefaultSettings
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.VisibleStyle
import com.brivetia.navigation.findNavigator
import com.brivetia.network.viewmodel.TemplateToolViewModel
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.share.ShareSDK
import com.brivetia.templatetool.databinding.FragmentTemplateToolBinding
import com.brivetia.templatetool.dialog.TemplateAlertPopupDialog
import com.brivetia.templatetool.view.TemplateStepMultiView
import com.brivetia.templatetool.widget.TabItemModel
import com.brivetia.utils.AppDirs
import com.brivetia.utils.FileUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.getMimeType
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setSafeClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.templatetool.crop.TemplateToolLogger
import picker.pickSingleImage
import permission.CameraPermission
import app.resources.StringResources
import subscription.SubscriptionLauncher
import app.router.RnRouterHelper
import app.event.tracking.CreationEvents

/**
 * State lives in plain private vars on the fragment instance rather than in the view models, so it
 * outlasts a view recreation but is re-read from the arguments in each onCreate.
 */
@SuppressLint("InflateParams")
@StabilityInferred(parameters = 0)
class TemplateToolFragment : BaseBindingFragment<FragmentTemplateToolBinding>() {

    // Constants
    companion object {
        /**
         * Log tag used by the VLog calls for user state and detached-view tracking.
         */
        const val TAG = "TemplateToolFragment_TAG"
        /**
         * These three strings map to ratio tab indices 0, 1 and 2 in initRatio, and its tab
         * listener maps back in the same order, so the TabItemModel array must keep that order.
         */
        const val ASPECT_RATIO_16_9 = "16:9"
        const val ASPECT_RATIO_9_16 = "9:16"
        const val ASPECT_RATIO_1_1 = "1:1"
    }

    // ViewModels
    private val viewModel: TemplateToolViewModel by viewModels()
    /**
     * Scoped to this fragment, so user info fetched here is observed only by observeUserState.
     */
    private val mUserViewModel: UserViewmodel by viewModels()
    private val mAppViewmodel: AppViewmodel by activityViewModels()

    // State properties
    private var templateName: String? = null
    /**
     * Taken from the "id" argument at first, then replaced by config.id; sharing is skipped while
     * it is null.
     */
    private var templateId: String? = null
    /**
     * Drives both the config request and the credit request, and it is overwritten by config.scene
     * once the config arrives.
     */
    private var scene: String? = null
    /**
     * Preset prompts from the arguments; loadSettings applies them once and then clears this to
     * null.
     */
    private var prompts: ArrayList<Prompt>? = null
    /**
     * Sent with the task; set from the arguments, then by initRatio and the ratio tab listener.
     */
    private var aspectRatio: String? = null
    private var creation_id: String? = null
    /**
     * Non-null only when the config's crop type is FORCE; while set, every uncropped pick is
     * routed to the crop screen.
     */
    private var cropRatio: String? = null
    /**
     * True only for the STEP_MERGE_IMAGE style; passed through to createTask.
     */
    private var isMerge: Boolean = false
    /**
     * Max upload count of the first step, or 0 when the config has no step settings.
     */
    private var maxUploadCount: Int = 0
    /**
     * Number of outputs requested (1 to 4). The sample-count tab index is always sampleCount - 1.
     */
    private var sampleCount = 1
    /**
     * Null means undecided. An audio prompt or the hasAudio default sets it to true, and the music
     * tab sets it to true or false.
     */
    private var hasRadio: Boolean? = null
    /**
     * Created once per fragment instance in updateTemplateConfig, detached from the container in
     * onDestroyView and dropped in onDestroy, so it is reused across view recreations.
     */
    private var tempView: TemplateToolListener? = null
    /**
     * Per-sample cost from the last credit status; until the first status arrives,
     * updateCredit(Int) does nothing.
     */
    private var costCredits: CreditStatus? = null
    /**
     * Slot id of the photo being picked, set by pickListener before the chooser opens so
     * handleSelectedMedia writes to the slot that was tapped; -1 before any pick.
     */
    private var photoId: Int = -1
    /**
     * Mirrors the create button's enabled state so initView can restore it on a recreated view.
     */
    private var isCreateEnable = false
    private var extParams: TaskExtraParams? = null
    /**
     * Callback to run after the subscription page closes; the PAY_RESULT_CLOSED handler consumes
     * it and clears it.
     */
    private var payDismissAction: (() -> Unit)? = null
    /**
     * Keeps toProduct from subscribing to the bus events more than once per fragment instance.
     */
    private var payEventsSubscribed = false
    /**
     * Held as one instance so every setupTempViewListeners call attaches the same handler; it
     * records the slot, then opens the image chooser.
     */
    private val pickListener: (Int) -> Unit =
        { id ->
            photoId = id
            selectImage { uri ->
                handleSelectedMedia(uri)
            }
        }

    // Lifecycle callbacks
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // Back presses go through goBack, which may step the template view back instead of leaving
        // the screen.
        override fun handleOnBackPressed() {
            goBack()
        }
    }

    // UI state management
    private val errorDataView: View by lazy {
        // Inflated once and reused by showError; retry calls initData, which hides the overlay and
        // requests the config again.
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_view_error, null, false)
            .apply {
                findViewById<TextView>(ViewIds.tvFailure)
                    .setText(StringIds.load_fail)
                findViewById<View>(ViewIds.tvRetry)
                    .setDelayedClickListener {
                        initData()
                    }
            }
    }

    /**
     * Inflated once and reused by showLoading.
     */
    private val loadingView: View by lazy {
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_view_loading, null, false)
    }

    /**
     * Full-width, centered params; only the loading view gets them, while the error view is added
     * with the container's default params.
     */
    private val centerParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    // ===== Lifecycle Methods =====

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here so scene is known before initData requests the config.
        initArguments()
        // Ensures a template_tool folder exists under the app cache directory before any work
        // runs.
        FileUtils.ensureDirectory(java.io.File("${AppDirs.cacheDirPath}/template_tool"))
    }

    override fun initView() {
        // Track page view
        Analytics.trackEvent("page_view") {
            put("page_name", "templates_tool_ref")
        }

        // Setup UI
        setScreenPadding(true, true)
        // Shows the argument name until updateTemplateInfo replaces it with the config's
        // sceneName.
        mBinding.tvTempTitle.setText(templateName ?: "")
        // Restores the button state kept in isCreateEnable, so a recreated view matches the picks
        // already made.
        updateCreateBtnState(isCreateEnable)
    }

    override fun initObserver() {
        setupBackPressCallback()
        setupShareCallback()
        setupAssetCallback()

        // Setup view model observers
        observeTemplateConfig()
        observeCreditStatus()
        observeCreateTaskState()
        observeUserState()
        observeCropResult()
    }

    /**
     * Both buttons use the delayed click listener.
     */
    override fun initListener() {
        mBinding.btnBack.setDelayedClickListener { goBack() }
        mBinding.clCreate.setDelayedClickListener { handleCreateClick() }
    }

    override fun initData() {
        // Hides the state overlay before the request, and the config observer shows loading or
        // error from there; with a null scene no request is made.
        showSuccess()
        scene?.let { viewModel.getTemplateConfig(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing tempView only here, not in onDestroyView, is what lets the same template view
        // be re-added after a view recreation.
        tempView = null
    }

    override fun onDestroyView() {
        // Clean up resources
        cleanupTempView()
        super.onDestroyView()
    }

    // ===== Setup Methods =====

    private fun setupBackPressCallback() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view and added again by
        // the next initObserver.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    private fun setupShareCallback() {
        // Share button handling
        mBinding.btnShare.setSafeClickListener {
            // Track share button click
            Analytics.trackEvent("templates_share") {
                // A null scene yields the element name "template_null".
                put("element_name", "template_${scene}")
                put("position", "templates_tool_ref")
            }

            // Share template
            templateId?.let { id ->
                ShareSDK.shareUrl(
                    requireContext(),
                    ShareParameters(
                        id,
                        objectType = "template",
                        objectScene = null,
                        bizId = "template",
                        context = requireContext()
                    )
                ) { channel ->
                    // Track channel selection
                    CreationEvents.trackShareChannelClick(channel.getChannelName(), "templates_tool_ref")

                    // The channel callback returns true for every channel after tracking the
                    // click.
                    true
                }
            }
        }
    }

    private fun setupAssetCallback() {
        mBinding.btnJump.setSafeClickListener {
            // Switches to tab index 2, the same target the result dialog's card click uses.
            PageRouter.selectTab(2)

            Analytics.trackEvent("element_click") {
                put("element_name", "templates_tool_asset")
            }
        }
    }

    /**
     * Runs on every updateTempView, so the listeners are set again each time a config arrives;
     * each setter replaces the previous handler.
     */
    private fun setupTempViewListeners(tempView: TemplateToolListener) {
        // Setup pick photo listener
        tempView.setOnPickPhotoClickListener(pickListener)

        // Setup create enable listener
        tempView.setOnCreateEnableListener { enable ->
            updateCreateBtnState(enable)
        }
    }

    // ===== Configuration Methods =====

    private fun initRatio(ratio: String) {
        // For example, "9:16" gives index 1 and selects the second tab, while an unknown ratio
        // such as "4:3" gives -1, hides the tab and leaves aspectRatio unchanged.
        val idx = when (ratio) {
            ASPECT_RATIO_16_9 -> 0
            ASPECT_RATIO_9_16 -> 1
            ASPECT_RATIO_1_1 -> 2
            else -> -1
        }

        if (idx >= 0) {
            aspectRatio = ratio
            mBinding.tabRatio.updateTabAndTitle(
                arrayOf(
                    TabItemModel(DrawableIds.icsvg_ratio_16_9, getString(StringIds.ratio_16_9)),
                    TabItemModel(DrawableIds.icsvg_ratio_9_16, getString(StringIds.ratio_9_16)),
                    TabItemModel(DrawableIds.icsvg_ratio_1_1, getString(StringIds.ratio_1_1)),
                ),
                getString(StringIds.title_ratio)
            )
            mBinding.tabRatio.updateSelection(idx)
            // Any index other than 1 or 2 maps back to 16:9.
            mBinding.tabRatio.setOnTabSelectedListener { selectedIndex ->
                aspectRatio = when (selectedIndex) {
                    1 -> ASPECT_RATIO_9_16
                    2 -> ASPECT_RATIO_1_1
                    else -> ASPECT_RATIO_16_9
                }
            }
            mBinding.tabRatio.visibility = View.VISIBLE
        } else {
            mBinding.tabRatio.visibility = View.GONE
        }
    }

    private fun initNumTab() {
        // Tabs for 2 to 4 samples are flagged isNeedVip; handleNumTabSelection enforces the
        // paid-plan check itself.
        mBinding.tabNum.updateTabAndTitle(
            arrayOf(
                TabItemModel(title = "1"),
                TabItemModel(title = "2", isNeedVip = true),
                TabItemModel(title = "3", isNeedVip = true),
                TabItemModel(title = "4", isNeedVip = true),
            ),
            getString(StringIds.sample_count)
        )

        // Set selected tab
        mBinding.tabNum.updateSelection(sampleCount - 1)

        // Setup listener for tab selection events
        mBinding.tabNum.setOnTabSelectedListener { index ->
            handleNumTabSelection(index)
        }

        // Update credit display
        updateCredit(sampleCount)
    }

    private fun initArguments() {
        // With no arguments, every field keeps its default and initData makes no request.
        arguments?.apply {
            scene = getString("scene")
            templateName = getString("sceneName")
            templateId = getString("id")

            VLog.d(
                "TemplateToolFragment",
                "scene: $scene, templateId: $templateId, templateName: $templateName"
            )

            prompts = getParcelableArrayList("prompts")
            aspectRatio = getString("aspectRatio")
            creation_id = getString("creation_id", null)
            // Defaults to 1 sample when the key is missing.
            sampleCount = getInt("sampleCount", 1)
            // currentBatchNum holds a tab index, so sampleCount 2 becomes 1.
            currentBatchNum = sampleCount - 1

            // BundleCompat is used for the typed Parcelable lookup across API levels.
            extParams =
                BundleCompat.getParcelable(this, "extParams", TaskExtraParams::class.java)
        }
    }

    // ===== Data Loading Methods =====

    private fun observeTemplateConfig() {
        // Loading shows the overlay spinner. Success builds the view and hides the overlay, and an
        // error toasts the message and shows the retry view.
        viewModel.templateConfig.observe(
            viewLifecycleOwner,
            onLoading = {
                // Show loading state
                showLoading()
            },
            onSuccess = { config ->
                updateTemplateConfig(config)
                showSuccess()
            },
            onError = { error ->
                ToastUtils.showError(error.msg)
                showError()
            }
        )
    }

    private fun observeCreditStatus() {
        // Each status replaces costCredits and recomputes the shown total with the current
        // sampleCount.
        viewModel.creditStatus.observe(viewLifecycleOwner) { credits ->
            updateCredit(credits)
        }
    }

    private fun observeCreateTaskState() {
        // The success payload is a flag that says whether to show the share entry after the result
        // dialog closes.
        viewModel.createTaskState.observe(
            viewLifecycleOwner,
            onLoading = {
                updateCreateButtonLoading(true)
            },
            onSuccess = { showShareEntry ->
                FlowEventBus.post("update_creation", true)
                updateCreateButtonLoading(false)

                // Preview the first picked photo in the result dialog
                val uri = tempView?.getPhotoResult()
                    ?.takeIf { it.isNotEmpty() }
                    ?.firstOrNull()
                    ?.url
                    ?.let { Uri.parse(it) }
                    ?: Uri.EMPTY

                TemplateAlertPopupDialog.show(
                    requireContext(),
                    TemplateAlertPopupDialog.Config(
                        uri,
                        onCardClick = {
                            PageRouter.selectTab(2)
                        },
                        onHide = {
                            // Point the user to the asset entry once
                            if (!UserSessionStore.hasShownAssetHint()) {
                                // UserSessionStore keeps a flag, so the asset bubble appears on at
                                // most one dialog close.
                                BubbleUtils.showFromResource(
                                    StringIds.templatetool_first_use_asset_hint,
                                    mBinding.btnJump,
                                    0,
                                    PopupPosition.Bottom,
                                    "#0086FF",
                                    com.brivetia.templatetool.LayoutIds.template_tool_dialog_bubble
                                )
                                UserSessionStore.markAssetHintShown()
                            }
                            if (showShareEntry) {
                                // Shown only when the task response asked for the share entry.
                                TopNotifyShareFissionDialog(SfEntryType.TEMPLATE_REF) {
                                    RnRouterHelper.openRnPage(requireActivity(), "/share-fission")
                                    CreationEvents.trackPageView("template_tool_ref")
                                }.showForEntry("share_viral_highintent_entry")
                            }
                        }
                    )
                )
            },
            onError = { (code) ->
                updateCreateButtonLoading(false)
                // 10001: not enough credits for this task
                if (code == 10001) {
                    // The share entry opens from the dialog's dismiss callback, or after the
                    // subscription page closes if the user chose to upgrade.
                    showCreditInsufficientDialog {
                        TopNotifyShareFissionDialog(SfEntryType.TEMPLATE_REF) {
                            RnRouterHelper.openRnPage(requireActivity(), "/share-fission")
                            CreationEvents.trackPageView("template_tool_ref")
                        }.showForEntry("share_viral_insufficientcredits_entry")
                    }
                } else {
                    // Every other error code gets a generic failure toast.
                    ToastUtils.showError(resources.getString(StringIds.commit_fail))
                }
            }
        )
    }

    private fun observeUserState() {
        // Observe user state changes
        mUserViewModel.userinfoLiveData.observe(viewLifecycleOwner) {
            // Runs on every user info update, including those that toProduct's update_user_info
            // handler requests.
            VLog.i(
                TAG,
                "New user state: ${UserSessionStore.hasPaidPlan()}, ${it.subsPlan}"
            )

            // Free users get no change here, so a tab they picked stays pending in
            // currentBatchNum.
            if (UserSessionStore.hasPaidPlan()) {
                // Applies the last requested tab index again after user info changes, so a tab a
                // free user picked before paying is applied once the plan is paid. currentBatchNum
                // is a tab index, not a count: it starts at the tab of the initial sample count.
                handleNumTabSelection(currentBatchNum)
            }
        }
    }

    private fun observeCropResult() {
        // The crop screen hands its result back under its key, which is removed once used, so
        // the result fills the slot once.
        findNavigator()?.getResultLiveData("CropArgs_img_result_uris")?.observe(viewLifecycleOwner) { result ->
            val uri = result as? Uri ?: return@observe
            // Removed before use so the same result is not handled again when the observer
            // re-attaches.
            findNavigator()?.removeResult("CropArgs_img_result_uris")
            handleSelectedMedia(uri, cropped = true)
        }
    }

    private fun updateTemplateConfig(config: TemplateConfig) {
        // Create view if needed
        if (tempView == null) {
            tempView =
                TemplateViewFactory.createView(requireContext(), config.visibleStyle)
        }

        // Update properties based on config
        cropRatio = if (config.cropType == CropTypeEnum.FORCE) {
            config.supportedSettings?.cropRatios?.firstOrNull()
        } else {
            null
        }

        isMerge = config.visibleStyle == VisibleStyle.STEP_MERGE_IMAGE
        maxUploadCount = config.stepSettings?.firstOrNull()?.maxUploadImageCount ?: 0

        // Update UI if view created successfully
        if (tempView != null) {
            updateTempView()
            updateUIWithConfig(config)
            loadSettings(config.visibleStyle)

            // Returns early only when scene is set and getCredits yields a non-null value.
            if (scene?.let { viewModel.getCredits(it) } != null) {
                return
            }
        }
        ToastUtils.showError("error scene")
        requireActivity().finish()
    }

    private fun cleanupTempView() {
        // Clearing the listeners and detaching keeps the surviving view from calling into a
        // destroyed binding.
        tempView?.let { view ->
            // Remove view listeners
            view.setOnPickPhotoClickListener(null)
            view.setOnCreateEnableListener(null)

            // Remove from container
            mBinding.templateContainer.removeView(view as View)
        }
    }

    private fun updateTempView() {
        // The button text and listeners are refreshed on every call, even when the view is already
        // in the container.
        tempView?.let { view ->
            // Update button text based on position
            updateCreateButtonText(view.isLastStep())

            // Set up listeners
            setupTempViewListeners(view)

            // Add view to container if not already added
            val childView = view as View
            val index = mBinding.templateContainer.indexOfChild(childView)

            // A view that is already attached keeps its place and the container keeps its padding.
            if (index != -1) {
                return
            }
            mBinding.templateContainer.addView(childView)

            // The multi-step view spans the full width, and every other style gets the horizontal
            // margin on both sides.
            if (tempView is TemplateStepMultiView) {
                mBinding.templateContainer.setPadding(0, 0, 0, 0)
            } else {
                val margin =
                    resources.getDimensionPixelSize(DimenIds.horizontal_margin)
                mBinding.templateContainer.updatePadding(margin, 0, margin, 0)
            }
        }
    }

    // ===== User Interaction Methods =====

    var currentBatchNum = 1

    private fun handleCreateClick() {
        // Without a template view the click does nothing.
        tempView?.let { view ->
            if (view.isLastStep()) {
                // Create task
                createTask()
            } else {
                // Move to next step
                updateCreateButtonText(true)
                // Shows the credit cost once the button switches to the create state.
                mBinding.tvPoints.visibility = View.VISIBLE

                // Call next step
                view.nextStep()
            }
        }
    }

    private fun createTask() {
        // With no photo results, or an empty list, no task is sent.
        tempView?.getPhotoResult()?.takeIf { it.isNotEmpty() }?.let { photos ->
            val name = if (mBinding.etPrompt.isVisible) mBinding.etPrompt.text?.toString() else null
            viewModel.createTask(
                requireContext(),
                photos,
                templateId ?: "",
                scene ?: "",
                isMerge,
                maxUploadCount,
                templateName,
                name,
                mBinding.tabMusic.visibility == View.VISIBLE && hasRadio == true,
                aspectRatio,
                sampleCount,
                { event, params -> Analytics.trackEvent(event, params) },
                extParams
            )
        }
    }

    /**
     * For example, a free user tapping index 2 leaves sampleCount as it was, stores 2 and opens
     * the subscription page. After paying, the user-info observer calls this again with 2 and
     * sampleCount becomes 3.
     */
    private fun handleNumTabSelection(index: Int) {
        currentBatchNum = index
        // A single sample is always available
        if (index == 0) {
            // Resets to one sample and tab 0 with no plan check.
            updateSampleCount(1, 0)
            return
        }

        // Paid users can select any option
        if (UserSessionStore.hasPaidPlan()) {
            // Tab index n means n + 1 samples.
            updateSampleCount(index + 1, index)
            return
        } else {
            this.currentBatchNum = index
            // Free users need to upgrade
            toProduct { }
            return
        }
    }

    /**
     * For example, a per-sample cost of 10 and count 3 shows "30" and selects the given tab.
     */
    private fun updateSampleCount(count: Int, tabSelection: Int) {
        sampleCount = count
        updateCredit(count)
        mBinding.tabNum.updateSelection(tabSelection)
    }

    /**
     * Cases: a single-step view finishes the activity. On the last step, the view goes back one
     * step, the button reads "next" and the points are hidden. Any other step finishes the
     * activity, and so does a missing view.
     */
    private fun goBack() {
        tempView?.let { view ->
            when {
                view.isSingleStep() -> requireActivity().finish()
                view.isLastStep() -> {
                    updateCreateButtonText(false)
                    mBinding.tvPoints.visibility = View.GONE
                    view.previousStep()
                }

                else -> requireActivity().finish()
            }
        } ?: requireActivity().finish()
    }

    // ===== File/Media Methods =====

    private fun selectImage(callback: (Uri) -> Unit) {
        // Camera and album both deliver one Uri to the callback; the camera path runs only after
        // the permission request grants access.
        EditImagePopupDialog.show(
            requireContext(),
            onCamera = {
                CameraPermission.request {
                    MediaSelector.openCameraImage(this@TemplateToolFragment) { media ->
                        val uri = media.uri
                        callback.invoke(uri)
                    }
                }
            },
            onAlbum = {
                this@TemplateToolFragment.pickSingleImage(
                    { uri -> callback.invoke(uri) }
                )
            }
        )
    }

    private fun handleSelectedMedia(uri: Uri, cropped: Boolean = false) {
        TemplateToolLogger.logDebug("Selected URI: $uri")

        // Only PNG, JPEG and WebP are accepted, and a null MIME type counts as unsupported.
        val mimeType = uri.getMimeType()
        val isSupportedType = mimeType != null && arrayOf(
            "image/png",
            "image/jpeg",
            "image/webp"
        ).contains(mimeType)

        if (!isSupportedType) {
            TemplateToolLogger.logMessage("Unsupported type $mimeType")
            ToastUtils.showToast(StringIds.unsupport_image_format)

            // Rejected picks are still tracked, with success false.
            trackUploadImageEvent(uri, mimeType, false)
            return
        }

        // The cropped flag keeps a result coming back from the crop screen from being sent to it
        // again.
        if (!cropped && !cropRatio.isNullOrEmpty()) {
            // A forced ratio sends the image through the crop screen first; observeCropResult
            // brings the cropped image back here.
            findNavController().navigate(R.id.cropFragment, bundleOf("crop_uri" to uri, "cropRatio" to arrayListOf(cropRatio)))
            return
        }

        trackUploadImageEvent(uri, mimeType, true)
        // Any accepted photo enables create, whatever the state of the other slots.
        updateCreateBtnState(true)
        // Writes into the slot recorded by the last pickListener call.
        tempView?.updatePhoto(photoId, uri.toString())
    }

    /**
     * Blocks on Glide's submit().get(), so it must run off the main thread, as
     * trackUploadImageEvent does. On any failure it falls back to a bounds-only decode. It returns
     * null if that also throws, and BitmapFactory reports -1 for each dimension when it cannot
     * decode.
     */
    private fun getImageInfoFromUri(context: Context, uri: Uri): Pair<Int, Int>? {
        return try {
            val target = Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit()
            try {
                target.get()
                    .let { bitmap -> bitmap.width to bitmap.height }
            } finally {
                // Releases the Glide target whether or not the bitmap load succeeded.
                Glide.with(context).clear(target)
            }
        } catch (e: Throwable) {
            // Fall back to decoding only the image bounds
            runCatching {
                context.contentResolver?.openInputStream(uri)?.use {
                    BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                        BitmapFactory.decodeStream(it, null, this)
                    }.let { options -> options.outWidth to options.outHeight }
                }
            }.getOrNull()
        }
    }

    private fun trackUploadImageEvent(uri: Uri, mimeType: String?, success: Boolean) {
        // Runs on the IO dispatcher inside the view lifecycle scope, so it is cancelled with the
        // view. The attachment check runs once before requireContext.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (!isViewAttached) {
                VLog.w(TAG, "Fragment detached, abort tracking")
                return@launch
            }

            // When the size cannot be read, no upload event is sent at all.
            getImageInfoFromUri(requireContext(), uri)?.let { (width, height) ->
                TemplateToolLogger.logDebug("upload_image: $width x $height")
                Analytics.trackEvent("upload_image") {
                    put("click_page", "templates_tool_ref/$scene")
                    put("is_success", success.toString())
                    // The failure reason is empty on success and a fixed text on failure.
                    put("fail_reason", if (success) "" else "格式不支持")
                    put("upload_time", System.currentTimeMillis().toString())
                    put("image_resolution", "${width}x$height")
                    put("pic_type", mimeType)
                }
            }
        }
    }

    // ===== UI Update Methods =====

    private fun updateCreateBtnState(enable: Boolean) {
        isCreateEnable = enable
        mBinding.clCreate.apply {
            // Dimmed to 0.2 alpha while disabled.
            alpha = if (enable) 1f else 0.2f
            isEnabled = enable
        }
    }

    private fun updateCreateButtonText(isLastStep: Boolean) {
        mBinding.tvCreate.apply {
            setText(if (isLastStep) StringIds.create else StringIds.next)
        }
        // The cost label is visible only on the last step.
        mBinding.tvPoints.isVisible = isLastStep
    }

    private fun updateCreateButtonLoading(isLoading: Boolean) {
        mBinding.apply {
            // Blocks repeat submits while the request is in flight by swapping the label for the
            // progress bar.
            clCreate.isEnabled = !isLoading
            pbCreate.isVisible = isLoading
            tvCreate.isVisible = !isLoading
            // After loading, the points stay hidden if no cost text was set yet.
            tvPoints.isVisible = !isLoading && !tvPoints.text.isNullOrEmpty()
        }
    }

    private fun updateUIWithConfig(config: TemplateConfig) {
        mBinding.apply {
            // Set again in updateTemplateInfo from the same sceneName.
            tvTempTitle.text = config.sceneName
            config.defaultSettings?.let { settings ->
                updateAudioSettings(this, settings)
                updatePromptSettings(this)
                updateAspectRatioSettings(this, settings)
                updateMultipleOutputsSettings(this, config)
                updateExampleSettings(this, config)
            } ?: run {
                // A config without default settings hides every settings section.
                hideAllSettings(this)
            }

            // Runs after the settings, replacing scene, name and id with the config's values. The
            // scene used by the credit request that follows is therefore the config's.
            updateTemplateInfo(this, config)
        }
    }

    private fun updateTemplateInfo(binding: FragmentTemplateToolBinding, config: TemplateConfig) {
        scene = config.scene
        templateName = config.sceneName
        templateId = config.id
        binding.tvTempTitle.text = templateName ?: ""
        binding.etPrompt.hint = config.prompt
    }

    private fun updatePromptSettings(binding: FragmentTemplateToolBinding) {
        // The prompt title and card are always hidden by this method.
        binding.tvPromptTitle.visibility = View.GONE
        binding.cardPrompt.visibility = View.GONE
    }

    /**
     * For example, cost 5 with sampleCount 2 shows "10".
     */
    private fun updateCredit(credits: CreditStatus) {
        costCredits = credits
        mBinding.tvPoints.apply {
            // Visible only while the template view is on its last step.
            isVisible = tempView?.isLastStep() == true
            text = (credits.costCredits * sampleCount).toString()
        }
    }

    /**
     * Multiplies by the given count rather than sampleCount; it is a no-op until a credit status
     * has been stored.
     */
    private fun updateCredit(credits: Int) {
        costCredits?.let { status: CreditStatus ->
            mBinding.tvPoints.apply {
                text = (status.costCredits * credits).toString()
            }
        }
    }

    private fun hideAllSettings(binding: FragmentTemplateToolBinding) {
        binding.tvPromptTitle.visibility = View.GONE
        binding.cardPrompt.visibility = View.GONE
        binding.tabMusic.visibility = View.GONE
        binding.tabRatio.visibility = View.GONE
        binding.tabNum.visibility = View.GONE
    }

    // ===== Settings Loading Methods =====

    private fun loadSettings(visibleStyle: VisibleStyle) {
        // Runs after updateUIWithConfig, so prompt-derived music selection overrides the tab set
        // up from the defaults.
        prompts?.let { promptList ->
            updateAudioSettings(promptList)
            updateTextSettings(promptList)
            updateImageSettings(promptList, visibleStyle)
        }

        // Clear prompts after processing
        prompts = null
    }

    private fun updateAudioSettings(promptList: java.util.ArrayList<Prompt>) {
        // An audio prompt forces true. Without one, the value turns false only if it was already
        // decided, and otherwise stays null and the tab selection is left alone.
        val audioPrompt = promptList.find { it.type == PromptType.AUDIO }
        if (audioPrompt != null) {
            hasRadio = true
        } else if (hasRadio != null) {
            hasRadio = false
        }
        hasRadio?.let { mBinding.tabMusic.updateSelection(if (it) 0 else 1) }
    }

    private fun updateTextSettings(promptList: java.util.ArrayList<Prompt>) {
        // Only the first text prompt fills the prompt field, with an empty string for null
        // content.
        val textPrompt = promptList.find { it.type == PromptType.TEXT }
        textPrompt?.let { mBinding.etPrompt.setText(it.content ?: "") }
    }

    private fun updateImageSettings(
        promptList: java.util.ArrayList<Prompt>,
        visibleStyle: VisibleStyle,
    ) {
        // Exactly one image prompt takes the single-prompt path; zero or several take the
        // multi-prompt path, where an empty list changes nothing.
        val images = promptList.filter { it.type == PromptType.IMAGE }

        when (images.size) {
            1 -> handleSingleImagePrompt(images[0])
            else -> handleMultipleImagePrompts(images, visibleStyle)
        }
    }

    private fun handleSingleImagePrompt(prompt: Prompt) {
        // The first two srcImgs of that one prompt fill slots 1 and 2, and create is enabled even
        // when the list is empty.
        prompt.srcImgs?.let { urls ->
            urls.getOrNull(0)?.let { leftUrl -> tempView?.updatePhoto(1, leftUrl) }
            urls.getOrNull(1)?.let { rightUrl -> tempView?.updatePhoto(2, rightUrl) }
            updateCreateBtnState(true)
        }
    }

    private fun handleMultipleImagePrompts(images: List<Prompt>, visibleStyle: VisibleStyle) {
        if (visibleStyle == VisibleStyle.STEP_MULTI_IMAGE) {
            // For STEP_MULTI_IMAGE, each prompt's list index is its slot id (0, 1, ...). A prompt
            // without images passes an empty url along with its preset demo id.
            images.forEachIndexed { index, imagePrompt ->
                val presetId = imagePrompt.template?.presetDemoId
                tempView?.updatePhoto(index, imagePrompt.srcImgs?.firstOrNull() ?: "", presetId)
                updateCreateBtnState(true)
            }
        } else {
            // Other styles put the first image of the first two prompts into slots 1 and 2, and
            // only a present url enables create.
            images.getOrNull(0)?.let { prompt ->
                prompt.srcImgs?.firstOrNull()?.let { url ->
                    tempView?.updatePhoto(1, url)
                    updateCreateBtnState(true)
                }
            }

            images.getOrNull(1)?.let { prompt ->
                prompt.srcImgs?.firstOrNull()?.let { url ->
                    tempView?.updatePhoto(2, url)
                    updateCreateBtnState(true)
                }
            }
        }
    }

    private fun updateAspectRatioSettings(
        binding: FragmentTemplateToolBinding,
        settings: DefaultSettings,
    ) {
        // An empty default ratio leaves the ratio tab's visibility untouched. Otherwise an
        // argument ratio wins over the default, and an empty argument counts as missing.
        if (settings.aspectRatio.isNotEmpty()) {
            val selectedRatio = aspectRatio?.takeIf { it.isNotEmpty() } ?: settings.aspectRatio
            initRatio(selectedRatio)
        }
    }

    private fun updateMultipleOutputsSettings(
        binding: FragmentTemplateToolBinding,
        config: TemplateConfig,
    ) {
        // The sample-count tab is shown and set up only when the config supports multiple outputs.
        binding.tabNum.isVisible = config.supportedSettings?.multipleOutputs == true
        if (binding.tabNum.isVisible) {
            initNumTab()
        }
    }

    private fun updateAudioSettings(
        binding: FragmentTemplateToolBinding,
        settings: DefaultSettings,
    ) {
        TemplateToolLogger.logDebug("hasAudio ${settings.hasAudio}")
        if (settings.hasAudio) {
            // The default turns music on only while hasRadio is undecided, so an earlier choice is
            // kept.
            if (hasRadio == null) {
                hasRadio = true
            }
            initMusicTab()
            binding.tabMusic.visibility = View.VISIBLE
        } else {
            binding.tabMusic.visibility = View.GONE
        }
    }

    private fun initMusicTab() {
        mBinding.tabMusic.apply {
            updateTabAndTitle(
                arrayOf(
                    TabItemModel(DrawableIds.ivsvg_with_music, getString(StringIds.with_music)),
                    TabItemModel(
                        DrawableIds.icsvg_without_music,
                        getString(StringIds.without_music)
                    ),
                ),
                getString(StringIds.title_select_music)
            )

            // Undecided or true selects tab 0 ("with music"), and false selects tab 1.
            updateSelection(if (hasRadio == false) 1 else 0)

            setOnTabSelectedListener { index ->
                hasRadio = index == 0
            }
        }
    }

    private fun updateExampleSettings(
        binding: FragmentTemplateToolBinding,
        config: TemplateConfig,
    ) {
        // The multi-image style takes the whole config for its tips and skips the example lookup.
        if (VisibleStyle.STEP_MULTI_IMAGE == config.visibleStyle) {
            tempView?.updateTips(config)
            return
        }

        // Looks first for the first example of the first step, then for the config's first
        // example. With neither, no tips are set.
        val example = config.stepSettings?.getOrNull(0)?.examples?.getOrNull(0)
            ?: config.examples?.getOrNull(0)

        if (example != null) {
            // Multi-step views get every step's settings, and the other styles get a single tip
            // and example resource.
            if (config.visibleStyle == VisibleStyle.MULTI_STEP) {
                tempView?.updateTips(config.stepSettings)
            } else {
                // Prioritize step-specific instruction, fall back to general description
                val tip = config.stepSettings?.getOrNull(0)?.instructions?.shortText
                    ?: config.description

                tempView?.updateTips(
                    tip,
                    example.resource.uri ?: "",
                    example.resource.size
                )
            }
        }
    }

    // ===== UI State Methods =====

    private fun showLoading() {
        mBinding.flStateView.apply {
            // The shared loading view is detached from any old parent before re-adding, since a
            // view can have only one parent.
            removeAllViews()
            (loadingView.parent as? ViewGroup)?.removeView(loadingView)
            loadingView.layoutParams = centerParams
            addView(loadingView)
            visibility = View.VISIBLE
        }
    }

    private fun showSuccess() {
        // Hide loading/error views
        mBinding.flStateView.visibility = View.GONE
    }

    private fun showError() {
        mBinding.flStateView.apply {
            // Same detach-then-add order as showLoading, so the reused error view can be added
            // again.
            removeAllViews()
            (errorDataView.parent as? ViewGroup)?.removeView(errorDataView)
            addView(errorDataView)
            visibility = View.VISIBLE
        }
    }

    // ===== Subscription/Payment Methods =====

    private fun toProduct(dismissAction: () -> Unit) {
        // Only the latest dismiss action is kept. Both subscriptions are made once, tied to this
        // fragment's lifecycle.
        payDismissAction = dismissAction
        if (!payEventsSubscribed) {
            payEventsSubscribed = true
            // Subscribe to payment result events
            FlowEventBus.subscribe<Boolean>("PAY_RESULT_CLOSED", this) { closed ->
                val action = payDismissAction
                payDismissAction = null
                if (!closed) {
                    action?.invoke()
                }
            }

            // Subscribe to user info update events
            FlowEventBus.subscribe<Boolean>("update_user_info", this) { updated ->
                // Refresh user info
                if (updated) {
                    // A refresh updates userinfoLiveData, and observeUserState then applies any
                    // tab picked before paying.
                    mUserViewModel.getUserinfo()
                }
            }
        }

        // Navigate to product page
        SubscriptionLauncher.launch(requireContext())
    }

    // ===== Analytics/Tracking Methods =====

    private fun trackSubModalExposure() {
        // Skipped when the scene is unknown.
        scene?.let { currentScene ->
            Analytics.trackEvent("sub_modal_exposure") {
                put("refer_element", "modal_outofcredits")
                put("refer_page", "templates/$currentScene")
            }
        }
    }

    private fun trackSubmodalElementClick(elementName: String) {
        Analytics.trackEvent("submodal_element_click") {
            put("element_name", elementName)
        }
    }

    // ===== Subscription/Payment Dialog Methods =====

    private fun showCreditInsufficientDialog(dismissAction: () -> Unit) {
        // Paid users get an info-only dialog, while free users get an upgrade choice and an
        // exposure event.
        if (UserSessionStore.hasPaidPlan()) {
            showPaidUserCreditDialog(dismissAction)
        } else {
            trackSubModalExposure()
            showFreeUserCreditDialog(dismissAction)
        }
    }

    private fun showPaidUserCreditDialog(dismiss: () -> Unit) {
        CommonDialog.CommonDialogBuilder().apply {
            title = getString(StringResources.out_of_credit)
            message = getString(StringResources.out_of_credit_pay)
            rightText = getString(StringResources.dialog_btn_got_it)
            // The caller's callback becomes the dialog's dismiss action, and the button itself
            // only tracks the click.
            dismissAction = { dismiss() }
            withRightAction { trackSubmodalElementClick("got_it") }
        }.show()
    }

    private fun showFreeUserCreditDialog(dismiss: () -> Unit) {
        CommonDialog.CommonDialogBuilder().apply {
            message = getString(StringResources.out_of_credit_msg_free)
            leftText = getString(StringResources.dialog_btn_got_it)
            rightText = getString(StringResources.dialog_btn_upgrade)

            dismissAction = { dismiss() }
            withLeftAction { trackSubmodalElementClick("got_it") }
            withRightAction {
                trackSubmodalElementClick("upgrade")
                // Passing dismiss on means the same follow-up runs when the subscription page
                // closes with a false result.
                toProduct(dismiss)
            }
        }.show()
    }
}
