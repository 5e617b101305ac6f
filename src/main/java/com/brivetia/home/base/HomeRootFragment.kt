/*
 * Abstract home-screen fragment that sets up a pull-to-refresh layout, an activity banner
 * carousel, three tool entry buttons and a share-campaign entry icon with a red dot. initData asks
 * HomeViewmodel for banner activities, and the observer added in initObserver either fills the
 * banner or hides its container. Login events, logout events and ShareFissionConf.refreshConfig
 * callbacks set the entry icon and dot visibility, and each of these callbacks touches views only
 * while the fragment is attached, has a view and is at least STARTED. Subclasses implement refresh
 * and scrollToTop and call showCompleteView, showErrorView and stopRefresh to switch page states.
 */
package com.brivetia.home.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.view.RectangleScaleIndicator
import com.brivetia.home.fetchUserInviteNotify
import com.brivetia.home.databinding.FragmentHomeRootBinding
import com.brivetia.model.HomeActivities
import com.brivetia.model.UserLogin
import com.brivetia.network.viewmodel.HomeViewmodel
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.share.ShareFissionConf
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.AppInitializer
import app.event.tracking.CreationEvents
import com.brivetia.R
import app.router.RnRouterHelper
import app.router.ToolRouterHelper
import analytics.Analytics

/**
 * 首页根布局
 */
abstract class HomeRootFragment : BaseBindingFragment<FragmentHomeRootBinding>() {

    val mTemplateViewmodel by viewModels<TemplateViewmodel>()

    val mHomeViewModel by viewModels<HomeViewmodel>()

    val mUserViewmodel by viewModels<UserViewmodel>()

    override fun initViewBinding(inflater: LayoutInflater, group: ViewGroup?) =
        FragmentHomeRootBinding.inflate(inflater, group, false)

    /**
     * Starts at 1 and is passed to setStartPosition in initView. onDestroyView saves the banner's
     * current page here, so a recreated view reopens on that page.
     */
    private var mCurrentItem = 1//轮播图广告的位置
    /**
     * Starts as an empty list, which the adapter is built on in initView. A successful load swaps
     * in a new list and passes it to setDatas rather than adding to the old one.
     */
    private var bannerData: List<HomeActivities.Activity> = mutableListOf()

    /**
     * Created in initView and set to null in onDestroyView, so it lives only as long as the view.
     */
    private var mActivitiesBannerImageAdapter: HomeBannerAdapter? = null

    override fun initData() {
        //轮播图广告
        mHomeViewModel.homeActivities()
    }

    override fun initListener() {
        // The retry button on the error view and the pull-to-refresh gesture both go through the
        // subclass's refresh.
        mBinding.cvTemplateError.setOnRetryListener {
            refresh()
        }
        mBinding.srlRefreshRoot.setOnRefreshListener { refresh() }

        // Guests are sent to login through ActivityRouter. Logged-in users open a tool by fixed
        // id: 0 here, 1 for the image button, 3 for the to-image button.
        mBinding.btnReferenceVideoGenerate.setDelayedClickListener {
            if (!UserSessionStore.hasUserLogin()) {
                Analytics.trackEvent("login_page_exposure") {
                    this.put("refer_element", "home_character2video")
                }
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                Analytics.trackEvent("home_element_click") {
                    this.put("element_name", "home_character2video")
                }
                ToolRouterHelper.openToolWithId(requireActivity(), 0)
            }
        }

        mBinding.btnReferenceImageGenerate.setDelayedClickListener {
            if (!UserSessionStore.hasUserLogin()) {
                Analytics.trackEvent("login_page_exposure") {
                    this.put("refer_element", "home_img2video")
                }
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                Analytics.trackEvent("home_element_click") {
                    this.put("element_name", "home_img2video")
                }
                ToolRouterHelper.openToolWithId(requireActivity(), 1)
            }
        }

        // Unlike the two buttons above, this one records no analytics event on either path.
        mBinding.btnReferenceToImageGenerate.setDelayedClickListener {
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                ToolRouterHelper.openToolWithId(requireActivity(), 3)
            }
        }

        // Because of the safe call, the listener is attached only if initView has already built
        // the adapter. Clicks on items that are null or have an empty id are not tracked.
        mActivitiesBannerImageAdapter?.setOnBannerListener { item, position ->
            if (item != null && item.id.isNotEmpty()) {
                Analytics.trackEvent("home_element_click") {
                    put("element_name", "activity_${item.title}")
                }
            }
        }

    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initObserver() {
        // After login the share config is fetched again before the entry is updated. On logout,
        // below, the config already held is read without a refresh.
        FlowEventBus.subscribeInScope<UserLogin>("login_success", viewLifecycleOwner.lifecycleScope) {
            ShareFissionConf.refreshConfig {
                // 仅在视图可用且页面已启动时更新UI
                if (isAdded && !isDetached && view != null && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    mBinding.ivActivityNotice.visibility = if (ShareFissionConf.isFixedEntryValid()) View.VISIBLE else View.GONE
                    mBinding.viduActivityNoticeDot.visibility = if (ShareFissionConf.canShowFixedEntry()) View.VISIBLE else View.GONE
                }
            }
        }

        FlowEventBus.subscribeInScope<Boolean>("logout_success", viewLifecycleOwner.lifecycleScope) {
            // 仅在视图可用且页面已启动时更新UI
            if (isAdded && !isDetached && view != null && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                mBinding.ivActivityNotice.visibility = if (ShareFissionConf.isFixedEntryValid()) View.VISIBLE else View.GONE
                mBinding.viduActivityNoticeDot.visibility = if (ShareFissionConf.canShowFixedEntry()) View.VISIBLE else View.GONE
            }
        }


        // 观察轮播图广告
        mHomeViewModel.homeActivitiesLiveData.observe(owner = viewLifecycleOwner, onLoading = {

        }, onSuccess = {
            if (it.activities.isEmpty()) {
                // An empty list hides the whole banner container. A non-empty one shows it and
                // restarts autoplay with the new data.
                mBinding.slActivity.visibility = View.GONE
            } else {
                bannerData = it.activities
                mBinding.slActivity.visibility = View.VISIBLE
                mBinding.brActivity.setDatas(bannerData).start()
            }
        }, onError = {
            ToastUtils.showError(it.msg)
        })


    }

