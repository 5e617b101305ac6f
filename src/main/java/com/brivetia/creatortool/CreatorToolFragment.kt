/*
 * Runs a creation screen with a refreshable list of the user's tasks under a draggable bottom
 * sheet, and the sheet holds a tab-driven pager of creation pages. Buttons on the TaskAdapter
 * cards call the listeners declared at the top, which re-prompt, upscale, cancel, open or upgrade
 * a task. The fragment and its pages coordinate through CreatorToolSharedVM, which carries the
 * current page, the selected model, the keyboard and navigation-bar heights and the sheet state.
 * Models, trials, the first list load and the navigation arguments are handled once per
 * CreatorToolVM, guarded by its firstInit flag. Later loads go through getData, which also picks
 * the list's empty view.
 */
package com.brivetia.creatortool

import com.brivetia.utils.extension.setDelayedClickListener
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseFragment
import com.brivetia.base.ui.view.GradientSpan
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.creatortool.adapter.TaskAdapter
import com.brivetia.creatortool.adapter.VP2Adapter
import com.brivetia.creatortool.databinding.FragmentCreatorToolBinding
import com.brivetia.creatortool.util.getCropCacheDir
import com.brivetia.creatortool.util.showQ1Ref
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.creatortool.vm.CreatorToolVM
import com.brivetia.log.VLog
import com.brivetia.model.Creation
import com.brivetia.model.ModelVersion
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskExtraParams
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.navigation.findNavigator
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.dpToPx
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import com.brivetia.utils.extension.viewLifecycleOwnerMain
import com.brivetia.utils.extension.flowCollect
import com.brivetia.utils.extension.withContextMain
import com.brivetia.utils.defaultJson
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import listener.TaskActionListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import app.event.tracking.AnalyticsHub

/**
 * Fragment whose five true flags go to BaseFragment. Its views are rebuilt on each onViewCreated,
 * while the two view models and the lazily built adapter outlive those views.
 */
