/*
 * Builds the profile screen: a collapsing header made of card objects, a tab switch between a
 * creation-assets container and a view-pager content area, pull-to-refresh, and a dropdown that
 * filters the content pages. initView creates the cards and listeners, initObserver wires
 * event-bus and LiveData subscriptions, and initData loads user, credits and pay data when a user
 * is logged in. Refresh runs as a handshake: refreshAllData clears refreshRecord and broadcasts a
 * refresh, children report through startLoading and stopLoading, and the spinner stops once the
 * set empties or after a 20-second timeout. sharedViewModel events carry this fragment's hashCode
 * so receivers can tell who sent them.
 */
package com.brivetia.mine

import account.LoginFlags
import analytics.Analytics.Companion.trackEvent
import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.event.tracking.CheckInPopupEvents
import com.google.android.material.appbar.AppBarLayout
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.log.VLog
import com.brivetia.mine.adapter.UserProfileRootViewPager2Adapter
import com.brivetia.mine.card.CardCallback
import com.brivetia.mine.card.DataInfoCard
import com.brivetia.mine.card.HeaderBgCard
import com.brivetia.mine.card.MemberCard
import com.brivetia.mine.card.MineTabsCard
import com.brivetia.mine.card.RootContentCard
import com.brivetia.mine.card.TabIndicatorCard
import com.brivetia.mine.card.TitleBarCard
import com.brivetia.mine.card.UserInfoCard
import com.brivetia.mine.databinding.FragmentMineRootBinding
import com.brivetia.mine.mysubjectfragments.MySubjectFragment
import com.brivetia.mine.ui.MineDropdownSelectionDialog
import com.brivetia.mine.vm.PayResultViewModel
import com.brivetia.mine.vm.PayResultViewModelFactory
import com.brivetia.mine.vm.ProfileViewModel
import com.brivetia.mine.vm.ProfileVmFragment
import com.brivetia.mine.vm.SharedViewModel.UiEvent
import com.brivetia.model.UserLogin
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import credits.CreditsTaskProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mine.OnSubscribeClickInterface
import app.router.PersonalPageRouter
import router.ProductRouter
import app.router.RnRouterHelper
import kotlin.math.abs

/**
 * Hosts the profile cards and child pages and implements OnSubscribeClickInterface, whose
 * navigation callbacks each open one router destination with mContext.
 */
class MineRootFragment : ProfileVmFragment<FragmentMineRootBinding>(), OnSubscribeClickInterface {

    companion object {
        const val TAG = "MineRootFragment_LOGTAG"
        fun newInstance(): MineRootFragment {
            return MineRootFragment()
        }
    }

    /**
     * Stays null until the second tab is first selected, so the content pager and its pages are
     * built lazily; reset to null in onDestroyView.
     */
    private var mAdapter: UserProfileRootViewPager2Adapter? = null
    private var mCreationFragment: MySubjectFragment? = null
    private val mAppViewmodel: AppViewmodel by activityViewModels()
    private val mUserViewModel: UserViewmodel by viewModels()
    private val mProfileViewModel: ProfileViewModel by viewModels()

    private val mPayResultViewModel: PayResultViewModel by viewModels {
        PayResultViewModelFactory()
    }
    /**
     * Filled by initView and emptied in onDestroyView; initObserver, initData, refreshAllData and
     * onVisibleChanged only reach cards added by an earlier initView.
     */
    private val cardList: MutableList<CardCallback> by lazy { mutableListOf() }

    /**
     * Kept on the fragment instance rather than the view, so initView can restore the collapsed or
     * expanded app bar without animation after the view is recreated.
     */
    private var expanded = true

    private val mTitle: List<String> by lazy {
        listOf(
            getString(R.string.creative_assets),
            getString(R.string.content_assets)
        )
    }

    private val dropDownTabTitleArray: Array<String> by lazy {
        arrayOf(
            getString(R.string.mine_my_all),
            getString(R.string.mine_my_submit_material),
            getString(R.string.mine_my_submit_inspiration)
        )
    }
    private var onOffListener: AppBarLayout.OnOffsetChangedListener? = null

    private fun appDataObserve() {
        // After login the adapter (if already created) gets the new user id, falling back to an
        // empty id, before everything is reloaded.
        FlowEventBus.subscribe("login_success", viewLifecycleOwner) { user: UserLogin ->
            mAdapter?.setUserId(UserSessionStore.getUserInfo()?.id ?: "")
            refreshAllData()
        }
        FlowEventBus.subscribe("logout_success", viewLifecycleOwner) { _: Boolean ->
            LoginFlags.setLoggedOut(true)
        }
        // Refetches the same three sources as initData, but without the login check.
        FlowEventBus.subscribe("update_user_info", viewLifecycleOwner) { _: Boolean ->
            mUserViewModel.getUserinfo()
            mUserViewModel.queryCredits()
            mPayResultViewModel.getData()
        }
        // Any change to the creations data is relayed as a refresh event tagged with this
        // fragment's hashCode.
        mAppViewmodel.creationsLiveData.observe(viewLifecycleOwner) {
            sharedViewModel.sendEvent(UiEvent.RefreshData(hashCode()))
        }
    }

