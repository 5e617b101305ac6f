/*
 * Drives a text-to-video creation screen: a prompt editor, a set of option controls, and a bottom
 * sheet whose summary bar lists the chosen parameters. User input is written into the fragment's
 * own TextVideoVM LiveData. Observers of that LiveData then update the radio buttons and style
 * cards, and rebuild the summary through updateParameterPanel. The parent-scoped
 * CreatorToolSharedVM carries state shared with the rest of the tool, such as plan type, trial
 * counts, the current model and keyboard height, plus flows that clear, refresh or recreate a
 * task. Click handlers read scrollBehavior only when they run, so they get null if the sheet could
 * not be set up.
 */
package com.brivetia.creatortool

import com.brivetia.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivetia.analytics.tracks.ProductsTracks
import com.brivetia.base.ui.BaseFragment
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.bean.Amplitude
import com.brivetia.creatortool.bean.Resolution
import com.brivetia.creatortool.bean.Style
import com.brivetia.creatortool.databinding.FragmentTxtVideoBinding
import com.brivetia.creatortool.util.buildOptionLabels
import com.brivetia.creatortool.util.showBubble
import com.brivetia.creatortool.view.CreatorToolBottomContainer
import com.brivetia.creatortool.view.ExpandEditText
import com.brivetia.creatortool.view.RadioGroupConstraintLayout
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.creatortool.vm.TextVideoVM
import com.brivetia.log.VLog
import com.brivetia.model.ModelVersion
import com.brivetia.model.PlanType
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.flowCollect
import com.brivetia.utils.extension.viewLifecycleOwnerMain
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.startActivityWithParams
import app.creator.bottomsheet.BottomSheetHelper
import app.creator.bottomsheet.BottomSheetClickListener
import app.creator.bottomsheet.KeyboardOffsetHelper
import app.creator.bottomsheet.SheetStateCallback
import app.event.tracking.AnalyticsHub
import subscription.SubscriptionLauncher
import kotlin.jvm.internal.Ref

/**
 * Binds the text-to-video layout. All wiring happens in onViewCreated, so bindings and observers
 * are tied to the view lifecycle rather than to the fragment instance.
 */
