/*
 * Shows a bottom sheet where the user picks subjects from label-filtered, paged lists and hands
 * the picks back as a fragment result. `onCreate` reads the arguments and seeds the view model
 * with the already-picked items. `onCreateDialog` sizes the sheet, and `onViewCreated` wires all
 * views before loading labels on first creation, which in turn loads the subject list. Tapping a
 * subject moves it in or out of the selected strip, limited by a count check in the view model.
 * Confirm copies that strip into the result bundle and dismisses, while `isInit` and
 * `getSubjectJob` keep reloads from repeating or overlapping.
 */
package com.brivetia.creatortool

import com.brivetia.utils.extension.setDelayedClickListener
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.creatortool.adapter.LabelAdapter
import com.brivetia.creatortool.adapter.SelectSubjectAdapter
import com.brivetia.creatortool.adapter.SelectedSubjectAdapter
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.databinding.DialogSubjectListBinding
import com.brivetia.creatortool.dialog.TipsDialog
import com.brivetia.creatortool.util.SpaceItemDecoration
import com.brivetia.creatortool.vm.ChooseSubjectVM
import com.brivetia.log.VLog
import com.brivetia.navigation.findNavigator
import com.brivetia.utils.AppContext
import com.brivetia.utils.extension.viewLifecycleOwnerMain as launchOnMain
import com.brivetia.utils.extension.withContextMain as withMain
import kotlinx.coroutines.Job
import adapterutil.setOnItemClick
import common.R as CommonR
import listutil.toItemList
import tracking.AnalyticsTracker
import tracking.EventTracker

