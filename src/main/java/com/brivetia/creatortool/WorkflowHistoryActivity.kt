/*
 * Shows the user's task history in a paged, pull-to-refresh list with two tabs, one for all tasks
 * and one for processing tasks, and lets a finished image be sent to one of three target modes.
 * Tab taps and refresh or load-more gestures call loadData, which asks the view model for a page.
 * The observer then replaces or appends adapter items depending on taskPage, and turns load-more
 * on or off by comparing the total with the item count. Adapter callbacks handle cancel, recreate,
 * upscale and apply, while bus events refresh the list or patch one task in place.
 */
package com.brivetia.creatortool

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import analytics.Analytics
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.ApplyImageToDialog
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.view.CommonPagerTitleView
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.creatortool.adapter.WorkflowHistoryTaskAdapter
import com.brivetia.creatortool.bean.TaskCreation
import com.brivetia.creatortool.databinding.ActivityWorkflowHistoryBinding
import com.brivetia.creatortool.dialog.ApplyToDialog
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.model.TaskState
import com.brivetia.network.TaskStateHolder
import com.brivetia.network.viewmodel.TaskViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setClickListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.resources.StringResources
import app.router.ToolRouterHelper
import taskkind.TaskKindResolver
import app.event.tracking.AnalyticsHub

/**
 * Hosts the history list; the three per-mode caps come from the intent built by start, and the
 * three image lists live only as long as this activity instance.
 */
class WorkflowHistoryActivity : BaseFrameActivity<ActivityWorkflowHistoryBinding>() {

    private val mViewModel: TaskViewModel by viewModels()

    private val mAdapter: WorkflowHistoryTaskAdapter by lazy {
        WorkflowHistoryTaskAdapter()
    }

    /**
     * Cap for the mode-0 list, read once from the extras. A missing extra gives 0, so every apply
     * to that mode goes to the replace dialog, and confirming it adds to the empty list.
     */
    private val r2vSize: Int by lazy { intent?.getIntExtra(KEY_R2V_SIZE, 0) ?: 0 }

    private val i2vSize: Int by lazy { intent?.getIntExtra(KEY_I2V_SIZE, 0) ?: 0 }

    private val r2iSize: Int by lazy { intent?.getIntExtra(KEY_R2I_SIZE, 0) ?: 0 }

    /**
     * Images applied to mode 0 on this screen. handleApplyList fills it and ApplyToDialog receives
     * it together with the other two lists.
     */
    private val applyR2vImageList: MutableList<String> by lazy { mutableListOf<String>() }

    private val applyI2vImageList: MutableList<String> by lazy { mutableListOf<String>() }

    private val applyR2iImageList: MutableList<String> by lazy { mutableListOf<String>() }

    /**
     * Tab titles. Index 1 is the processing tab, which matches isProcessing = index == 1 in the
     * tab click handler.
     */
    private val mCategoryData by lazy {
        listOf(
            getString(StringResources.inspiration_all),
            getString(R.string.c_task_status_processing)
        )
    }

