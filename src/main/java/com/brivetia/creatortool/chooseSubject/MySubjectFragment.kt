/*
 * Shows the user's subjects as one ViewPager2 page per label, with a tab strip above the pager.
 * Labels are requested in onCreate. Each emission of labelListFlow replaces the pager's list,
 * rebuilds the tab adapter and then restores the remembered page. The create button opens the
 * subject-element screen and reloads labels when an element comes back. Its visibility follows a
 * flow shared through the parent fragment's ChooseSubjectVM, and views are bound in initView and
 * unbound in onDestroyView.
 */
package com.brivetia.creatortool.chooseSubject

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.base.ui.BaseFragment
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.FragmentMySubjectListBinding
import com.brivetia.creatortool.vm.ChooseSubjectVM
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.bindViewPager
import com.brivetia.utils.extension.flowCollect
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.withContextMain
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.router.ToolRouterHelper
import app.event.tracking.SubjectEventTracker

class MySubjectFragment : BaseFragment<FragmentMySubjectListBinding>(LayoutIds.fragment_my_subject_list) {


    companion object {
        private const val TAG = "MySubjectFragment"
    }

    /**
     * Index of the selected page, updated by the page-change callback and kept across view
     * recreation because the fragment outlives its view.
     */
    private var currentPage = 0;

    private val vm: MySubjectVM by viewModels()
    /**
     * Scoped to the parent fragment, so this fragment reads the same instance the parent uses.
     */
    private val chooseSubjectVM: ChooseSubjectVM by viewModels(
        ownerProducer = { requireParentFragment() })

    /**
     * Lazy, so it is built once per fragment and reused across views. The padding turns 12dp and
     * 16dp into pixels, for example 36 and 48 px at density 3.
     */
    private val commonNavigator: CommonNavigator by lazy {
        CommonNavigator(requireContext()).also {
            it.leftPadding = AppInfoHelper.instance.getApplication().resources.displayMetrics.run {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, this).toInt()
            }
            it.rightPadding = AppInfoHelper.instance.getApplication().resources.displayMetrics.run {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this).toInt()
            }
        }
    }

    private val subjectListAdapter: SubjectListAdapter by lazy {
        SubjectListAdapter(childFragmentManager, lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so labels load once per fragment instead
        // of on every view recreation.
        vm.getLabels()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        flowCollect {
            vm.labelListFlow.collect { list ->
                VLog.d(TAG, "labelListLiveData: ${list.size}")
                withContextMain(this@MySubjectFragment) {
                    subjectListAdapter.setList(list)
                    // A new tab adapter is built for each emission, so the tab titles follow the
                    // current list order.
                    commonNavigator.adapter = SubjectTabAdapter(list.map { it.name }) { position ->
                        VLog.d(TAG, "onClick: $position")
                        // The tab may be clicked after the view has been torn down
                        if (isViewAttached()) {
                            SubjectEventTracker.trackElementSelectorPageTag()
                            binding.vpSubjectList.setCurrentItem(position, false)
                        }
                    }
                    // Guards against a shorter list after a reload. For example, with page 3 saved
                    // and only two labels, the pager stays on its current item.
                    if (currentPage < list.size) {
                        binding.vpSubjectList.setCurrentItem(currentPage, false)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super, because the lazily held navigator outlives the view and would
        // otherwise keep references to destroyed views.
        commonNavigator.adapter = null
        binding.indicator.navigator = null
        binding.vpSubjectList.adapter = null
        super.onDestroyView()
    }

    private fun initView() {
        binding.indicator.navigator = commonNavigator
        binding.vpSubjectList.adapter = subjectListAdapter
        // Swiping is off, so pages change only through tab clicks.
        binding.vpSubjectList.isUserInputEnabled = false
        binding.indicator.bindViewPager(binding.vpSubjectList)
        binding.vpSubjectList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
        // Restores the remembered page when the view is recreated, before any labels arrive.
        binding.vpSubjectList.setCurrentItem(currentPage, false)
        binding.clCreate.setSafeClickListener {
            SubjectEventTracker.trackCreateElementPageView()
            ToolRouterHelper.openSubjectElement(requireContext(), null) { element ->
                VLog.d(TAG, "toCreateSubjects: $element")
                // A null result means nothing was created, so labels are reloaded only when an
                // element is returned.
                element?.let {
                    vm.getLabels()
                }
            }
        }
        flowCollect {
            chooseSubjectVM.showCreateSubjectFlow.collect { visible ->
                withContextMain(this@MySubjectFragment) {
                    binding.clCreate.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