@SensorsDataIgnoreTrackAppViewScreen
class ChooseSubjectDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ChooseSubjectDialog"
        /**
         * Argument key for the preselected `PickBean` list that `onCreate` reads.
         */
        const val ELEMENTS = "pickImages"

        //返回选择值的key
        const val SELECTED_IMG = "selected_img"

        //传入弹窗的show_img
        const val SHOW_IMG = "show_img"
    }

    /**
     * Held on the fragment rather than the view, so the label load in `onViewCreated` runs once
     * per fragment instance even when the view is recreated.
     */
    private var isInit: Boolean = false

    private var dismissListener: DismissListener? = null
    /**
     * Holds the latest subject-list load so that `refreshSubjectList` can cancel it, keeping an
     * older label's result from overwriting a newer one.
     */
    private var getSubjectJob: Job? = null

    /**
     * Read from the `SHOW_IMG` argument, defaulting to false, and passed to the view model
     * together with the preselected list.
     */
    private var showImg: Boolean = false

    internal lateinit var binding: DialogSubjectListBinding
    internal val chooseSubjectVM by viewModels<ChooseSubjectVM>()
    internal val labelAdapter: LabelAdapter = LabelAdapter()

    /**
     * The selected-strip adapter is given a callback that recomputes the confirm button state.
     */
    private val subjectSelectedAdapter = SelectedSubjectAdapter {
        checkConfirmBtn()
    }

    /**
     * The main list adapter receives the selected adapter so it can consult the current selection.
     */
    internal val subjectAdapter = SelectSubjectAdapter(subjectSelectedAdapter)

    interface DismissListener {
        fun onDismiss2()
    }

    /**
     * The button is usable only with at least one selected item; otherwise it is disabled and
     * dimmed to 0.3 alpha.
     */
    private fun checkConfirmBtn() {
        VLog.d(TAG, "itemCount: ${subjectSelectedAdapter.itemCount}")
        if (subjectSelectedAdapter.itemCount > 0) {
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.alpha = 1f
        } else {
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.alpha = 0.3f

        }
    }

    private fun initView() {
        binding.tvTitle.text = chooseSubjectVM.title()
        binding.ivAdd.setDelayedClickListener {
            // 事件埋点：创建主体按钮点击
            EventTracker.trackAddClick()
            // 跳转到创建主体页面
            findNavigator()?.navigateToSubjectCreate { element ->
                VLog.d(TAG, "toCreateSubjects: $element")
                // After a subject is created, view-model data is cleared and both labels and
                // subjects reload from the start.
                refreshLabelList()
            }
        }


        binding.ivClose.setDelayedClickListener {
            dismiss()
        }
        binding.btnCancel.setDelayedClickListener {
            dismiss()
        }

        // 间距按 dp 换算为像素（四舍五入）
        binding.rvCheckedList.adapter = subjectSelectedAdapter
        // With density 2.75, 8 * 2.75 + 0.5 = 22.5, which truncates to 22 px.
        binding.rvCheckedList.addItemDecoration(
            SpaceItemDecoration(
                (AppContext.getContext().resources.displayMetrics.density * 8 + 0.5f).toInt(),
                0
            )
        )

        binding.rvLabelList.adapter = labelAdapter
        binding.rvLabelList.addItemDecoration(
            SpaceItemDecoration((8 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt(), 0)
        )

        binding.rvPickBeanList.adapter = subjectAdapter
        binding.rvPickBeanList.addItemDecoration(
            SpaceItemDecoration(
                (4 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt(),
                1
            )
        )
        // 点击label
        labelAdapter.setOnItemClick { _, _, position ->
            // 事件埋点：标签点击
            EventTracker.trackLabelClick()
            labelAdapter.setChecked(position)
            // A null checked item means no label is selected, so nothing reloads.
            val label = labelAdapter.getCheckedItem() ?: return@setOnItemClick
            // Load-more stays off until `refreshSubjectList` re-enables it from the new result's
            // `hasMore`.
            binding.refresh.setEnableLoadMore(false)
            launchOnMain {
                binding.rvPickBeanList.scrollToPosition(0)
                refreshSubjectList(label.id)
            }
        }

        // An already-selected bean is removed and the view model is told; otherwise the view model
        // decides whether another pick fits, and a tips dialog at 75% of the screen width explains
        // the limit when it does not.
        subjectAdapter.setOnItemClick { _, _, position ->
            val pickItem: PickBean = subjectAdapter.getItem(position) ?: return@setOnItemClick
            if (subjectSelectedAdapter.contains(pickItem)) {
                // remove
                subjectSelectedAdapter.remove(pickItem)
                chooseSubjectVM.checkRemovedSelectedCount(pickItem)
            } else {
                // add，并检查是否超过可选数量
                val isAmount = chooseSubjectVM.checkAddSelectedCount(pickItem)
                if (isAmount) {
                    subjectSelectedAdapter.add(pickItem)
                } else {
                    val builder = TipsDialog.Builder()
                    builder.setTitle(ContextCompat.getString(requireContext(), CommonR.string.dialog_title))
                    builder.setContent(ContextCompat.getString(requireContext(), R.string.c_ref_max_choose))
                    builder.setButtonText(ContextCompat.getString(requireContext(), CommonR.string.dialog_btn_got_it))
                    builder.setWidth((resources.displayMetrics.widthPixels * 0.75f).toInt())
                    builder.setOnConfirm { }
                    TipsDialog(builder).show(
                        childFragmentManager,
                        TipsDialog::class.simpleName
                    )
                }
            }
            // The strip's item count changed, so its spacing must be recomputed.
            binding.rvCheckedList.invalidateItemDecorations()

            subjectAdapter.toggle(position)
        }

        // Removes by position in the strip, then toggles the same bean object in the main list so
        // its check state follows.
        subjectSelectedAdapter.setOnItemClick { _, _, position ->
            val pickItem: PickBean? = subjectSelectedAdapter.getItem(position)
            pickItem ?: return@setOnItemClick
            subjectSelectedAdapter.removeAt(position)
            binding.rvCheckedList.invalidateItemDecorations()

            subjectAdapter.toggle(pickItem)
            binding.rvPickBeanList.invalidateItemDecorations()
            // 取消选中Count
            chooseSubjectVM.checkRemovedSelectedCount(pickItem)
            // 事件埋点：图片移除点击
            if (pickItem is SubjectImageBean) {
                EventTracker.trackRemoveImage()
            }

        }

        // 分页
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setEnableAutoLoadMore(true)
        binding.refresh.setOnLoadMoreListener {
            launchOnMain {
                // With no checked label, the id falls back to an empty string, the same value
                // `refreshLabelList` passes.
                val label = labelAdapter.getCheckedItem()?.id ?: ""
                val (hasMore, list) = chooseSubjectVM.loadMore(label)
                VLog.d(TAG, "hasMore: $hasMore, checkedLabel:$label")

                withMain(this@ChooseSubjectDialog) {
                    // When more pages remain, the footer is closed so another load can trigger;
                    // otherwise it is marked as having no more data.
                    if (hasMore) {
                        binding.refresh.finishLoadMore(false)
                    } else {
                        binding.refresh.finishLoadMoreWithNoMoreData()
                    }
                    // The adapter's list is replaced with the list `loadMore` returns.
                    subjectAdapter.submitList(list.toItemList())
                }
            }

        }


        binding.btnConfirm.setDelayedClickListener {
            // 事件埋点：确认按钮点击
            EventTracker.trackConfirmClick()
            // The selected items are copied into a new `ArrayList`, and `SELECTED_IMG` serves as
            // both the request key and the bundle key.
            val result = Bundle()
            result.putParcelableArrayList(
                SELECTED_IMG,
                ArrayList(subjectSelectedAdapter.items)
            )
            setFragmentResult(SELECTED_IMG, result)
            dismiss()
        }

        // Run once after wiring so the initial button state reflects any preselected items.
        checkConfirmBtn()

    }


    /**
     * Order: clear view-model data, fetch labels, start the unfiltered subject load, then on main
     * show the labels, check the first one and scroll both strips to the start.
     */
    private fun refreshLabelList() {
        launchOnMain {
            chooseSubjectVM.clearData()
            val labelList = chooseSubjectVM.getLabels()
            // `refreshSubjectList` only launches its own job, so labels are shown without waiting
            // for subjects.
            refreshSubjectList("")
            withMain(this@ChooseSubjectDialog) {
                labelAdapter.submitList(labelList)
                labelAdapter.setChecked(0)

                binding.rvCheckedList.scrollToPosition(0)
                binding.rvLabelList.scrollToPosition(0)
            }

        }
    }

    internal fun refreshSubjectList(label: String) {
        // Cancelling first ensures at most one subject load is in flight.
        getSubjectJob?.cancel()
        getSubjectJob = launchOnMain {
            val (hasMore, list) = chooseSubjectVM.getSubjectList(label)
            withMain(this@ChooseSubjectDialog) {
                // `hasMore` drives both whether load-more is allowed and the no-more-data footer.
                binding.refresh.setEnableLoadMore(hasMore)
                binding.refresh.setNoMoreData(!hasMore)
                subjectAdapter.submitList(list.toItemList())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, CommonR.style.BottomSheetDialogBg)
        VLog.d(TAG, "onCreate")
        // 切页埋点：页面 - 主体选择器
        AnalyticsTracker.tracker().trackPage("element_selector_page_view")
        // Missing arguments or a missing list return early, leaving the view model unseeded.
        val bundle = arguments ?: return
        showImg = bundle.getBoolean(SHOW_IMG, false)
        val list: ArrayList<PickBean> =
            BundleCompat.getParcelableArrayList(bundle, ELEMENTS, PickBean::class.java)
                ?: return
        chooseSubjectVM.setChecked(list, showImg)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // For example, a 2400 px screen gives a 1680 px sheet.
            val h = (resources.displayMetrics.heightPixels * 0.7).toInt()
            val lp = bottomSheet.layoutParams
            lp.height = h
            bottomSheet.layoutParams = lp
            // The sheet opens fully expanded and cannot be dragged, but it can still be hidden.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            behavior.isHideable = true
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        VLog.d(TAG, "onCreateView")
        // `binding` is assigned only here, and `initView` plus every click handler depend on it.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_subject_list, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        VLog.d(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        // The listener is cleared while the view still exists so the old view stops holding a
        // lambda that launches work through this fragment.
        binding.refresh.setOnLoadMoreListener(null)
        super.onDestroyView()
        VLog.d(TAG, "onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 事件埋点：元素选择器关闭
        EventTracker.trackDismiss()
        // The listener is notified and then cleared, so a repeated dismiss does not notify it
        // again.
        dismissListener?.onDismiss2()
        dismissListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VLog.d(TAG, "onViewCreated")
        // Views are rewired on every view creation, but labels load only the first time.
        initView()
        if (isInit.not()) {
            isInit = true
            refreshLabelList()
        }
    }

    /**
     * Only one listener is kept; a new call replaces the earlier one.
     */
    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

}