    /**
     * Set as the state view only when a load fails while the adapter holds no items. Retry calls
     * initData, which starts the refresh animation and requests the first page again.
     */
    private val errorDataView: CommonViewError by lazy {
        CommonViewError(mContext)
            .apply {
                this.seMarginTop(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 160f,
                        AppInfoHelper.getApplication().resources.displayMetrics
                    ).toInt()
                )
                setOnRetryListener { initData() }
            }
    }

    /**
     * The text is chosen from isProcessing when this view is first built, which happens only once.
     * Tab taps therefore set the text again themselves.
     */
    private val emptyDataView: CommonViewEmpty by lazy {
        CommonViewEmpty(mContext)
            .apply {
                this.seMarginTop(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 160f,
                        AppInfoHelper.getApplication().resources.displayMetrics
                    ).toInt()
                )
                this.setText(if (isProcessing) R.string.c_empty_processing_tip else R.string.c_empty_tip)
            }
    }

    override fun initViewBinding(): ActivityWorkflowHistoryBinding {
        return ActivityWorkflowHistoryBinding.inflate(layoutInflater)
    }

    /**
     * True while the processing tab is selected. loadData and the empty-view text both read it.
     */
    private var isProcessing = false

    /**
     * The summary popup currently on screen, kept so that applyToast can dismiss it before showing
     * a new one.
     */
    private var xPopup: BasePopupView? = null

    /**
     * Picks an image URI and routes it to the list for target mode which (0, 1 or 2). Any other
     * value, or a null URI, does nothing.
     */
    private fun apply(which: Int, task: TaskCreation?) {
        var uri: String? = null
        // FREE users get creation.uri. Every other plan, including a null user or null subsPlan,
        // falls to the else branch and gets nomarkUri.
        when (UserSession.getUserInfo()?.subsPlan) {
            PlanType.FREE -> uri = task?.creation?.uri
            else -> uri = task?.creation?.nomarkUri
        }
        uri?.let { image ->
            when (which) {
                0 -> {
                    handleApplyList(
                        applyR2vImageList,
                        r2vSize,
                        "flow_event_apply_reference_student_video",
                        which,
                        image
                    )
                }

                1 -> {
                    AnalyticsHub.creatorTools.extraTracks.trackImageToVideo()
                    handleApplyList(
                        applyI2vImageList,
                        i2vSize,
                        "flow_event_apply_image_to_video",
                        which,
                        image
                    )
                }

                2 -> {
                    AnalyticsHub.creatorTools.extraTracks.trackReferenceImage()
                    handleApplyList(
                        applyR2iImageList,
                        r2iSize,
                        "flow_event_apply_reference_student_image",
                        which,
                        image
                    )
                }
            }
        }
    }

    /**
     * Builds the tab bar with 10dp side padding and no indicator drawable, because getIndicator
     * returns null. The navigator is attached to tbIndicator before it is returned.
     */
    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.85f
        commonNavigator.leftPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            AppInfoHelper.getApplication().resources.displayMetrics
        ).toInt()
        commonNavigator.rightPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            AppInfoHelper.getApplication().resources.displayMetrics
        ).toInt()
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mCategoryData.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                simplePagerTitleView.setText(mCategoryData[index])
                simplePagerTitleView.setOnClickListener {
                    // Taps are ignored while a refresh runs, so the filter cannot change while a
                    // request for the current tab is in flight.
                    if (mBinding.refresh.isRefreshing) return@setOnClickListener
                    // 切换“全部/处理中”并刷新列表
                    isProcessing = index == 1
                    // The tab highlight is moved here by hand, because this tap handler is what
                    // drives tab changes.
                    commonNavigator.onPageSelected(index)
                    emptyDataView.setText(if (isProcessing) R.string.c_empty_processing_tip else R.string.c_empty_tip)
                    // autoRefresh fires the refresh listener, which calls loadData(true) with the
                    // new isProcessing value.
                    mBinding.refresh.autoRefresh()
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        mBinding.tbIndicator.setNavigator(commonNavigator)
        return commonNavigator
    }

    /**
     * Appends one image to the list for its target mode, capped at sizeAll. Example with sizeAll
     * 3: [a] becomes [a, x] and the event is posted at once, while [a, b, c] asks first and becomes
     * [a, b, x] only when the replace is confirmed.
     */
    private fun handleApplyList(
        imageList: MutableList<String>,
        sizeAll: Int,
        eventName: String,
        which: Int,
        image: String
    ) {
        // With sizeAll 0 this check is never true, so every image for that mode goes through the
        // replace dialog.
        if (imageList.size < sizeAll) {
            imageList.add(image)
            FlowEventBus.post(eventName, image)
            applyToast(which)
        } else {
            // The dialog opens on a later main-thread pass, not inside the current callback. Only
            // its confirm action changes the list, posts the event and shows the summary.
            mBinding.refresh.post {
                CommonDialog.CommonDialogBuilder().apply {
                    title = getString(R.string.c_workflow_history_references_limit)
                    message = getString(R.string.c_workflow_history_replace_last_image)
                    rightText = getString(R.string.c_workflow_history_replace)
                    leftText = getString(StringResources.cancel)
                    rightAction = {
                        if (imageList.isNotEmpty()) imageList[imageList.lastIndex] = image
                        else imageList.add(image)
                        FlowEventBus.post(eventName, image)
                        applyToast(which)
                    }
                }.show()
            }
        }
    }

    /**
     * Dismisses any earlier popup, then shows a summary built from all three lists and their caps,
     * so the counts for every mode stay in one place.
     */
    fun applyToast(which: Int) {
        xPopup?.apply {
            this.dismiss()
        }
        xPopup = ApplyToDialog.showDialog(
            mContext, which, applyR2vImageList, applyI2vImageList, applyR2iImageList,
            r2vSize, i2vSize, r2iSize
        )
    }

    /**
     * Starts the refresh animation and requests the first page of the current tab.
     */
    override fun initData() {
        mBinding.refresh.autoRefresh()
        loadData(true)
    }

    override fun initListener() {
        mBinding.toolbar.ivLeftImage.setClickListener {
            finish()
        }
        mBinding.refresh.setOnRefreshListener {
            loadData(true)
        }
        mBinding.refresh.setOnLoadMoreListener {
            loadData(false)
        }
        // Shows loading until one of the two callbacks runs, and both callbacks dismiss it. On
        // success the row is marked CANCELED locally and redrawn without reloading the list. On
        // failure only a toast is shown.
        mAdapter.onCancelClick = { adapter, index, task, taskRes ->
            AnalyticsHub.creatorTools.extraTracks.trackCancel(taskRes.id)
            LoadingUtils.show()
            mViewModel.cancelTask(taskRes, {
                task.state = TaskState.CANCELED
                adapter.notifyItemChanged(index)
                LoadingUtils.dismiss()
            }, { code, errMs ->
                ToastUtils.showToast(R.string.c_task_cancel_failed)
                LoadingUtils.dismiss()
            })
        }
        // Reopens the tool that TaskKindResolver picks for this task, passing taskRes along. A
        // missing creation id is tracked as an empty string.
        mAdapter.onRePromptClick = { task, taskRes ->
            AnalyticsHub.creatorTools.extraTracks.trackRecreate(taskRes.id, task.creation?.id ?: "")
            ToolRouterHelper.openToolWithParcels(
                this,
                TaskKindResolver.resolveKind(taskRes),
                taskRes,
                null
            )
            Analytics.trackEvent("operation") {
                put("creation_id",task.creation?.id ?: "")
                put("interaction_type","recreate")
                put("interaction_position","history_card")
                put("trace_id","")
            }
        }
        // Does nothing when there is no creation id. The task returned by the upscale dialog is
        // inserted at position 0, and the list scrolls there so it is visible.
        mAdapter.onHdClick = hd@{ task, taskRes ->
            if (task.creation?.id == null) return@hd
            UpscaleListDialog.newInstance(
                task.creation?.id ?: "",
                taskRes,
                "task_card"
            ) { newTask ->
                mAdapter.add(0, newTask)
                mBinding.rvTasks.scrollToPosition(0)
            }.show(supportFragmentManager, null)
            Analytics.trackEvent("operation") {
                put("creation_id",task.creation?.id ?: "")
                put("interaction_type","hd")
                put("interaction_position","history_card")
                put("trace_id","")
            }
        }
        // Tracks the chosen target mode, then passes the same index to apply, which picks the URI
        // and the list.
        mAdapter.onApplyClick = { task, taskRes ->
            ApplyImageToDialog.show(mContext) { index ->
                when (index) {
                    0 -> AnalyticsHub.creatorTools.extraTracks.trackReferenceVideo()
                    1 -> AnalyticsHub.creatorTools.extraTracks.trackImageToVideo()
                    2 -> AnalyticsHub.creatorTools.extraTracks.trackReferenceImage()
                }
                apply(index, task)
            }
        }
        // Row taps have no effect on this screen.
        mAdapter.onItemClick = { _, _ ->
        }
    }

    override fun initObserver() {
        // A new creation elsewhere scrolls the list to the top and reloads the first page.
        FlowEventBus.subscribe("update_creation", this@WorkflowHistoryActivity) { _: Boolean ->
            mBinding.rvTasks.scrollToPosition(0)
            mBinding.refresh.autoRefresh()
        }
        // Copies the incoming fields onto every loaded task with the same id rather than replacing
        // the object. Only those rows are redrawn, and the rest of the list is left alone.
        FlowEventBus.subscribe("task_detail_update", this@WorkflowHistoryActivity) { task: Task ->
            mAdapter.items.forEachIndexed { index: Int, any: Task ->
                if (any.id == task.id) {
                    any.id = task.id
                    any.state = task.state
                    any.creations = task.creations
                    any.errCode = task.errCode
                    any.scene = task.scene
                    any.createdAt = task.createdAt
                    any.originTaskType = task.originTaskType
                    any.extraParams = task.extraParams
                    any.type = task.type
                    any.input = task.input
                    any.settings = task.settings
                    mAdapter.notifyItemChanged(index,"")
                }
            }
        }
        // On success, page 0 replaces the list and later pages are appended. Example: total 45
        // with pages of 20 gives 20, then 40, so load-more stays on, and at 45 it stops. A total
        // of 0 with no items also matches, which sets the empty view.
        mViewModel.taskHistoryLiveData.observe(this@WorkflowHistoryActivity, {
        }, {
            mBinding.refresh.finishRefresh()
            mBinding.refresh.finishLoadMore()
            if (mViewModel.taskPage == 0) {
                mAdapter.submitList(it.tasks)
            } else {
                mAdapter.addAll(it.tasks)
            }
            if (it.total == mAdapter.itemCount.toLong()) {
                mAdapter.stateView = emptyDataView
                mBinding.refresh.setNoMoreData(true)
            } else {
                mBinding.refresh.setNoMoreData(false)
            }
            TaskStateHolder.restoreTasks(mAdapter.items)
        }, {
            // Rows already loaded are kept, and the error view appears only when nothing is shown.
            // Load-more is switched off after any failure, and only a later successful load can
            // turn it back on.
            if (mAdapter.items.isEmpty()) {
                mAdapter.stateView = errorDataView
            }
            ToastUtils.showError(it.msg)
            mBinding.refresh.finishRefresh()
            mBinding.refresh.finishLoadMore()
            mBinding.refresh.setNoMoreData(true)
        })
    }

    /**
     * Builds the tabs and enables state views before the adapter is attached, so the empty and
     * error views can be shown.
     */
    override fun initView() {
        commonNavigator()
        mAdapter.isStateViewEnable = true
        mBinding.rvTasks.adapter = mAdapter
    }

    /**
     * Stops and hides the progress bars in the rows still on screen, then detaches the adapter
     * before the base class tears down.
     */
    override fun onDestroy() {
        mBinding.rvTasks.apply {
            repeat(childCount) { index ->
                getChildAt(index)?.let { itemView ->
                    val progressBar: ContentLoadingProgressBar? = itemView.findViewById(R.id.progressbar)
                    progressBar?.let {
                        it.animate().cancel()
                        it.hide()
                    }
                }
            }
            adapter = null
        }
        super.onDestroy()
    }

    /**
     * isRefresh true asks for the first page. Page tracking stays in the view model, whose
     * taskPage the observer reads to choose between replace and append.
     */
    fun loadData(isRefresh: Boolean) {
        mViewModel.getTaskHistory(isRefresh, isProcessing)
    }

    companion object {
        private const val TAG = "WorkflowHistoryActivity"

        private const val KEY_R2V_SIZE = "key_r2vSize"
        private const val KEY_I2V_SIZE = "key_i2vSize"
        private const val KEY_R2I_SIZE = "key_r2iSize"

        /**
         * Packs the three caps into the intent extras, where the lazy r2vSize, i2vSize and r2iSize
         * read them back. Example: start(ctx, 3, 1, 2) lets up to three mode-0 images be added
         * before replacing starts.
         */
        fun start(context: Context, r2vSize: Int, i2vSize: Int, r2iSize: Int) {
            val bundle = bundleOf(
                KEY_R2V_SIZE to r2vSize,
                KEY_I2V_SIZE to i2vSize,
                KEY_R2I_SIZE to r2iSize
            )

            val intent = Intent(context, WorkflowHistoryActivity::class.java).apply {
                this.putExtras(bundle)
            }

            context.startActivity(intent)
        }
    }
}