@SensorsDataIgnoreTrackAppViewScreen
class CreatorToolFragment :
        BaseFragment<FragmentCreatorToolBinding>(R.layout.fragment_creator_tool, true, true, true, true) {
    companion object {
        private const val TAG = "CreatorToolFragment"
    }

    /**
     * Bound to the bottom sheet view in initBottomSheet and cleared in onDestroyView. Every use
     * goes through ?. so calls made after the view is gone do nothing.
     */
    var behavior: BottomSheetBehavior<View>? = null
    /**
     * Target height of the half-open sheet: 382dp converted to pixels on first use. It is lazy
     * because requireContext() is only valid once the fragment is attached.
     */
    private val sheetHalfHeight by lazy { 382.dpToPx(requireContext()) }
    /**
     * Set together with taskType only when handleCreateTask accepts a task that came with extra
     * params. Both are cleared when a task of that same type is re-prompted.
     */
    var extParam: TaskExtraParams? = null
    var taskType: TaskType? = null
    /**
     * String resources for the three tab titles, indexed by pager position 0, 1 and 2. getCount in
     * the navigator returns 3 to match.
     */
    private val titles =
            arrayOf(R.string.c_type_ref, R.string.c_type_img, R.string.c_type_txt)

    /**
     * Scoped to this fragment rather than its view, so firstInit and the loaded data survive a
     * rebuilt view.
     */
    val vm: CreatorToolVM by viewModels()
    val sharedViewModel: CreatorToolSharedVM by viewModels()
    private val mAppViewmodel by activityViewModels<AppViewmodel>()

    /**
     * Card listener for re-prompting a task. The first argument is the card's position and is only
     * logged.
     */
    private val rePromptListener = TaskActionListener { i, task, creation ->
        VLog.d(TAG, "btnRePrompt: $i ,$task")
        if (task != null) {
            // A re-prompt of the same type as the pending taskType drops the stored extra params,
            // so they are not carried onto that task.
            if (taskType == task.type) {
                taskType = null
                extParam = null
                VLog.d(TAG, "cover extParam")
            }
            // The click is tracked only when recreate reports that it accepted the task.
            if (sharedViewModel.recreate(task))
                AnalyticsHub.creatorTools.creatorTracker.trackElementClick("re_prompt")
        }
    }

    /**
     * The upgrade button ignores which task or creation was tapped and only navigates to the
     * upgrade screen.
     */
    private val upgradeListener = TaskActionListener { i, t, c -> upgrade(i, t, c) }

    private fun upgrade(i: Int, t: Task?, c: Creation?) {
        VLog.d(TAG, "btnHD: $i ,$t")
        findNavigator()?.navigateToUpgrade()
    }

    /**
     * Opens the upscale dialog only when both the task and its creation id are present. The
     * dialog's callback receives the newly created task.
     */
    private val hdListener = TaskActionListener { i, task, creation ->
        VLog.d(TAG, "btnHD: $i ,$task")
        if (task != null && creation?.id != null) {
            UpscaleListDialog.newInstance(creation.id ?: "", task, "task_card") { createdTask ->
                hdListenerDone(createdTask)
            }.show(childFragmentManager, null)
        }
    }

    /**
     * Puts the upscale task at the top of the list and scrolls to it, so the user sees the new
     * card at once.
     */
    private fun hdListenerDone(it: Task) {
        adapter.add(0, it)
        binding.rvTasks.scrollToPosition(0)
    }

    /**
     * Cancels through viewLifecycleOwnerIO, so the work is tied to the view's lifecycle. The card
     * position goes along with the task.
     */
    private val cancelListener = TaskActionListener { i, task, creation ->
        VLog.d(TAG, "btnStatusCancel: $i ,$task")
        if (task != null) {
            viewLifecycleOwnerIO { cancelTaskAction(task, i) }
        }
    }

    private val coverListener = TaskActionListener { i, task, creation ->
        VLog.d(TAG, "btnCover: $i ,$task")
        // Only a succeeded task with a creation opens it in the player.
        if (TaskState.SUCCESS == task?.state && creation != null) {
            viewLifecycleOwnerMain { openCreationAction(creation, task) }
        }
    }

    /**
     * Deletes the whole crop cache directory, if it exists, and logs whether deleteRecursively
     * succeeded. It runs from onCreate, so each new fragment instance starts without crops left
     * over from earlier sessions.
     */
    private fun cleanCache() {
        viewLifecycleOwnerLaunch {
            val cropCacheDir = requireContext().getCropCacheDir()
            if (cropCacheDir.exists()) {
                val del = cropCacheDir.deleteRecursively()
                VLog.i(TAG, "clean crop cacheDir: $del")
            }
        }
    }


    /**
     * Built on first access and kept for the fragment's lifetime. The listener order must match
     * TaskAdapter's constructor. The plan-type LiveData lets cards react once onCreate posts the
     * user's plan.
     */
    val adapter: TaskAdapter by lazy {
        TaskAdapter(
                rePromptListener,
                hdListener,
                cancelListener,
                coverListener,
                upgradeListener,
                sharedViewModel.planTypeLiveData)
    }
    /**
     * Becomes false only after a connection, timeout or unknown-host failure. The page-change
     * callback uses it to choose the no-network empty view when the user switches tabs.
     */
    private var lastTaskRequestResult: Boolean = true

    /**
     * Posts the session's plan, or FREE when there is no user info. postValue applies it
     * asynchronously on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedViewModel.planTypeLiveData.postValue(
                UserSessionStore.getUserInfo()?.subsPlan ?: PlanType.FREE)
        cleanCache()
        VLog.d(TAG, "showQ1Ref:" + showQ1Ref())
    }

    /**
     * The view models and the lazy adapter outlive the view. Detaching the adapters and refresh
     * callbacks leaves the old views unreferenced, and lets the same TaskAdapter be attached to
     * the next view's list.
     */
    override fun onDestroyView() {
        behavior = null

        binding.vpContainer.adapter = null
        binding.rvTasks.adapter = null

        binding.refresh.setOnRefreshListener(null)
        binding.refresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }

    /**
     * Wires the collectors, observers and listeners first, then the list and bottom sheet. The
     * one-time initial load runs last, because it reads the views those steps set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vm = vm
        binding.shareVM = sharedViewModel

        // Each state flow from the view models is handed to a collector object that receives this
        // fragment. flowCollect runs the collection.
        flowCollect { sharedViewModel.createTaskState.collect(TaskRequestCollector(this@CreatorToolFragment)) }
        flowCollect {
            // An exception thrown while collecting is caught and dropped here. It ends only this
            // collection and does not reach the surrounding coroutine.
            try {
                vm.updateTaskState.collect(UpdateTaskCollector(this@CreatorToolFragment))
            } catch (e: Exception) {
            }
        }
        flowCollect {
            try {
                sharedViewModel.recreateTaskState.collect(TaskModelSelector(this@CreatorToolFragment))
            } catch (e: Exception) {
            }
        }
        flowCollect {
            try {
                sharedViewModel.bottomSheetToggleState.collect { }
            } catch (e: Exception) {
            }
        }
        // The inset handling is posted to the root view so that it runs after the current
        // dispatch. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.clBody) { _, i ->
            binding.root.post { onKeyboardInsets(i) }
            i
        }

        // Any change to the unfinished-task list triggers a full reload rather than a patch of the
        // existing list.
        vm.unFinishListLiveData.observe(viewLifecycleOwner) {
            viewLifecycleOwnerIO { getData() }
        }

        // The workflow history's apply toast opens the page its images went to.
        FlowEventBus.subscribe("flow_event_creator_tab_switch", viewLifecycleOwner) { page: Int ->
            sharedViewModel.setCurrentPage(page)
            // The shared page is set before the pager moves, so onPageSelected sees a consistent
            // current page. false skips the scroll animation.
            binding.vpContainer.setCurrentItem(page, false)
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavigator()?.navigateBack(null)
        }

        binding.tvModelName.setDelayedClickListener {
            ModelListDialog(sharedViewModel).show(childFragmentManager, null)
        }

        setRefresh()

        binding.rvTasks.adapter = adapter

        adapter.isStateViewEnable = true
        adapter.setStateViewLayout(requireContext(), R.layout.empty_loading)

        initBottomSheet()

        // A result posted under this key when a task is deleted elsewhere. Null values are
        // ignored.
        findNavigator()
                ?.getResultLiveData("CreateToolArgs_delete_task")
                ?.observe(viewLifecycleOwner) {
                    VLog.i(TAG, "*********task deleted, CreateToolArgs_delete_task")
                    it ?: return@observe
                    // Removing the result makes it fire only once. autoRefresh(500) starts the
                    // refresh animation after 500 ms, which calls the refresh listener and so
                    // getData.
                    findNavigator()?.removeResult("CreateToolArgs_delete_task")
                    binding.refresh.autoRefresh(500)
                }

        // Runs once per CreatorToolVM. A view rebuilt after a configuration change skips model
        // loading and argument handling, so the arguments are not replayed.
        if (vm.firstInit) {
            vm.firstInit = false
            VLog.i(TAG, "================isInitLoad================")
            viewLifecycleOwnerIO {
                sharedViewModel.getTrials()
                sharedViewModel.getModels()
                // The first model in the list becomes the selection. Trials and models are fetched
                // first, so the list is filled by this point unless fetching failed.
                sharedViewModel.modelList.firstOrNull()?.let {
                    sharedViewModel.updateModel(it)
                }
                // The list load runs as a child coroutine, so the UI steps below do not wait for
                // it.
                launch { getData() }
                // The sheet stays INVISIBLE and refresh stays disabled until the models are in.
                // That keeps the user from acting on a screen with no model selected.
                withContextMain(this@CreatorToolFragment) {
                    binding.clBottomSheet.visibility = View.VISIBLE
                    binding.refresh.setEnableRefresh(true)
                    binding.refresh.setEnableLoadMore(true)
                    // Arguments are handled only after the models are loaded, because the handlers
                    // look up models by version.
                    arguments?.let { handleArgs(it) }
                }
            }
        }
    }

    /**
     * Only the first matching key is handled, in this order: a task to recreate, then a subject,
     * then a page jump. With none of them, only a tracking event is sent, chosen by the first
     * model's version.
     */
    fun handleArgs(bundle: Bundle) {
        VLog.d(TAG, "handle arguments===>")
        if (bundle.containsKey("CreateToolArgs_task")) {
            handleCreateTask(bundle)
            return
        }
        if (bundle.containsKey("subject_data")) {
            handleSubject(bundle)
            return
        }
        if (bundle.containsKey("CreateToolArgs_type")) {
            handleJumpToTaskType(bundle)
            return
        }
        when (sharedViewModel.modelList.firstOrNull()?.modelVersion) {
            ModelVersion.V3_0 -> AnalyticsHub.extraTracks.trackImageToVideo()
            ModelVersion.V2_0, ModelVersion.V1_5 -> AnalyticsHub.extraTracks.trackCharacterToVideo()
            else -> {}
        }
    }

    /**
     * The extra params are kept only when recreate accepts the task. The task key is removed
     * either way, so handleArgs cannot act on the same task again.
     */
    private fun handleCreateTask(bundle: Bundle) {
        val task = BundleCompat.getParcelable(bundle, "CreateToolArgs_task", Task::class.java)
        if (task != null) {
            VLog.d(TAG, "create: " + defaultJson.encodeToString(task))
            // Stores extParam and taskType as a pair. rePromptListener later compares taskType
            // against re-prompted tasks.
            if (sharedViewModel.recreate(task)) {
                val ext = BundleCompat.getParcelable(bundle, "CreateToolArgs_ext", TaskExtraParams::class.java)
                if (ext != null) {
                    extParam = ext
                    taskType = task.type
                }
            }
        }
        bundle.remove("CreateToolArgs_task")
    }

    /**
     * Moves to the requested page, switching the model when the current one does not offer that
     * page. Any image passed along is posted to the matching page first. Both argument keys are
     * removed so they are handled once.
     */
    private fun handleJumpToTaskType(bundle: Bundle) {
        val page = bundle.getInt("CreateToolArgs_type")
        bundle.remove("CreateToolArgs_type")
        VLog.d(TAG, "set page: $page")
        // An image applied from the player or a feed goes to its page the way the workflow history
        // hands images on, before the page is shown.
        bundle.getString("CreateToolArgs_image_apply")?.let { image ->
            bundle.remove("CreateToolArgs_image_apply")
            // Page 2 has no image event, so an image passed with page 2 is dropped after its key
            // is removed.
            when (page) {
                0 -> FlowEventBus.post("flow_event_apply_reference_student_video", image)
                1 -> FlowEventBus.post("flow_event_apply_image_to_video", image)
                3 -> FlowEventBus.post("flow_event_apply_reference_student_image", image)
            }
        }
        val model = sharedViewModel.modelList.firstOrNull()
        when (page) {
            // When the model is switched, the pager is not moved here. The modelLiveData observer
            // calls setCurrentItem with currentPage() once the new model arrives. This path needs
            // a V2_0 entry in the model list, because first throws without one.
            0 -> {
                // V3_0 未显示参考页时切换到 V2_0
                if (ModelVersion.V3_0 == model?.modelVersion && !showQ1Ref()) {
                    sharedViewModel.setCurrentPage(ModelVersion.V2_0, 0)
                    sharedViewModel.updateModel(
                            sharedViewModel.modelList.first { it.modelVersion == ModelVersion.V2_0 }, true)
                } else {
                    sharedViewModel.setCurrentPage(page)
                    binding.vpContainer.setCurrentItem(page, false)
                }
            }
            1, 3 -> {
                sharedViewModel.setCurrentPage(page)
                binding.vpContainer.setCurrentItem(page, false)
            }
            // Example: page 2 requested while V2_0 is selected. V2_0 hides tab 2, so the code
            // records V1_5 with page 2 and selects the V1_5 model, and the observer then shows
            // page 2. This needs a V1_5 entry in the list.
            2 -> {
                if (ModelVersion.V2_0 == model?.modelVersion) {
                    sharedViewModel.setCurrentPage(ModelVersion.V1_5, 2)
                    sharedViewModel.updateModel(
                            sharedViewModel.modelList.first { it.modelVersion == ModelVersion.V1_5 }, true)
                } else {
                    sharedViewModel.setCurrentPage(page)
                    binding.vpContainer.setCurrentItem(page, false)
                }
            }
        }
        // Tracks the requested page, not the page after a model switch. Page 3 sends no event.
        when (page) {
            0 -> AnalyticsHub.extraTracks.trackCharacterToVideo()
            1 -> AnalyticsHub.extraTracks.trackImageToVideo()
            2 -> AnalyticsHub.extraTracks.trackTextToVideo()
        }
    }

    /**
     * Puts a subject onto the reference page 0. It keeps V3_0 when showQ1Ref() allows that page
     * and otherwise switches to the V2_0 model, which then must be in the list. The key is removed
     * either way.
     */
    private fun handleSubject(bundle: Bundle) {
        val element = BundleCompat.getParcelable(bundle, "subject_data", SubjectElement::class.java)
        if (element != null) {
            if (showQ1Ref()) {
                sharedViewModel.setCurrentPage(ModelVersion.V3_0, 0)
            } else {
                sharedViewModel.setCurrentPage(ModelVersion.V2_0, 0)
                sharedViewModel.updateModel(
                        sharedViewModel.modelList.first { it.modelVersion == ModelVersion.V2_0 }, true)
            }
            // The pages take the subject once the pager has made them: the models may arrive first.
            viewLifecycleOwnerMain {
                // A SharedFlow emission with no subscribers is lost unless it is replayed. Waiting
                // for a subscriber makes sure a page receives the subject.
                sharedViewModel.elementState.subscriptionCount.first { it > 0 }
                sharedViewModel.elementState.emit(element)
            }
        }
        bundle.remove("subject_data")
    }

    /**
     * Hides the soft keyboard through the window's insets controller. It does nothing once the
     * view is detached, and any exception from the controller is dropped.
     */
    private fun hideImei() {
        if (isViewAttached) {
            try {
                WindowCompat.getInsetsController(requireActivity().window, binding.root)
                        .hide(WindowInsetsCompat.Type.ime())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Keeps the sheet above the keyboard. When the keyboard height changes, it resizes the
     * half-open ratio and the expanded offset, and it opens the sheet fully whenever the keyboard
     * is showing.
     */
    private fun onKeyboardInsets(insetsCompat: WindowInsetsCompat) {
        if (!isViewAttached) return
        // 同步更新sheet的offset

        val isIme = insetsCompat.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Recomputes only when the keyboard is visible and its height differs from the stored
        // height, so repeated identical insets do not reset the behavior.
        if (isIme && (sharedViewModel.keyboardHeightLiveData.value == null ||
                        imeHeight != sharedViewModel.keyboardHeightLiveData.value)) {
            sharedViewModel.keyboardHeightLiveData.postValue(imeHeight)
            val insets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            // Example at density 3: 382dp is 1146px, and with a 2400px screen and system bars of
            // 80 and 48 the ratio is 1146/2272, about 0.504. A value outside 0 to 1 falls back to
            // 0.55.
            val halfRatio =
                    (sheetHalfHeight.toFloat() /
                            (ScreenUtils.getScreenHeight(requireContext()) - insets.top - insets.bottom))
            val newRatio = if (halfRatio in 0f..1f) halfRatio else 0.55f
            // Continuing the example with an 900px keyboard: 2400 - 1146 - 900 - 80 gives a sheet
            // top of 274px. A taller keyboard would make this negative, and the offset is then
            // clamped to 0.
            val sheetTop = kotlin.math.max(
                    ScreenUtils.getScreenHeight(requireContext()) - sheetHalfHeight - imeHeight - insets.top, 0)
            if (behavior?.halfExpandedRatio != newRatio) {
                behavior?.halfExpandedRatio = newRatio
            }
            if (behavior?.expandedOffset != sheetTop) {
                behavior?.expandedOffset = sheetTop
            }
            VLog.d(TAG, "update keyboard height: $imeHeight, $sheetTop")
        }
        // This runs even when the height is unchanged, so every keyboard show pulls the sheet to
        // fully expanded.
        if (isIme) {
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Sets up the sheet behavior, the pager and the tab strip, and ties the tab visibility to the
     * selected model. It is called from onViewCreated after the list is set up.
     */
    private fun initBottomSheet() {
        behavior = BottomSheetBehavior.from<View>(binding.clBottomSheet)
        behavior?.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    // 上一次的状态
                    var lastState = BottomSheetBehavior.STATE_HALF_EXPANDED

                    // Every new state is emitted to the shared view model for the pages.
                    // bottomSheetShowLiveData is true for half and full expansion and false when
                    // collapsed.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        viewLifecycleOwnerMain {
                            sharedViewModel.bottomSheetState.emit(newState)
                        }
                        // Dragging hides the keyboard only when it starts from the fully expanded
                        // state, because only that state is reached with the keyboard open.
                        // Half-open and collapsed states always hide it.
                        when (newState) {
                            BottomSheetBehavior.STATE_DRAGGING -> {
                                if (BottomSheetBehavior.STATE_EXPANDED == lastState)
                                    hideImei()
                            }
                            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                                vm.bottomSheetShowLiveData.postValue(true)
                                hideImei()
                            }
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                vm.bottomSheetShowLiveData.postValue(true)
                            }
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                vm.bottomSheetShowLiveData.postValue(false)
                                hideImei()
                            }
                        }
                        lastState = newState
                    }

                    override fun onSlide(v: View, s: Float) {}
                })
        // Posted because root window insets are only available once the view is attached and laid
        // out.
        binding.root.post { initBottomSheetInsets() }
        // Stays INVISIBLE during the first load. The initial-load block in onViewCreated makes it
        // VISIBLE after the models arrive.
        binding.clBottomSheet.visibility = if (vm.firstInit) View.INVISIBLE else View.VISIBLE

        // A tap on the mask collapses the sheet and closes the keyboard.
        binding.mask.setDelayedClickListener { behaviorHide() }

        // Swiping is off, so pages change only through tab clicks and setCurrentItem calls.
        binding.vpContainer.isUserInputEnabled = false
        // Keeps the neighbouring creation pages alive, so switching tabs does not rebuild them or
        // lose their input.
        binding.vpContainer.offscreenPageLimit = 3
        binding.vpContainer.adapter = VP2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.isAdjustMode = false
        // The navigator is not bound to the pager. onPageSelected below feeds it page changes by
        // hand.
        commonNavigator.adapter =
                object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return 3
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                        colorTransitionPagerTitleView.text =
                                ContextCompat.getString(requireContext(), titles[index])
                        colorTransitionPagerTitleView.textSize = 13f
                        val padding = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 8f,
                                AppContextHolder.getContext().resources.displayMetrics).toInt()
                        colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0)
                        // Style 1 is Typeface.BOLD. The title colour moves between trans50 and
                        // c_white as the tab is deselected or selected.
                        colorTransitionPagerTitleView.setTypeface(null, 1)
                        colorTransitionPagerTitleView.setNormalColor(
                                ColorUtils.getColor(com.brivetia.R.color.trans50))
                        colorTransitionPagerTitleView.setSelectedColor(
                                ColorUtils.getColor(com.brivetia.R.color.c_white))
                        colorTransitionPagerTitleView.setDelayedClickListener { onTabClick(index) }
                        return colorTransitionPagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        val linePagerIndicator = LinePagerIndicator(context)
                        val displayMetrics = AppContextHolder.getContext().resources.displayMetrics
                        linePagerIndicator.setLineHeight(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics))
                        linePagerIndicator.setRoundRadius(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics))
                        linePagerIndicator.setMode(1)
                        linePagerIndicator.setColors(
                                ColorUtils.getColor(com.brivetia.R.color.gradient_start),
                                ColorUtils.getColor(com.brivetia.R.color.gradient_end))
                        return linePagerIndicator
                    }
                }
        binding.magicIndicator.navigator = commonNavigator

        // Syncs the indicator to the selected page with a zero scroll offset, closes the keyboard,
        // and records the page in the shared view model.
        binding.vpContainer.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        VLog.d(TAG, "onPageSelected: $position")
                        binding.magicIndicator.onPageSelected(position)
                        binding.magicIndicator.onPageScrolled(position, 0f, 0)
                        hideImei()
                        if (!isViewAttached) return
                        // Before the first load has finished, the empty view is left as the
                        // loading layout. After that, the stored request result picks the layout
                        // for the new page.
                        if (!isFirstLoadData) {
                            setEmptyView(
                                    lastTaskRequestResult,
                                    position,
                                    binding.cbProcessing.isChecked)
                        }

                        sharedViewModel.setCurrentPage(position)
                    }
                })

        // When the model changes, the pager is moved to the shared current page and tabs 0 and 2
        // are shown or hidden for that model. Tab 1 is always shown. Before layout,
        // getPagerTitleView can return null, and the as? cast then leaves the visibility
        // unchanged.
        sharedViewModel.modelLiveData.observe(viewLifecycleOwner) { currentModel ->
            currentModel ?: return@observe
            VLog.d(TAG, "magicIndicator ${currentModel.modelVersion}")
            val currentPage = sharedViewModel.currentPage()
            VLog.i(TAG, "***model changed:${currentModel.model}, setPage: $currentPage")
            binding.vpContainer.setCurrentItem(currentPage, false)
            // V3_0 shows tab 0 only when showQ1Ref() allows it. V2_0 hides tab 2, and V1_5 shows
            // both. Other versions leave the tabs as they are.
            when (currentModel.modelVersion) {
                ModelVersion.V3_0 -> {
                    (commonNavigator.getPagerTitleView(0) as? View)?.visibility =
                            if (showQ1Ref()) View.VISIBLE else View.GONE
                    (commonNavigator.getPagerTitleView(2) as? View)?.visibility = View.VISIBLE
                }
                ModelVersion.V2_0 -> {
                    (commonNavigator.getPagerTitleView(0) as? View)?.visibility = View.VISIBLE
                    (commonNavigator.getPagerTitleView(2) as? View)?.visibility = View.GONE
                }
                ModelVersion.V1_5 -> {
                    (commonNavigator.getPagerTitleView(0) as? View)?.visibility = View.VISIBLE
                    (commonNavigator.getPagerTitleView(2) as? View)?.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }


    /**
     * Becomes false the first time setEmptyView runs, and stays false after that.
     */
    var isFirstLoadData = true

    /**
     * Used by the mask click. Collapsing also fires the sheet callback, which posts
     * bottomSheetShowLiveData false.
     */
    private fun behaviorHide() {
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        hideImei()
    }

    /**
     * Moves the pager without animation, and the page callback then updates the indicator and the
     * shared page. Each tab sends two tracking events.
     */
    private fun onTabClick(position: Int) {
        binding.vpContainer.setCurrentItem(position, false)
        VLog.d(TAG, "tab: $position")
        when (position) {
            0 -> {
                AnalyticsHub.creatorTools.creatorTracker.trackTabCharacter2Video()
                AnalyticsHub.extraTracks.trackCharacterToVideo()
            }
            1 -> {
                AnalyticsHub.creatorTools.creatorTracker.trackTabImage2Video()
                AnalyticsHub.extraTracks.trackImageToVideo()
            }
            2 -> {
                AnalyticsHub.creatorTools.creatorTracker.trackTabText2Video()
                AnalyticsHub.extraTracks.trackTextToVideo()
            }
        }
    }

    /**
     * Sets the initial sheet geometry from the root insets. It uses the same ratio and offset
     * formulas as onKeyboardInsets, with the stored keyboard height or 0, and stops when the
     * insets are not available yet.
     */
    private fun initBottomSheetInsets() {
        if (!isViewAttached) return
        // getRootWindowInsets returns null while the view is not attached to a window.
        val rootInsets = ViewCompat.getRootWindowInsets(binding.root) ?: return
        val insets = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        val halfRatio =
                (sheetHalfHeight.toFloat() /
                        (ScreenUtils.getScreenHeight(requireContext()) - insets.top - insets.bottom))
        behavior?.halfExpandedRatio = if (halfRatio in 0f..1f) halfRatio else 0.55f
        val sheetTop =
                kotlin.math.max(
                        ScreenUtils.getScreenHeight(requireContext()) -
                                sheetHalfHeight -
                                (sharedViewModel.keyboardHeightLiveData.value ?: 0) -
                                insets.top,
                        0)
        behavior?.expandedOffset = sheetTop
        // The collapsed sheet keeps 90dp visible.
        behavior?.peekHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 90f,
                AppContextHolder.getContext().resources.displayMetrics).toInt()
        // Example at density 2.75: 24dp is 66px, so a 48px bottom bar posts 114px for the pages to
        // pad by.
        sharedViewModel.navigationBarHeightLiveData.postValue(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f,
                        AppContextHolder.getContext().resources.displayMetrics).toInt() + insets.bottom)
    }

    /**
     * Re-enables the processing checkbox 500 ms after a request ends. The refresh, load-more and
     * checkbox listeners disable it, so the filter cannot toggle again during a load.
     */
    suspend fun enableProcessingClick() {
        withContextMain(this@CreatorToolFragment) {
            delay(500)
            binding.cbProcessing.isClickable = true
        }
    }

    /**
     * Reloads the first page of tasks with the processing filter taken from the checkbox, then
     * updates the refresh state, the list and the empty view. The checkbox is re-enabled in every
     * case.
     */
    suspend fun getData() {
        try {
            // A null list counts as a failed refresh for the header, but it still submits an empty
            // list and counts as a successful request for the empty view.
            val list = vm.refresh(binding.cbProcessing.isChecked)
            withContextMain(this@CreatorToolFragment) {
                if (isViewAttached) {
                    binding.refresh.finishRefresh(list != null)
                    VLog.d(TAG, "list.size====> ${list?.size}")
                    // Fewer than 10 items ends load-more. For example, 7 items marks no more data,
                    // while exactly 10 leaves load-more active.
                    if ((list?.size ?: 0) < 10) {
                        binding.refresh.finishLoadMoreWithNoMoreData()
                    }
                    // A mutable copy is submitted, so the adapter's later add(0, …) in
                    // hdListenerDone does not change the list the view model returned.
                    adapter.submitList(list?.toMutableList())
                    lastTaskRequestResult = true
                    setEmptyView(true, sharedViewModel.currentPage(), binding.cbProcessing.isChecked)
                }
            }
        } catch (e: Exception) {
            VLog.e(TAG, "error: $e")
            withContextMain(this@CreatorToolFragment) {
                if (isViewAttached) {
                    binding.refresh.finishRefresh(false)
                    binding.refresh.finishLoadMoreWithNoMoreData()
                    // Only connection, timeout and unknown-host errors show the no-network view.
                    // Any other exception shows the normal empty view for the page.
                    when (e) {
                        is ConnectException, is SocketTimeoutException, is UnknownHostException -> {
                            lastTaskRequestResult = false
                            setEmptyView(
                                    false,
                                    sharedViewModel.currentPage(),
                                    binding.cbProcessing.isChecked)
                        }
                        else -> {
                            lastTaskRequestResult = true
                            setEmptyView(
                                    true,
                                    sharedViewModel.currentPage(),
                                    binding.cbProcessing.isChecked)
                        }
                    }
                }
            }
        }
        // Runs after both the success and the failure paths, because the catch does not rethrow.
        enableProcessingClick()
    }

    /**
     * Chooses the list's empty layout and marks the first load as done. When the stored views are
     * needed, it also builds the reference page's title.
     */
    private fun setEmptyView(requestResult: Boolean, mPosition: Int, selected: Boolean) {
        if (!isViewAttached) return
        isFirstLoadData = false
        adapter.isStateViewEnable = true

        // A failed request always shows the no-network layout. Otherwise the processing filter
        // wins, then page 0 gets the reference layout, and every other page gets the generic
        // layout.
        val resId =
                if (requestResult) {
                    if (selected) R.layout.empty_processing_item
                    else if (mPosition == 0) R.layout.ref_empty_item else R.layout.empty_item
                } else {
                    R.layout.empty_no_network_item
                }

        adapter.setStateViewLayout(requireContext(), resId)

        // Only the reference empty layout gets the two-part title, and it needs a tvTitle view in
        // that layout.
        if (requestResult && !selected && mPosition == 0) {
            adapter.stateView
                    ?.findViewById<TextView>(R.id.tvTitle)
                    ?.apply {
                        text =
                                buildSpannedString {
                                    append(ContextCompat.getString(requireContext(), R.string.c_label1))
                                    val gradientSpan =
                                            GradientSpan(
                                                    intArrayOf(
                                                            ContextCompat.getColor(
                                                                    requireContext(),
                                                                    com.brivetia.R.color.gradient1_start),
                                                            ContextCompat.getColor(
                                                                    requireContext(),
                                                                    com.brivetia.R.color.gradient1_end)))
                                    // Records where the first label ends, so the gradient covers
                                    // only the second label. For example, labels of 5 and 7
                                    // characters put the span on 5 to 12.
                                    val length = length
                                    append(ContextCompat.getString(requireContext(), R.string.c_label2))
                                    // SPAN_INCLUSIVE_EXCLUSIVE extends the span to text inserted
                                    // at its start and not to text inserted at its end.
                                    setSpan(
                                            gradientSpan,
                                            length,
                                            this.length,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                    }
        }
    }

    /**
     * Refresh and load-more start disabled during the first load, and the initial-load block
     * enables them. Both the refresh and load-more listeners disable the processing checkbox until
     * enableProcessingClick turns it back on.
     */
    private fun setRefresh() {
        binding.refresh.setEnableRefresh(!vm.firstInit)
        binding.refresh.setEnableLoadMore(!vm.firstInit)
        binding.refresh.setEnableAutoLoadMore(true)
        binding.refresh.setOnRefreshListener {
            binding.cbProcessing.isClickable = false
            viewLifecycleOwnerIO { getData() }
        }
        binding.refresh.setOnLoadMoreListener {
            binding.cbProcessing.isClickable = false
            viewLifecycleOwnerIO { loadMore() }
        }

        // Toggling the filter starts a refresh, which calls the refresh listener. getData then
        // reads the new checked state when it builds the request.
        binding.cbProcessing.setOnCheckedChangeListener { _, _ ->
            binding.cbProcessing.isClickable = false
            binding.refresh.autoRefresh()
        }
    }
}
