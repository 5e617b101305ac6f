/*
 * Shows another user's profile: a header card, a tabbed ViewPager2 of submissions, and a
 * collapsing app bar that fades the header and toolbar as it scrolls. onCreate reads the user id,
 * which initView then passes to the card and the adapter, and initObserver and initData then start
 * the card observing and loading. A pull-to-refresh broadcasts a refresh event, and child pages
 * report in through startLoading and stopLoading. The spinner stops once refreshRecord is empty
 * again, or after 20 seconds at the latest.
 */
package com.brivetia.mine

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.log.VLog
import com.brivetia.mine.adapter.ProfileFragmentType
import com.brivetia.mine.adapter.UserProfileRootViewPager2Adapter
import com.brivetia.mine.card.ProfileCard
import com.brivetia.mine.card.UserProfileCard
import com.brivetia.mine.databinding.FragmentOtherRootBinding
import com.brivetia.mine.vm.ProfileViewModel
import com.brivetia.mine.vm.ProfileVmFragment
import com.brivetia.mine.vm.SharedViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import click.ClickTracker
import com.brivetia.R.array as AppArrays
import com.brivetia.R.string as AppStrings
import kotlin.math.abs

@SensorsDataIgnoreTrackAppViewScreen
class UserProfileFragment : ProfileVmFragment<FragmentOtherRootBinding>() {

    companion object {
        const val TAG = "UserProfileFragment_TAG"
        const val PARAM_ID = "id"

        /**
         * The id is stored under PARAM_ID, and onCreate reads it back from the arguments.
         */
        fun newInstance(id: String): Fragment {
            return UserProfileFragment().also {
                it.arguments = Bundle().apply {
                    putString(PARAM_ID, id)
                }
            }
        }
    }

    private var mAdapter: UserProfileRootViewPager2Adapter? = null

    private val mProfileViewModel by viewModels<ProfileViewModel>()
    private val mTitle by lazy {
        mutableListOf(getString(AppStrings.mine_my_submit))
    }
    private lateinit var userId: String
    /**
     * Holds the instance codes of children still refreshing; startLoading adds them, and
     * stopLoading or the 20-second fallback removes them.
     */
    val refreshRecord = mutableSetOf<Int>()


    private val cardList = mutableListOf<ProfileCard>().toMutableList()

    private val mAppViewmodel by activityViewModels<AppViewmodel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString(PARAM_ID) ?: ""
    }

    override fun initView() {
        setScreenPadding(isStatusBarPadding = false, isNavBarPadding = true)

        // The card is bound once per view; onDestroyView clears cardList so a recreated view does
        // not keep stale cards.
        cardList += UserProfileCard(userId).apply {
            bind(this@UserProfileFragment, mBinding, mProfileViewModel, mAppViewmodel)
        }

        mBinding.swipeRefresh.apply {
            setOnRefreshListener {
                refreshAllData()
            }

            setEnableLoadMore(false)
        }

        //返回
        mBinding.mineRootToolbar.mineRootBack.setOnClickListener {
            ClickTracker.track(it)
            requireActivity().finish()
        }


        // ViewPager2 适配器
        mAdapter = UserProfileRootViewPager2Adapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            resources.getStringArray(AppArrays.mine_submit_array).toList(),
            userId,
            ProfileFragmentType.Visitor
        )
        mBinding.vp2MineViewPager.adapter = mAdapter

        //Toolbar 和 整个布局交互
        mBinding.appbar.setExpanded(expanded, false)
        // verticalOffset runs from 0 (fully expanded) to -totalScrollRange (collapsed), so
        // pull-to-refresh works only when fully expanded.
        mBinding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            mBinding.swipeRefresh.isEnabled = (verticalOffset == 0)
            //处理渐变
            val range = appBarLayout.totalScrollRange
            //百分比
            val p = abs(verticalOffset).toFloat() / range
            val pd = p.toDouble()
            // With range 400 and offset -360, p is 0.9, so expanded becomes false; between 0.5 and
            // 0.8 expanded keeps its last value.
            if (pd > 0.8) {
                expanded = false
            } else if (pd < 0.5) {
                expanded = true
            }

            mBinding.mineRootToolbar.apply {
                // The small name fades in with p above 0.5 but becomes visible only past 0.8.
                tvSubMineUserName.alpha = if (pd > 0.5) p else 0f
                tvSubMineUserName.visibility = if ((pd > 0.8)) View.VISIBLE else View.INVISIBLE
                subShadowLayout.alpha = if (pd > 0.5) p else 0f
                subShadowLayout.visibility = if ((pd > 0.8)) View.VISIBLE else View.INVISIBLE
            }
            // Alpha stays 1 until p reaches 0.8, then drops five times as fast: p 0.9 gives 0.5,
            // and p 1.0 gives 0.
            mBinding.userInfoLayout.alpha = 1 - (if (pd < 0.8) 0f else (p - 0.8f) * 5)
            mBinding.userInfoLayout.visibility = if (pd > 0.98) View.INVISIBLE else View.VISIBLE
        })

        //TabLayout
        mBinding.tabLayout.setTabTextColors(Color.parseColor("#80FFFFFF"), Color.WHITE)
        mBinding.tabLayout.tabRippleColor = null

        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.vp2MineViewPager,
            true,
            false
        ) { tab, position -> tab?.text = mTitle[position] }.attach()


        //设置边距
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.swipeRefresh) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())

            // The cast requires the toolbar's parent to be a FrameLayout; the same params object
            // is then shared with errorView, so both get the status-bar top margin.
            val lp = mBinding.toolbar.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, insets.top, 0, 0)
            mBinding.toolbar.layoutParams = lp
            mBinding.errorView.layoutParams = lp

            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    override fun initObserver() {
        super.initObserver()
        cardList.forEach {
            it.observe()
        }
    }


    override fun initData() {
        cardList.forEach {
            it.refresh()
        }
    }


    /**
     * This field outlives the view, so setExpanded in initView restores the last collapsed or
     * expanded state when the view is recreated.
     */
    private var expanded = true  //默认展开

    private fun refreshAllData() {
        refreshRecord.clear()
        // The event carries this fragment's hashCode so listeners can tell which parent asked for
        // the refresh.
        sharedViewModel.sendEvent(SharedViewModel.Event.Refresh(this.hashCode()))

        viewLifecycleOwner.lifecycleScope.launch {
            // The fallback coroutine always waits the full time; if every child already reported,
            // the set is empty and nothing happens.
            delay(20000L) // 保底 20 秒
            if (refreshRecord.isNotEmpty()) {
                VLog.w(TAG, "部分子Fragment未完成刷新: $refreshRecord")
                // 强制结束刷新状态，避免卡死
                mBinding.swipeRefresh.finishRefresh()
                refreshRecord.clear()
            }
        }
        cardList.forEach {
            it.refresh()
        }
    }

    override fun startLoading(instanceCode: Int) {
        refreshRecord.add(instanceCode)
    }

    override fun stopLoading(instanceCode: Int) {
        // Removing an unknown code is harmless, but finishRefresh runs whenever the set ends up
        // empty.
        refreshRecord.remove(instanceCode)
        //只有所有Card完成刷新后才取消刷新
        if (refreshRecord.isEmpty()) {
            mBinding.swipeRefresh.finishRefresh()
        }
    }

    override fun onDestroyView() {
        // 清理 ViewPager2 和适配器
        mAdapter = null
        // The adapter is detached before super.onDestroyView so ViewPager2 releases its child
        // fragments while the binding is still usable.
        mBinding.vp2MineViewPager.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        cardList.clear()
        //最后调用
        super.onDestroyView()
    }

}