    private fun initContentPage() {
        // The null check keeps the adapter and the dropdown collector from being set up more than
        // once per view.
        if (mAdapter == null) {
            mAdapter = UserProfileRootViewPager2Adapter(
                childFragmentManager,
                viewLifecycleOwner.lifecycle,
                listOf(0, 1, 2),
                UserSessionStore.getUserInfo()?.id ?: ""
            )
            mBinding.vp2MineViewPager.adapter = mAdapter
            setupDropdownSpinner()
        }
    }

    /**
     * Reuses a MySubjectFragment already in the container, such as one restored by the child
     * fragment manager, and only creates and adds a new one when none exists, so no duplicate is
     * stacked.
     */
    private fun initCreationPage() {
        // 初始化创作资产Fragment
        mCreationFragment = childFragmentManager.findFragmentById(R.id.flCreationContainer) as? MySubjectFragment
            ?: MySubjectFragment.create()
        mCreationFragment?.let { fragment ->
            if (!fragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .add(R.id.flCreationContainer, fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Ids of child pages still refreshing; children add their id in startLoading and remove it in
     * stopLoading.
     */
    val refreshRecord = mutableSetOf<Int>()
    private fun refreshAllData() {
        mUserViewModel.getUserinfo()
        // Cleared before the refresh event goes out so ids registered by this round are not mixed
        // with stale ones.
        refreshRecord.clear()
        mCreationFragment?.refreshData()
        sharedViewModel.sendEvent(UiEvent.RefreshData(hashCode()))
        // 启动超时监控（20秒）
        viewLifecycleOwner.lifecycleScope.launch {
            delay(20_000)
            if (refreshRecord.isNotEmpty()) {
                VLog.w(TAG, "部分子Fragment未完成刷新: $refreshRecord")
                mBinding.swipeRefresh.finishRefresh()
                refreshRecord.clear()
            }
        }
        cardList.forEach {
            it.onCardDismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupDropdownSpinner() {
        // 设置默认显示文本
        mBinding.tvDropdownText.text = getString(R.string.mine_my_all)

        // 设置点击监听
        mBinding.clDropdown.setOnClickListener {
            showDropdownDialog()
        }

        // 监听Fragment切换事件，更新下拉框显示文案
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.events.collect { event ->
                    when (event) {
                        is UiEvent.SwitchDropdownOption -> {
                            // 更新下拉框显示文案
                            mBinding.tvDropdownText.text = event.optionText
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 显示下拉选择对话框
     */
    private fun showDropdownDialog() {
        // 获取下拉框的位置信息
        val location = IntArray(2)
        // The dropdown's on-screen Y position and the navigation bar height are passed to the
        // dialog for placement.
        mBinding.clDropdown.getLocationOnScreen(location)
        val dropdownTop = location[1] // 下拉框顶部Y坐标
        val navigationBarHeight = ScreenUtils.getNavigationBarHeight() // 手机的导航栏高度

        // The label text doubles as the current selection, so it must match one of the
        // dropdownTabTitleArray strings for the dialog to mark it.
        val currentSelection = mBinding.tvDropdownText.text.toString()

        // 使用自定义对话框展示选择列表
        val dialog = MineDropdownSelectionDialog.newInstance(
            dropDownTabTitleArray.toList(),
            currentSelection,
            dropdownTop,
            navigationBarHeight,
            { selectedItem ->
                mBinding.tvDropdownText.text = selectedItem
                // Selection updates the label and broadcasts the chosen text tagged with this
                // fragment's hashCode so the content pages can switch.
                sharedViewModel.sendEvent(
                    UiEvent.SwitchDropdownOption(
                        selectedItem,
                        hashCode()
                    )
                )
            },
            {
                // The dismiss callback turns the arrow back to its collapsed state, pairing with
                // the expand call after show.
                toggleArrow(false)
            }
        )

        dialog.show(childFragmentManager, "mine_dropdown_selection")

        // 添加箭头旋转动画
        mUserViewModel.toggleDropdownIcon(requireContext(), true, mBinding.ivFoldArrow)
    }

    private fun toggleArrow(isExpand: Boolean) {
        mUserViewModel.toggleDropdownIcon(requireContext(), isExpand, mBinding.ivFoldArrow)
    }

    /**
     * Requests are made only for a logged-in user; each card is told to dismiss afterwards.
     */
    override fun initData() {
        if (UserSessionStore.hasUserLogin()) {
            mUserViewModel.getUserinfo()
            mUserViewModel.queryCredits()
            mPayResultViewModel.getData()
            cardList.forEach {
                it.onCardDismiss()
            }
        }
    }

    /**
     * The base observers are set up first, then the bus and LiveData subscriptions, then each
     * card's onCardClick hook.
     */
    override fun initObserver() {
        super.initObserver()
        appDataObserve()
        cardList.forEach {
            it.onCardClick()
        }
    }

    override fun initView() {
        trackEvent("page_view") {
            put("page_name", "profile")
        }
        // Cleared first so re-entering initView after a view recreation does not keep cards bound
        // to the old binding.
        cardList.clear()
        cardList.add(
            TabIndicatorCard(requireContext(), mTitle, mBinding.tabLayoutTop) {
                initView_onTab(it)
            }
        )

        cardList.add(MineTabsCard().also {
            it.bind(this, mBinding, sharedViewModel)
        })

        cardList.add(MemberCard().also {
            it.bind(this, this,  mBinding.clMineVipPremium, mUserViewModel, mPayResultViewModel)
        })

        cardList.add(UserInfoCard().also {
            it.attach(
                this,
                this,
                mBinding.mineRootUserInfoLayout,
                mUserViewModel,
                mAppViewmodel,
            )
        })
        cardList.add(DataInfoCard().also {
            it.bind(this, mBinding.mineRootInfoLayout, mProfileViewModel, mAppViewmodel)
        })

        cardList.add(TitleBarCard().also {
            it.bind(this, mBinding.mineRootToolbar, mUserViewModel)
        })

        cardList.add(HeaderBgCard().also {
            it.bind(this, mBinding.pictureVideoPlayer, mUserViewModel)
        })
        cardList.add(RootContentCard().also {
            it.bind(this, mBinding, mUserViewModel)
        })

        mBinding.swipeRefresh.setOnRefreshListener {
            refreshAllData()
        }
        mBinding.swipeRefresh.setEnableLoadMore(false)

        mBinding.mineRootToolbar.mineRootConfButton.setClickListener {
            toSetting()
            trackEvent("me_page_element_click") {
                put("element_name", "profile_settings")
            }
        }

        // Picks one of two toolbar icons by region; in the domestic case the button is also hidden
        // below.
        val wechatIcon = if (AppInitializer.isDomestic()) {
            R.drawable.mine_wx_icon // 国内环境显示微信图标
        } else {
            R.drawable.mine_discord_icon
        }

        if (AppInitializer.isDomestic()) {
            mBinding.mineRootToolbar.mineRootWxButton.visibility = View.GONE
        }

        mBinding.mineRootToolbar.mineRootWxButton.setImageResource(wechatIcon)
        mBinding.mineRootToolbar.mineRootWxButton.setClickListener {
            CommonWebActivity.start(mContext, "https://community.example/wiki/page")
        }

        mBinding.appbar.setExpanded(expanded, false)
        // The ratio is the collapsed fraction, abs(offset) divided by totalScrollRange. With a
        // range of 400 and offset -240 it is 0.6: expanded stays as it was because 0.5 to 0.8 is a
        // dead band, the title alpha is 0, and the sub user name and shadow get alpha 0.6 but stay
        // INVISIBLE until the ratio passes 0.8.
        onOffListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            mBinding.swipeRefresh.isEnabled = i == 0  // 仅当AppBarLayout完全展开时启用
            val totalScrollRange = appBarLayout.totalScrollRange
            val scrollOffsetRatio = abs(i) / totalScrollRange.toFloat()
            if (scrollOffsetRatio > 0.8) {
                expanded = false
            } else if (scrollOffsetRatio < 0.5) {
                expanded = true
            }
            mBinding.mineRootToolbar.mineRootTitle.alpha =
                if (scrollOffsetRatio < 0.5) 1 - (scrollOffsetRatio * 2) else 0f
            // With LoginFlags disabled the title is always hidden regardless of scroll.
            if (LoginFlags.isEnabled()) {
                mBinding.mineRootToolbar.mineRootTitle.visibility =
                    if (scrollOffsetRatio > 0.8) View.GONE else View.VISIBLE
            } else {
                mBinding.mineRootToolbar.mineRootTitle.visibility = View.GONE
            }
            mBinding.mineRootToolbar.tvSubMineUserName.alpha =
                if (scrollOffsetRatio > 0.5) scrollOffsetRatio else 0f
            mBinding.mineRootToolbar.tvSubMineUserName.visibility =
                if (scrollOffsetRatio > 0.8) View.VISIBLE else View.INVISIBLE

            mBinding.mineRootToolbar.subShadowLayout.alpha =
                if (scrollOffsetRatio > 0.5) scrollOffsetRatio else 0f
            mBinding.mineRootToolbar.subShadowLayout.visibility =
                if (scrollOffsetRatio > 0.8) View.VISIBLE else View.INVISIBLE


            // 用户信息区域淡出
            mBinding.userInfoLayout.alpha =
                1 - (if (scrollOffsetRatio < 0.8) 0f else (scrollOffsetRatio - 0.8f) * 5)
            mBinding.userInfoLayout.visibility =
                if (scrollOffsetRatio > 0.98) View.INVISIBLE else View.VISIBLE

        }
        mBinding.appbar.addOnOffsetChangedListener(onOffListener)
        // Pushes the toolbar down by the status bar inset from the window insets, then returns the
        // insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.swipeRefresh) { v, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            (mBinding.toolbar.layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(0, statusBarHeight, 0, 0)
                mBinding.toolbar.layoutParams = this
            }
            insets
        }

        // The credits task opens only for a valid AppCompatActivity and is routed through
        // runWithLogin, so a logged-out user is sent through login first.
        mBinding.clMineVipGetPoints.setDelayedClickListener {
            CheckInPopupEvents.trackPageView("my_page")
            val activity = requireActivity() as? AppCompatActivity
            if (activity != null) {
                RnRouterHelper.runWithLogin(activity) {
                    CreditsTaskProvider.getService().openCreditsTask(activity)
                }
            }
        }

        // The screen always starts on the creation tab, matching index 0 in initView_onTab.
        initCreationPage()
        mBinding.apply {
            flCreationContainer.visibility = View.VISIBLE
            clContent.visibility = View.GONE
            vp2MineViewPager.visibility = View.GONE
        }
    }

    /**
     * Indexes other than 0 and 1 leave visibility unchanged.
     */
    private fun initView_onTab(index: Int) {
        if (index == 0) {
            mBinding.flCreationContainer.visibility = View.VISIBLE
            mBinding.clContent.visibility = View.GONE
            mBinding.vp2MineViewPager.visibility = View.GONE
        } else if (index == 1) {
            initContentPage()
            mBinding.flCreationContainer.visibility = View.GONE
            mBinding.clContent.visibility = View.VISIBLE
            mBinding.vp2MineViewPager.visibility = View.VISIBLE
        }
    }

    /**
     * The offset listener, pager adapter and refresh listener are detached before super so they no
     * longer hold the binding being destroyed.
     */
    override fun onDestroyView() {
        mAdapter = null
        mBinding.appbar.removeOnOffsetChangedListener(onOffListener)
        mBinding.vp2MineViewPager.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        cardList.clear()
        super.onDestroyView()
    }

    /**
     * Set at construction, so a hide before any visible call measures from when the fragment was
     * created.
     */
    private var startTime = System.currentTimeMillis()
    private var endTime = startTime
    /**
     * A hide reports the time since the last show as page_stay_time; each card is then told about
     * the visibility change.
     */
    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            startTime = System.currentTimeMillis()
        } else {
            endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            trackEvent("page_stay_time") {
                put("page_name", "profile")
                put("time_ms", duration)
            }
        }
        cardList.forEach {
            it.onSelectionChanged(visible)
        }
    }

    /**
     * Uses the fragment's lifecycleScope, not the view's, so after the 500 ms delay the view may
     * be gone; the null and isAdded checks plus the catch guard that case.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showReturn() {
        // 延迟执行确保视图层次结构稳定
        lifecycleScope.launch {
            delay(500)
            // 检查 Fragment 是否已被移除或视图已销毁
            if (view == null || !isAdded) {
                VLog.w(TAG, "showReturn: view is null or fragment is not added after delay, skipping")
                return@launch
            }

            try {
                mBinding.mineRootToolbar.mineRootBack.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        requireActivity().finish()
                    }
                }
            } catch (e: Exception) {
                VLog.e(TAG, "showReturn: mBinding is not initialized or view is destroyed", e)
                return@launch
            }
        }
    }

    /**
     * Called by child pages when their refresh starts; the id is what they later pass to
     * stopLoading.
     */
    override fun startLoading(id: Int) {
        refreshRecord.add(id)
    }

    /**
     * The spinner stops only when the last pending id is removed; an id never registered is
     * ignored by remove but still triggers finishRefresh if the set is empty.
     */
    override fun stopLoading(id: Int) {
        refreshRecord.remove(id)
        if (refreshRecord.isEmpty()) {
            mBinding.swipeRefresh.finishRefresh()
        }
    }

    override fun toCreditsRecords() {
        RnRouterHelper.openCreditsRecords(mContext)
    }

    override fun toPersonal() {
        PersonalPageRouter.openFansList(mContext)
    }

    override fun toProduct() {
        ProductRouter.openCreditsDetail(mContext)
    }

    fun toSetting() {
        PersonalPageRouter.openMembershipBenefits(mContext)
    }
}
