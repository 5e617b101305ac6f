/*
 * Shows another user's profile page with a collapsing header built from cards, a one-tab
 * ViewPager2, and pull-to-refresh. onCreate reads the user id from the arguments, and initView
 * then uses it to build the cards and the pager adapter. A refresh sends a RefreshData event
 * through sharedViewModel. startLoading and stopLoading add and remove ids in refreshRecord, and
 * the refresh indicator stops once that set is empty or a timeout passes. onDestroyView drops the
 * adapter, the refresh listener and the cards, so the next view builds them again.
 */
package com.brivetia.mine

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.log.VLog
import com.brivetia.mine.adapter.UserProfileRootViewPager2Adapter
import com.brivetia.mine.card.CardCallback
import com.brivetia.mine.card.TabIndicatorCard
import com.brivetia.mine.card.UserProfileCard
import com.brivetia.mine.databinding.FragmentOtherRootBinding
import com.brivetia.mine.vm.ProfileViewModel
import com.brivetia.mine.vm.ProfileVmFragment
import com.brivetia.mine.vm.SharedViewModel
import com.brivetia.network.viewmodel.ExploreViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources.StringResources
import kotlin.math.abs

class UserProfileGuestFragment : ProfileVmFragment<FragmentOtherRootBinding>() {
    companion object {
        /**
         * Stores the id under PARAM_ID. onCreate reads it back with the same key.
         */
        fun newInstance(id: String): Fragment {
            val bundle = Bundle().apply {
                putString(PARAM_ID, id)
            }
            return UserProfileGuestFragment().apply {
                arguments = bundle
            }
        }

        const val TAG = "UserProfileFragment_TAG"
        const val PARAM_ID = "id"
    }

    private lateinit var userId: String
    private var mAdapter: UserProfileRootViewPager2Adapter? = null
    private val mProfileViewModel: ProfileViewModel by viewModels()
    private val mTitle by lazy {
        listOf(
            getString(StringResources.mine_my_submit)
        )
    }

    /**
     * Resource ids of loads still running during a refresh. The refresh indicator only finishes
     * once this set is empty.
     */
    val refreshRecord = mutableSetOf<Int>()

    /**
     * Cards are added in initView and cleared in onDestroyView, so the list holds only cards bound
     * to the current view.
     */
    private val cardList = listOf<CardCallback>().toMutableList()
    private val mAppViewmodel by activityViewModels<AppViewmodel>()
    private val mExploreViewModel by viewModels<ExploreViewModel>()

    /**
     * Lives on the fragment rather than the view, so a recreated view restores the header's last
     * expanded state through setExpanded in initView.
     */
    private var expanded = true

    private fun refreshAllData() {
        // Clearing first stops ids left over from an earlier refresh from keeping the indicator
        // spinning.
        refreshRecord.clear()
        // hashCode() tags the event with this fragment instance.
        sharedViewModel.sendEvent(SharedViewModel.UiEvent.RefreshData(hashCode()))
        // Give up waiting for child fragments after 20 seconds and stop the refresh indicator
        viewLifecycleOwner.lifecycleScope.launch {
            delay(20_000)
            if (refreshRecord.isNotEmpty()) {
                VLog.w(TAG, "部分子Fragment未完成刷新: $refreshRecord")
                mBinding.swipeRefresh.finishRefresh()
                refreshRecord.clear()
            }
        }
        cardList.forEach { it.onCardDismiss() }
    }

    override fun initData() {
        // 初始化当前卡片数据
        cardList.forEach { it.onCardDismiss() }
    }

    override fun initObserver() {
        super.initObserver()
        cardList.forEach {
            it.onCardClick()
        }
    }

    override fun initView() {
        Analytics.trackEvent("page_view") { put("page_name", "guest_profile") }
        cardList.add(UserProfileCard(userId).apply {
            initialize(
                this@UserProfileGuestFragment,
                mBinding,
                mProfileViewModel,
                mAppViewmodel, mExploreViewModel
            )
        })
        cardList.add(TabIndicatorCard(requireContext(), mTitle,mBinding.tabLayoutTop))
        mBinding.swipeRefresh.setOnRefreshListener {
            refreshAllData()
        }
        mBinding.swipeRefresh.setEnableLoadMore(false)
        mBinding.mineRootToolbar.mineRootBack.setOnClickListener {
            requireActivity().finish()
        }
        // One page, matching the single title in mTitle.
        mAdapter = UserProfileRootViewPager2Adapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            listOf(0),
            userId
        )
        mBinding.vp2MineViewPager.adapter = mAdapter
        mBinding.appbar.setExpanded(expanded, false)
        mBinding.appbar.addOnOffsetChangedListener { layout, verticalOffset ->
            mBinding.swipeRefresh.isEnabled = verticalOffset == 0

            // How far the header has collapsed, from 0 to 1. For example, a totalScrollRange of
            // 400 and an offset of -360 give 0.9.
            val fraction = abs(verticalOffset) / layout.totalScrollRange.toFloat()
            // Between 0.5 and 0.8, expanded keeps its previous value, so the saved state does not
            // flip back and forth around a single threshold.
            if (fraction > 0.8) {
                expanded = false
            } else if (fraction < 0.5) {
                expanded = true
            }
            mBinding.mineRootToolbar.tvSubMineUserName.apply {
                alpha = if (fraction > 0.5) fraction else 0f
                visibility = if (fraction > 0.8) View.VISIBLE else View.INVISIBLE
            }
            mBinding.mineRootToolbar.subShadowLayout.apply {
                alpha = if (fraction > 0.5) fraction else 0f
                visibility = if (fraction > 0.8) View.VISIBLE else View.INVISIBLE
            }
            // The user info fades only over the last fifth of the collapse. A fraction of 0.9
            // gives 1 - 0.1 * 5 = 0.5, and 1.0 gives 0.
            mBinding.userInfoLayout.alpha = 1 - if (fraction < 0.8) 0f else (fraction - 0.8f) * 5

            mBinding.userInfoLayout.visibility =
                if (fraction > 0.98) View.INVISIBLE else View.VISIBLE
        }

        ViewCompat.setOnApplyWindowInsetsListener(mBinding.swipeRefresh) { _, windowInsets ->
            val insets =
                windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            (mBinding.toolbar.layoutParams as FrameLayout.LayoutParams).setMargins(
                0,
                insets.top,
                0,
                0
            )
            // Reassigning the same params object makes the toolbar request a new layout, so the
            // new top margin takes effect.
            mBinding.toolbar.layoutParams = mBinding.toolbar.layoutParams
            // The error view is given the toolbar's params object itself, so it gets the same
            // status-bar top margin.
            mBinding.errorView.layoutParams = mBinding.toolbar.layoutParams
            // The insets are returned unconsumed, so other views still receive them.
            windowInsets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // userId is lateinit and initView reads it, so it must be set here before the view is
        // built.
        userId = arguments?.getString(PARAM_ID) ?: ""
    }

    override fun onDestroyView() {
        // Both the field and the pager's reference are cleared, so the adapter, which was created
        // with the view's lifecycle, is not kept past this view.
        mAdapter = null
        mBinding.vp2MineViewPager.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        cardList.clear()
        super.onDestroyView()
    }

    override fun startLoading(resId: Int) {
        refreshRecord.add(resId)
    }

    override fun stopLoading(resId: Int) {
        refreshRecord.remove(resId)
        // finishRefresh runs whenever the set is empty after a removal, including when the removed
        // id was never in the set.
        if (refreshRecord.isEmpty()) {
            mBinding.swipeRefresh.finishRefresh()
        }
    }
}
