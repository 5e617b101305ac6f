/*
 * Shows a tabbed pager of subject labels. On creation it asks the view model to load the labels.
 * Once the view exists, it collects the label flow and passes each list to the pager adapter,
 * building a tab adapter for the indicator from the label names. User swiping is turned off, so
 * pages change through tab clicks. currentPage is updated by the page callback and applied again
 * after the view is recreated and after each new list. onDestroyView detaches the adapters before
 * the view goes away.
 */
package com.brivetia.creatortool.chooseSubject

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.base.ui.BaseFragment
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.FragmentShareSubjectBinding
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.bindViewPager
import com.brivetia.utils.extension.flowCollect
import com.brivetia.utils.extension.withContextMain
import app.event.tracking.SubjectEventTracker
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ShareSubjectFragment
    : BaseFragment<FragmentShareSubjectBinding>(
        LayoutIds.fragment_share_subject
    ){

    companion object {
        private const val TAG = "MySubjectFragment"
    }

    private val vm: ShareSubjectVM by viewModels()

    // Built once per fragment instance and reused across view recreations, which is why
    // onDestroyView clears its adapter. The dp paddings become pixels: at density 2.0, 12dp gives
    // 24px and 16dp gives 32px.
    private val commonNavigator: CommonNavigator by lazy {

        CommonNavigator(requireContext()).apply {
            leftPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                AppInfoHelper.getContext().resources.displayMetrics
            ).toInt()
            rightPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                AppInfoHelper.getContext().resources.displayMetrics
            ).toInt()
        }
    }

    // Lazy, so one adapter outlives each view. It uses childFragmentManager so the page fragments
    // are owned by this fragment.
    private val subjectListAdapter: ShareSubjectListAdapter by lazy {
        ShareSubjectListAdapter(childFragmentManager,
            lifecycle)
    }

    // Survives view destruction because it lives on the fragment, not the binding, so the selected
    // page can be restored.
    var currentPage: Int = 0

    private fun initView() {
        binding.indicator.navigator = commonNavigator
        binding.vpSubjectList.adapter = subjectListAdapter

        binding.vpSubjectList.isUserInputEnabled = false

        binding.indicator.bindViewPager(binding.vpSubjectList)
        binding.vpSubjectList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
        // On the first view the adapter may still be empty, so the same page is applied again once
        // labels arrive.
        binding.vpSubjectList.setCurrentItem(currentPage, false)
    }

    private fun onSubjectTabClicked(index: Int) {
        VLog.d(TAG, "onClick: $index")
        // A tab click can arrive while the view is not attached, and binding is used below.
        if (!this.isViewAttached()) {
            return
        }
        SubjectEventTracker.trackElementSelectorPageTag()
        binding.vpSubjectList.setCurrentItem(index, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so labels are requested once per fragment
        // instance, not on every view recreation.
        vm.getLabels()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while binding is still usable, so the navigator and
        // pager keep no references to the old adapters.
        commonNavigator.adapter = null
        binding.indicator.navigator = null
        binding.vpSubjectList.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        flowCollect {
            vm.labelListFlow
                .collect {
                    VLog.d(TAG, "labelListLiveData: ${it.size}")
                    withContextMain(this@ShareSubjectFragment) {
                        subjectListAdapter.setList(it)
                        // A fresh tab adapter is built for every emitted list, and each tab's
                        // index maps straight to the pager position.
                        commonNavigator.adapter = SubjectTabAdapter(it.map { tag -> tag.name }) { index:Int ->
                            // click tab listener
                            onSubjectTabClicked(index)
                        }

                        // Bounds check: with currentPage 3 and only 2 labels, no page change is
                        // requested.
                        if (currentPage < it.size) binding.vpSubjectList.setCurrentItem(currentPage, false)
                    }
                }
        }

    }

}