class TxtVideoFragment :
    BaseFragment<FragmentTxtVideoBinding>(LayoutIds.fragment_txt_video) {

    /**
     * Created in onViewCreated around the edit container. The keyboard-height observer reaches it
     * through a safe call, so a null value just skips the adjustment.
     */
    private var keyboardAdjustHelper: KeyboardOffsetHelper? = null
    /**
     * Scoped to the parent fragment, so every child of the same parent gets the same instance and
     * sees the same model, plan and task flows.
     */
    val sharedViewModel by viewModels<CreatorToolSharedVM>(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment alone; it holds the prompt and every generation option shown on this
     * screen.
     */
    val vm by viewModels<TextVideoVM>()
    /**
     * Stays null until onViewCreated finds panelContainer. BottomSheetHelper calls receive it as
     * it stands, null included.
     */
    var scrollBehavior: BottomSheetBehavior<View>? = null

    /**
     * Shared by every upsell button after its analytics call. It opens the subscription flow on
     * the hosting activity.
     */
    private fun buyVip() {
        VLog.d(TAG, "go to buy vip")
        SubscriptionLauncher.launch(requireActivity())
    }

    /**
     * Wires the prompt box. The box has two text watchers, a random-idea button and a clear
     * button, and each text change is pushed into vm.promptLiveData.
     */
    private fun initEdit() {
        binding.ivGuide.setSafeClickListener {
            AnalyticsHub.creatorTools.creatorTracker.trackElementGuidance()
            startActivityWithParams(
                activity!!,
                ExternalLinkWebViewActivity::class.java,
                "endpoint" to "https://docs.example/docx/prompt-guide"
            )
        }

        // Captured by the watcher below, so the model picker opens from a leading "$" only once
        // for each created view.
        var firstTextChanged = true
        binding.etPrompt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Recomputes placeholder length, toggles the idea/delete icons and publishes the text.
            // postValue is asynchronous, so promptLiveData can briefly trail what the box shows.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptying the box publishes an empty string instead of keeping the previous
                // prompt, so the create button's empty check sees it.
                if (s.isNullOrEmpty()) {
                    vm.promptLiveData.postValue("")
                    return
                }
                val editable = binding.etPrompt.editableText
                // Lazy match, so each placeholder ends at its first closing brace. "${a}${b}"
                // yields two matches, not one spanning both.
                val pattern = Regex("\\$\\{(.+?)\\}")
                val matches = pattern.findAll(editable)

                // Sums the characters covered by all placeholders, braces and "$" included. For
                // "draw ${cat} and ${dog}" each match is 6 characters, so exp becomes 12.
                var exp = 0
                for (match in matches) {
                    // 1. 获取当前匹配结果
                    val matchResult = match.range
                    exp += matchResult.count()
                }
                (binding.etPrompt as ExpandEditText).exp = exp
                if (start == 0 && count == 0 && before != 0 && s.toString() == "$") {
                    binding.etPrompt.editableText.insert(0, s)
                }
                // The choice depends on cursor position, not text length. A non-empty prompt with
                // the cursor at index 0 still shows the idea icon and hides delete.
                if (binding.etPrompt.selectionStart <= 0) {
                    binding.ivDelete.isVisible = false
                    binding.ivIdea.isVisible = true
                } else {
                    binding.ivDelete.isVisible = true
                    binding.ivIdea.isVisible = false
                }
                vm.promptLiveData.postValue(editable.toString())
            }

            // Opens the model list only if the text begins with "$" and this is the first such
            // case. Later leading dollars are ignored because the flag is never reset.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    return
                }
                if ("${s[0]}" == "$" && firstTextChanged) {
                    firstTextChanged = false
                    ModelListDialog(sharedViewModel).show(childFragmentManager, null)
                    return
                }
            }
        })
        // The box starts empty, so the first text typed fetches the credit (CreditTextWatcher).
        binding.etPrompt.addTextChangedListener(CreditTextWatcher(Ref.BooleanRef().apply { element = true }, this))
        binding.etPrompt.setOnFocusChangeListener { v, hasFocus ->
            VLog.d(TAG, "etPrompt hasFocus:$hasFocus")
        }
        // Asks the view model for a random idea. Any text it produces comes back through the
        // watchers above like typed input.
        binding.ivIdea.setSafeClickListener {
            vm.randomIdea(requireContext())
        }
        // Clearing goes through the editable, so the watchers fire with empty text and reset
        // promptLiveData to "".
        binding.ivDelete.setSafeClickListener {
            binding.etPrompt.editableText.clear()
        }
    }

    /**
     * Sets up two-way wiring between the option controls and TextVideoVM. Each LiveData observer
     * refreshes the summary panel, and each control writes back into the view model and, where
     * cost changes, asks for a new credit figure.
     */
    private fun initOptions() {
        // Observers that receive a changed value pass it into updateParameterPanel, which prefers
        // passed values over the stored ones. Ratio and off-peak changes are read back from
        // LiveData instead.
        vm.amplitudeLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel(amplitude = it)
        }
        vm.ratioLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel()
        }
        vm.offPeakLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel()
        }
        vm.amountLiveData.observe(viewLifecycleOwner) {
            updateParameterPanel(amount = it)
        }
        vm.durationLiveData.observe(viewLifecycleOwner) {
            // An 8-second duration is only offered at 720p. If another resolution is checked, 720p
            // is checked for the user and a toast explains why.
            if(it == 8 && !binding.rg720.isChecked) {
                binding.rg720.isChecked = true
                ToastUtils.showToast(StringIds.c_only_support_720)
            }
            updateParameterPanel(duration = it)
        }
        // Keeps the radio group in step with the view model, for example after a model switch or
        // task recreation. Unknown values leave the buttons untouched.
        vm.resolutionLiveData.observe(viewLifecycleOwner) {
            VLog.d(TAG, "resolution: $it")
            when(it) {
                Resolution.SPEED -> binding.rgSpeed.isChecked = true
                Resolution.R720P -> binding.rg720.isChecked = true
                Resolution.R1080P -> binding.rg1080.isChecked = true
                else -> {}
            }
            updateParameterPanel(resolution = it)
        }

        // Maps the checked button id back to a Resolution. The speed and 1080p branches first drop
        // an 8s choice to 4s, mirroring the duration observer that forces 720p for 8s.
        binding.rgResolution.setOnCheckedChangeListener(object : RadioGroupConstraintLayout.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    group: RadioGroupConstraintLayout,
                    checkedId: Int
                ) {
                    if (checkedId == R.id.rgSpeed) {
                        // Speed 分辨率
                        if(binding.rg8s.isChecked) {
                            binding.rg4s.isChecked = true
                            ToastUtils.showToast(StringIds.c_only_support_4s)
                        }
                        vm.resolutionLiveData.postValue(Resolution.SPEED)
                    } else if (checkedId == R.id.rg720) {
                        // 720P 分辨率
                        vm.resolutionLiveData.postValue(Resolution.R720P)
                    } else if (checkedId == R.id.rg1080) {
                        // 1080P 分辨率
                        if(binding.rg8s.isChecked) {
                            binding.rg4s.isChecked = true
                            ToastUtils.showToast(StringIds.c_only_support_4s)
                        }
                        vm.resolutionLiveData.postValue(Resolution.R1080P)
                    }
                }
            }
        )


        // Style cards are plain clicks, not radio buttons. The visual checked state comes only
        // from the styleLiveData observer further down.
        binding.rbStyleGeneral.setSafeClickListener {
            vm.styleLiveData.postValue(Style.GENERAL)
            vm.updateCredit()
        }
        binding.rbStyleAnimation.setSafeClickListener {
            vm.styleLiveData.postValue(Style.ANIMATION)
            vm.updateCredit()
        }
        binding.ivStyleTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_style)
        }
        binding.ivDurationTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_duration)
        }
        binding.ivResolutionTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_resolution)
        }
        binding.ivAmplitudeTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_amplitude)
        }

        // Only the ULTIMATE plan may turn off-peak on. For other plans the switch is flipped back
        // off, which fires this listener again with false; that call also returns early, so
        // offPeakLiveData is never written for those plans.
        binding.switchOffPeak.setOnCheckedChangeListener { _, isChecked ->
            VLog.d(TAG, "isChecked: $isChecked, ${vm.offPeakLiveData.value}")
            if (PlanType.ULTIMATE != sharedViewModel.planTypeLiveData.value) {
                if (isChecked) {
                    binding.switchOffPeak.isChecked = false
                    ToastUtils.showToast(StringIds.c_option_off_peak_toast)
                }
                return@setOnCheckedChangeListener
            }
            AnalyticsHub.creatorTools.creatorTracker.trackElementPeakMode()
            vm.offPeakLiveData.postValue(isChecked)
            vm.updateCredit()
        }

        binding.ivOffPeakTip.setSafeClickListener {
            showBubble(it, StringIds.c_option_tip_off_peak)
        }

        // Order matters here: collapse the sheet, reject an empty prompt with a toast, then return
        // silently while no credit figure has loaded yet. Only after that is the keyboard hidden
        // and the model gate checked.
        binding.clCreate.setSafeClickListener {
            BottomSheetHelper.collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
            val prompt = vm.promptLiveData.value
            if (prompt.isNullOrEmpty()) {
                ToastUtils.showToast(StringIds.c_prompt_hint)
                return@setSafeClickListener
            }

            if (vm.creditLiveData.value == null) {
                return@setSafeClickListener
            }

            // hide the keyboard
            WindowCompat.getInsetsController(requireActivity().window, it)
                .hide(WindowInsetsCompat.Type.ime())
            // Gate for the V3_0 model: a FREE plan with no trials left and no Q1 free-trial days
            // gets the upgrade dialog instead of a task. Missing LiveData values count as 0, so
            // unknown counts also block.
            if (ModelVersion.V3_0 == sharedViewModel.currentModel()?.modelVersion) {
                if ((sharedViewModel.trialLiveData.value ?: 0) < 1
                    && PlanType.FREE == sharedViewModel.planTypeLiveData.value
                    && (sharedViewModel.q1FreeTrialDaysLiveData.value ?: 0) < 1) {
                    CommonDialog.CommonDialogBuilder().apply {
                        title = (ContextCompat.getString(requireContext(), StringIds.c_need_upgrade))
                        message = (ContextCompat.getString(requireContext(), StringIds.c_need_upgrade_content_free))
                        leftText = (ContextCompat.getString(requireContext(), StringIds.c_need_upgrade_btn_got_it))
                        rightText = (ContextCompat.getString(requireContext(), StringIds.c_need_upgrade_btn_upgrade))
                        rightAction = {
                            AnalyticsHub.productsTracks.trackUpgradeClick()

                            SubscriptionLauncher.launch(requireActivity())
                        }
                        withLeftAction {
                            AnalyticsHub.productsTracks.trackGotItClick()
                        }
                    }.show()
                    return@setSafeClickListener
                }
            }
            // The spinner is shown before the coroutine starts. finally hides it even when
            // createTask throws, and the exception itself is not caught here.
            LoadingUtils.showLoading()

            viewLifecycleOwnerMain {
                try {
                    TaskCreator(this@TxtVideoFragment).createTask()
                } finally {
                    LoadingUtils.hideLoading()
                }
            }
        }

        // Swaps checked and unchecked card backgrounds for the two known styles. Any other value
        // leaves both backgrounds unchanged, but the summary is still refreshed.
        vm.styleLiveData.observe(viewLifecycleOwner) {
            VLog.d(TAG, "style: $it")
            when (it) {
                Style.GENERAL -> {
                    binding.flStyleGeneral.background = ContextCompat.getDrawable(requireContext(),DrawableIds.selector_option_card_checked)
                    binding.flStyleAnimation.background = ContextCompat.getDrawable(requireContext(),DrawableIds.selector_option_card_uncheck)
                }

                Style.ANIMATION -> {
                    binding.flStyleAnimation.background = ContextCompat.getDrawable(requireContext(),DrawableIds.selector_option_card_checked)
                    binding.flStyleGeneral.background = ContextCompat.getDrawable(requireContext(),DrawableIds.selector_option_card_uncheck)
                }

                else -> {

                }
            }
            updateParameterPanel(style = it)
        }

        // The 8s, 720 and 1080 buttons are upsell entries. Each records an element id tied to the
        // current model version, then opens the subscription flow; with an unknown or null version
        // nothing is tracked, but the flow still opens.
        binding.btn8s.setSafeClickListener {
            when(sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_8, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V2_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_8, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V3_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_8, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                else -> {

                }
            }
            buyVip()
        }
        binding.btn720.setSafeClickListener {
            when(sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_720, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V2_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_720, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V3_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_720, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                else -> {

                }
            }
            buyVip()
        }
        binding.btn1080.setSafeClickListener {
            when(sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_1080, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V2_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_1080, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V3_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_1080, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                else -> {

                }
            }
            buyVip()
        }
        // The quantity buttons btn2, btn3 and btn4 all report the same AMOUNT element for a given
        // model, so analytics cannot tell which of the three was tapped.
        binding.btn2.setSafeClickListener {
            when(sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V2_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V3_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                else -> {

                }
            }
            buyVip()
        }
        binding.btn3.setSafeClickListener {
            when(sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V2_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V3_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                else -> {

                }
            }
            buyVip()
        }
        binding.btn4.setSafeClickListener {
            when(sharedViewModel.modelLiveData.value?.modelVersion) {
                ModelVersion.V1_5 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_15_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V2_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_20_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                ModelVersion.V3_0 -> {
                    AnalyticsHub.productsTracks.track(ProductsTracks.ReferElement.BTN_30_AMOUNT, ProductsTracks.ReferPage.P_TEXT2VIDEO)
                }
                else -> {

                }
            }
            buyVip()
        }
    }

    /**
     * Rebuilds the parameter labels on the bottom container. Each argument, when given, overrides
     * the matching LiveData value; omitted ones fall back to the stored value, which may itself be
     * null.
     */
    private fun updateParameterPanel(
        resolution: Resolution? = null,
        duration: Int? = null,
        amplitude: Amplitude? = null,
        amount: Int? = null,
        style: Style? = null
    ) {
        val res =
            resolution ?: vm.resolutionLiveData.value

        val dur =
            duration ?: vm.durationLiveData.value
        val amh = amplitude ?: vm.amplitudeLiveData.value
        val amt = amount ?: vm.amountLiveData.value

        val rt = vm.ratioLiveData.value
        val sty = style ?: vm.styleLiveData.value
        val offPeak = vm.offPeakLiveData.value
        // Duration is passed in milliseconds: a 4 from durationLiveData becomes 4000, and a
        // missing duration becomes 0. Ratio and off-peak always come from LiveData.
        val optios = buildOptionLabels(
            requireContext(),
            sty,
            (dur ?: 0) * 1000,
            res,
            amh,
            rt,
            amt,
            offPeak
        )
        val bottomContainer = binding.creatorToolBottomContainer

        bottomContainer.setParameters(optios)
    }

    /**
     * Binds both view models to the layout, wires the editor and options, builds the bottom sheet,
     * then attaches observers, flow collectors and click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shareVM = sharedViewModel
        binding.vm = vm

        // 初始化控件
        initEdit()
        initOptions()

        // 初始化 BottomSheetBehavior
        val sharedVM = sharedViewModel
        val root = binding.root
        // rootWindowInsets can be null before the view is attached, in which case the status bar
        // is taken as 0 and the sheet may be allowed slightly taller.
        val statusBarHeight = root.rootWindowInsets?.systemWindowInsetTop ?: 0
        // the panel may take the screen height minus the status bar and a 40dp margin
        val maxHeight = ScreenUtils.getScreenHeight() - statusBarHeight - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            40f,
            AppContextHolder.getContext().resources.displayMetrics
        ).toInt()
        val panel = root.findViewById<View>(R.id.panelContainer)
        val behavior: BottomSheetBehavior<View>?
        if (panel == null) {
            VLog.w("initScrollBehavior_TAG", "panelContainer is null, cannot init scroll behavior")
            behavior = null
        } else {
            val body = root.findViewById<CoordinatorLayout>(R.id.clBody)
            val closeView = root.findViewById<View>(R.id.iv_close)
            val bottomContainer = root.findViewById<CreatorToolBottomContainer>(R.id.creator_tool_bottom_container)
            behavior = BottomSheetBehavior.from(panel)
            bottomContainer.setSharedVM(sharedVM, requireActivity())
            behavior?.addBottomSheetCallback(SheetStateCallback(body, "initScrollBehavior_TAG", sharedVM, bottomContainer))
            // Posted so it runs after layout, when the panel and bottom container report real
            // heights. The panel is sized to their sum but capped at maxHeight, then starts
            // collapsed.
            root.post(object : Runnable {
                override fun run() {
                    val optionsContainer = root.findViewById<View>(R.id.panelContainer)
                    val bottomHeight = bottomContainer.height
                    val contentHeight = optionsContainer.height + bottomHeight
                    if (contentHeight > maxHeight) {
                        optionsContainer.layoutParams.height = maxHeight
                    } else {
                        optionsContainer.layoutParams.height = contentHeight
                    }
                    optionsContainer.requestLayout()
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            })
            // The close icon is optional; if it is missing, the sheet can still be closed through
            // the body and panel click handlers set at the end of this method.
            closeView?.setOnClickListener(BottomSheetClickListener(behavior, sharedVM, bottomContainer))
        }
        scrollBehavior = behavior

        keyboardAdjustHelper =
            KeyboardOffsetHelper(binding.editContainer, TAG)

        // Trial counts and Q1 free-trial days are copied into TextVideoVM fields so it can read
        // them without the shared model.
        sharedViewModel.trialLiveData.observe(viewLifecycleOwner) {
            vm.trailCounts = it
        }

        sharedViewModel.q1FreeTrialDaysLiveData.observe(viewLifecycleOwner) {
            vm.q1FreeTrialDays = it
        }


        // 添加模型变更监听
        sharedViewModel.modelLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // 处理模型变更逻辑
            VLog.i(TAG, "***model changed:${it.model}")
            if (TextVideoVM.isSupportedModel(it.modelVersion)) {
                vm.switchModel(it.modelVersion)
                // UI 更新要在主线程执行
                binding.creatorToolBottomContainer.post {
                    binding.creatorToolBottomContainer.setLeftButtonType(it.modelVersion)
                }
            }
        }

        // Forwards each keyboard height to the offset helper for the edit container; the measured
        // height is only logged.
        sharedViewModel.keyboardHeightLiveData.observe(viewLifecycleOwner) { keyboardHeight ->
            keyboardAdjustHelper?.handleKeyboardHeight(keyboardHeight)
            // 获取 editContainer 的高度
            val h = binding.editContainer.height
            VLog.d(TAG, "HEIGHT ${h}")
        }

        // Each flowCollect block wraps its collector in try/catch. A failing collector stops only
        // its own stream, and this one drops the error without logging it.
        flowCollect {
            try {
                sharedViewModel.recreateTaskState.collect(TaskFlowCollector(this@TxtVideoFragment))
            } catch (e: Exception) {
                // collection errors are ignored
            }
        }


        flowCollect {
            try {
                // Only the prompt LiveData is reset; the text still shown in etPrompt is not
                // cleared here.
                sharedViewModel.clearTaskState.collect {
                    vm.promptLiveData.postValue("")
                }
            } catch (e: Exception) {
                VLog.w(TAG, "clearTaskState collect error: $e")
            }
        }
        // 在 Fragment 中监听状态
        flowCollect {
            try {
                sharedViewModel.hideScrollPanelState.collect(SheetRefreshCollector(this@TxtVideoFragment))
            } catch (e: Exception) {
                VLog.w(TAG, "hideScrollPanelState collect error: $e")
            }
        }
        flowCollect {
            try {
                // A half-expanded or collapsed sheet scrolls the options back to the top.
                sharedViewModel.bottomSheetState.collect(ScrollResetCollector(this@TxtVideoFragment))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The left button closes the sheet before showing the model list. Tapping a parameter item
        // makes the body visible and toggles the sheet open or closed.
        binding.creatorToolBottomContainer.setOnClickListener(object: CreatorToolBottomContainer.OnClickListener{
            override fun onLeftButtonClick() {
                BottomSheetHelper.collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
                val dialog = ModelListDialog(sharedViewModel)
                dialog.show(this@TxtVideoFragment.childFragmentManager, null)
            }

            override fun onParameterItemClick(position: Int, parameter: String) {
                binding.clBody.visibility = View.VISIBLE
                BottomSheetHelper.toggleSheet(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
            }

        })
        // Taps on the body or on the panel background both collapse and hide the sheet through the
        // same helper as the create button.
        binding.clBody.setOnClickListener {
            BottomSheetHelper.collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
        }

        binding.panelContainer.setOnClickListener {
            BottomSheetHelper.collapseAndHide(scrollBehavior, sharedViewModel, binding.creatorToolBottomContainer)
        }
    }

    companion object {
        /**
         * Log tag shared by this fragment's logging and by KeyboardOffsetHelper.
         */
        private const val TAG = "TxtVideoFragment_TAG"
    }
}