    override fun initView() {
        setScreenPadding(true, false)

        mActivitiesBannerImageAdapter = HomeBannerAdapter(bannerData)

        //轮播图广告
        mBinding.brActivity
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setIndicator(RectangleScaleIndicator(mContext))
            .setStartPosition(mCurrentItem)
            .setAdapter(mActivitiesBannerImageAdapter)
            .setIntercept(false)


        // Only pull-to-refresh is used here; load-more is turned off.
        mBinding.srlRefreshRoot.setEnableLoadMore(false)

        // 初始化分享红点显示状态
        ShareFissionConf.refreshConfig {
            // 仅在视图可用且页面已启动时更新UI
            if (isAdded && !isDetached && view != null && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                mBinding.ivActivityNotice.visibility = if (ShareFissionConf.isFixedEntryValid()) View.VISIBLE else View.GONE
                mBinding.viduActivityNoticeDot.visibility = if (ShareFissionConf.canShowFixedEntry()) View.VISIBLE else View.GONE
            }
        }

        // Banner活动入口
        mBinding.ivActivityNotice.setDelayedClickListener {
            // Opens one of two campaign pages, chosen by AppInitializer.isDomestic.
            RnRouterHelper.openRnPage(requireActivity(), if (AppInitializer.isDomestic()) "/share-fission-laoluo" else "/share-fission")
            CreationEvents.trackPageView("home")
            // The dot is hidden and the config cleared as soon as the entry is tapped, so it stays
            // hidden until a later refreshConfig restores it.
            mBinding.viduActivityNoticeDot.visibility = View.GONE
            ShareFissionConf.clearConfig()
        }

        mBinding.ivReferenceVideoGenerate.loadImage(R.drawable.ic_reference_video_generate){}
    }

    /**
     * 展示正常页面
     */
    open fun showCompleteView() {
        // The first AppBarLayout child gets scroll and exit-until-collapsed flags, so the header
        // scrolls away with the content. Assigning layoutParams back makes the view lay out again
        // with the new flags.
        val params: AppBarLayout.LayoutParams =
            mBinding.appBar.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        mBinding.appBar.getChildAt(0).layoutParams = params
        mBinding.slActivity.visibility = View.VISIBLE
        mBinding.tvTemplateTitle.visibility = View.VISIBLE
        mBinding.tbTemplateTobIndicator.visibility = View.VISIBLE
        mBinding.vpTemplateList.visibility = View.VISIBLE
        mBinding.cvTemplateError.visibility = View.GONE
    }

    /**
     * 展示出错页面
     */
    open fun showErrorView() {
        val params: AppBarLayout.LayoutParams =
            mBinding.appBar.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
        // A flag value of 0 pins the header in place while the error view is shown.
        params.scrollFlags = 0
        mBinding.appBar.getChildAt(0).layoutParams = params
        mBinding.slActivity.visibility = View.GONE
        mBinding.tvTemplateTitle.visibility = View.GONE
        mBinding.tbTemplateTobIndicator.visibility = View.GONE
        mBinding.vpTemplateList.visibility = View.GONE
        mBinding.cvTemplateError.visibility = View.VISIBLE
    }

    /**
     * 停止刷新
     */
    fun stopRefresh() {
        mBinding.srlRefreshRoot.finishRefresh()
    }

    override fun onDestroyView() {
        // Read before destroy, while the banner still reports its current page.
        mCurrentItem = mBinding.brActivity.currentItem
        mBinding.brActivity.destroy()
        mActivitiesBannerImageAdapter = null
        // Stores a true flag under the key NoMoreData in the view model's saved state.
        mHomeViewModel.saveState("NoMoreData", true)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // 只有在用户已登录时才调用需要认证的API
        if (UserSessionStore.hasUserLogin()) {
            // 触发用户信息更新
            mUserViewmodel.getUserinfo()
            //重新获取用户积分信息
            mUserViewmodel.queryCredits()
            fetchUserInviteNotify()
        }

        // 更新分享红点显示状态
        if (!ShareFissionConf.canShowFixedEntry()) {
            mBinding.viduActivityNoticeDot.visibility = View.GONE
        }
    }

    /**
     * 刷新
     */
    abstract fun refresh()

    /**
     * 滚动到顶部
     */
    abstract fun scrollToTop()
}
