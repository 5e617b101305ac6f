/*
 * Shows a vertically paged video feed: refresh() and loadMore() ask ExploreViewModel for pages
 * keyed by nextPageToken, and the feedListLiveData observer replaces the adapter list when the
 * token was null or appends to it otherwise. Page changes pause the old video, prefetch the next
 * page near the end, preload nearby media and then, after a post, send leave/enter to the
 * ViewHolders. The flags mIsLoadData, mIsNoMoreData and mRefreshAfterLoad keep requests from
 * overlapping, so a refresh asked for during load-more runs once that response arrives. Lifecycle,
 * hide/show and login/logout/youth events pause, resume or reset playback.
 */
package com.brivetia.home.new1

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.base.ui.weiget.CommonViewLoading
import com.brivetia.feed.cache.ImagePreloadManager
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.feed.toFeedVideos
import com.brivetia.home.databinding.FragmentNew1HomeRecommendBinding
import com.brivetia.log.VLog
import com.brivetia.model.FeedVideoBean
import com.brivetia.model.UserLogin
import com.brivetia.network.viewmodel.ActivityViewModel
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setDelayedClickListener
import app.crash.BuglyReporter
import app.router.RnRouterHelper
import app.update.PlayerTypeChecker
import app.update.ReviewGate
import feed.player.PlayerPool
import playerpool.PlayerRegistry
import analytics.Analytics

/**
 * 首页推荐Feed
 */
class New1HomeRecommendFragment :
    BaseBindingFragment<FragmentNew1HomeRecommendBinding>() {
    /**
     * Scoped to this fragment and shared with the adapter below, so the adapter and the feed
     * requests use the same instance.
     */
    private val mExploreViewModel by viewModels<ExploreViewModel>()

    // feed 活动
    private val mActivityViewModel by viewModels<ActivityViewModel>()

    /**
     * 懒加载初始化
     */
    private val mHomeRecommendAdapter: HomeRecommendAdapter by lazy {
        HomeRecommendAdapter(mExploreViewModel)
    }

    /**
     * 当前播放位置
     */
    private var currentPosition = 0

    /**
     * 首次加载是否完成
     */
    private var isFirstLoadCompleted = false

    /**
     * 是否正在加载数据
     */
    private var mIsLoadData = false

    /**
     * 是否没有更多数据
     */
    private var mIsNoMoreData = false

    /**
     * 推荐feed的分页token
     */
    private var nextPageToken: String? = null

    /**
     * 加载更多进行中时收到的刷新请求，待其返回后再执行
     */
    private var mRefreshAfterLoad = false

    /**
     * Created in initView and released in onDestroyView; only onPageSelectedMethod uses it, and
     * only for the Tencent VOD player.
     */
    private var mPlayerManager: PlayerPool? = null
    /**
     * Slides widgetViewUnfold right by its own width over 300 ms, then hides it and shows the
     * collapsed widgetView. It is scheduled 5 s after an active campaign arrives and again on
     * every page change.
     */
    private val runnable = Runnable {
        mBinding.widgetViewUnfold.animate()
            .translationX(mBinding.widgetViewUnfold.width.toFloat())
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                mBinding.widgetViewUnfold.visibility = View.GONE
                // 关键：重置 translationX，避免下次动画叠加
                mBinding.widgetViewUnfold.translationX = 0f
                mBinding.widgetView.visibility = View.VISIBLE
            }
            .start()
    }

    /**
     * ViewPager2's child 0 is its internal RecyclerView. Returns null when the view is detached,
     * the position is not bound (more than one page away, given the offscreen limit of 1) or the
     * lookup throws.
     */
    fun getViewHolder(position: Int): HomeRecommendVH? {
        if (!isViewAttached || view == null) return null

        return try {
            // 安全获取 ViewHolder
            (mBinding.vp2RecommendHome.getChildAt(0) as? RecyclerView)
                ?.findViewHolderForAdapterPosition(position) as? HomeRecommendVH
        } catch (e: Exception) {
            VLog.e(TAG, "getViewHolder error: ${e.message}")
            BuglyReporter.reportCaughtException(Thread.currentThread(), e, "getViewHolder error", null, false)
            null
        }
    }

    // 首页Feed逻辑
    override fun initViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): FragmentNew1HomeRecommendBinding {
        return FragmentNew1HomeRecommendBinding.inflate(inflater, container, false)
    }

    /**
     * 页面销毁时的资源清理
     */
    override fun onDestroyView() {
        // super runs first, then the pooled players and the registry entry for this fragment's tag
        // are released.
        super.onDestroyView()

        // 释放播放器资源
        mPlayerManager?.releaseAll()

        // 清理播放器注册中心
        PlayerRegistry.release(tag)
    }

    override fun initData() {

        // 登录成功后重置并刷新
        FlowEventBus.subscribe("login_success", this) { userLogin: UserLogin ->
            stopAndResetBeforeRefresh()
            // Resetting first puts the pager on page 0 and clears isFirstLoadCompleted, so the
            // next first-page response re-runs the first-load branch and enters page 0.
            mBinding.srlRefresh.autoRefresh()
        }

        // 退出登录成功后重置并刷新
        FlowEventBus.subscribe("logout_success", this) { isLogout: Boolean -> stopAndResetBeforeRefresh()
            mBinding.srlRefresh.autoRefresh() }

        // 切换青少年模式后重置并刷新推荐流
        FlowEventBus.subscribe(
            "youth_start",
            this,
            Lifecycle.State.STARTED
        ) { _: Boolean ->
            stopAndResetBeforeRefresh()
            // Unlike the login events, this one is only delivered while the fragment is at least
            // STARTED.
            mBinding.srlRefresh.autoRefresh()
        }
    }

    override fun initLazyData() {
        //页面曝光埋点
        Analytics.trackEvent(
            "page_view") {
            put(
                "page_name",
                "feed_recommend"
            )
        }
        // The first feed request happens here, when the page is first shown, not in initData.
        refresh()
    }

    override fun initListener() {
        mBinding.srlRefresh.setOnRefreshListener {
            refresh()
        }

        mBinding.srlRefresh.setOnLoadMoreListener {
            loadMore()
        }
        //打开活动
        mBinding.widgetView.setDelayedClickListener {
            RnRouterHelper.openLaoLuo(requireActivity())
        }
        mBinding.widgetViewUnfold.setOnClickListener {
            // Forwards to widgetView so both widgets share its delayed click handler.
            mBinding.widgetView.performClick()
        }

        mBinding.vp2RecommendHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Guards against callbacks for positions the adapter no longer holds, such as
                // after a shorter list is submitted.
                if (mHomeRecommendAdapter.itemCount == 0 || position >= mHomeRecommendAdapter.itemCount) return

                if (currentPosition != position) {
                    // currentPosition still holds the old page here because it is only updated
                    // inside the post below.
                    pauseCurrentVideo()
                }
                // Prefetches when within the last four items: with 10 items, selecting position 6
                // or later calls loadMore, unless a load is running or no data remains.
                if (mHomeRecommendAdapter.itemCount > 1 && position >= mHomeRecommendAdapter.itemCount - 4 && !mIsLoadData && !mIsNoMoreData) {
                    loadMore()
                }
                if (!PlayerTypeChecker.isTencentVodPlayer()) {
                    // A snapshot copy is passed, so the subList taken in preload does not view the
                    // adapter's own list.
                    preload(mHomeRecommendAdapter.items.toMutableList(), position)
                }

                // Deferred until after layout so the newly selected ViewHolder is bound; the
                // position is checked again because the list or the current page may have changed
                // in between.
                mBinding.vp2RecommendHome.post {
                    if (position < mHomeRecommendAdapter.itemCount && currentPosition != position) {
                        // Cancels any pending 5 s collapse and collapses the activity widget right
                        // away on every page change.
                        mBinding.llActivity.removeCallbacks(runnable)
                        mBinding.llActivity.post(runnable)
                        onVideoPageLeave(currentPosition)
                        onVideoPageEnter(position)
                        currentPosition = position
                    }
                }
            }
        })
        /**
         * 接收到首页收到关注请求，刷新item
         */
        FlowEventBus.subscribe<Pair<String, Boolean>>(
            "flow_event_user_follow",
            this,
            Lifecycle.State.CREATED
        ) { pair ->
            val userId = pair.first
            val isFollow = pair.second
            // One user can own several items, so every match is updated; the payload limits the
            // rebind to the follow or user part.
            mHomeRecommendAdapter.items.forEachIndexed { index, item ->
                if (item.userId == userId) {
                    item.isFollowing = isFollow
                    if (isFollow) {
                        mHomeRecommendAdapter.notifyItemChanged(index, "UPDATE_FOLLOW")
                    } else {
                        mHomeRecommendAdapter.notifyItemChanged(index, "UPDATE_USER")
                    }
                }
            }
        }
    }

    /**
     * 暂停当前播放（生命周期暂停/切后台时复用）
     */
    private fun pauseCurrentVideo() {
        VLog.d(TAG, "首页Feed页面消失了 onPause")
        if (!isViewAttached || view == null) return
        getViewHolder(currentPosition)?.pause()
    }

    /**
     * 恢复当前播放（生命周期恢复/切前台时复用）
     */
    private fun resumeCurrentVideo() {
        VLog.d(TAG, "首页Feed页面显示了 onResume")
        // Also requires isVisible, so a hidden fragment does not resume playback.
        if (!isViewAttached || !isVisible || view == null) return
        getViewHolder(currentPosition)?.resume()
    }

    /**
     * 提取公用的 onPageSelectedMethod
     */
    fun onPageSelectedMethod(position: Int) {
        val currentItems = mHomeRecommendAdapter.items
        if (currentItems.isEmpty() || position >= currentItems.size) return

        // Window is one item before to two after (end is exclusive): position 5 of 10 gives
        // subList(4, 8), indices 4 to 7.
        val startIndex = maxOf(0, position - 1)
        val endIndex = minOf(currentItems.size, position + 3)

        mPlayerManager?.updatePlayers(currentItems.subList(startIndex, endIndex))

        // 获取当前条目对应的播放器并绑定到 ViewHolder
        val mTXVodPlayer = mPlayerManager?.getPlayer(currentItems[position])

        mTXVodPlayer?.let { player ->
            getViewHolder(position)?.setTXVodPlayer(player)
        }
    }

    /**
     * 视频页面进入
     *
     * @param position item的位置
     */
    fun onVideoPageEnter(position: Int) {
        VLog.d(TAG, "首页Feed视频进入 $position")
        if (!isViewAttached || !isVisible || view == null) return

        // Only the Tencent VOD path binds a pooled player to the holder before it is told to
        // enter.
        if (PlayerTypeChecker.isTencentVodPlayer()) {
            onPageSelectedMethod(position)
        }
        // 定位到目标 VH 并通知进入
        getViewHolder(position)?.onVideoPageEnter()
    }

    /**
     * 视频页面离开
     *
     * @param position item的位置
     */
    fun onVideoPageLeave(position: Int) {
        VLog.d(TAG, "首页Feed视频离开 position $position")
        // No visibility check here, so leaving a page is reported even while the fragment is
        // hidden.
        if (!isViewAttached || view == null) return

        // 通知 VH 离开页面
        getViewHolder(position)?.onVideoPageLeave()
    }

    /**
     * 请求返回后结束刷新和加载更多；等待中的刷新此时执行
     */
    private fun finishLoad() {
        // The caller clears mIsLoadData first, so a deferred refresh can start here instead of
        // closing the refresh header.
        if (mRefreshAfterLoad) {
            mRefreshAfterLoad = false
            refresh()
        } else {
            mBinding.srlRefresh.finishRefresh()
        }
        mBinding.srlRefresh.finishLoadMore()
    }

    /**
     * 首次加载和刷新feed
     */
    fun refresh() {
        // Only loadMore sets mIsLoadData, so a refresh is deferred only while a load-more is
        // running.
        if (mIsLoadData) {
            mRefreshAfterLoad = true
            return
        }
        // A null token tells the observer to treat the response as a first page and replace the
        // list.
        nextPageToken = null
        mActivityViewModel.getFeedCampaigns()
        mExploreViewModel.getRecommendFeedList(nextPageToken, ReviewGate.isUnderReview())
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        // 没有更多的数据不请求新数据
        if (mIsLoadData || mIsNoMoreData) {
            return
        }
        // Set before the request so pull-up and the page-change prefetch cannot send a second
        // request for the same page.
        mIsLoadData = true
        // 在此请求数据
        VLog.d(TAG, "开始加载下一页了")
        mExploreViewModel.getRecommendFeedList(nextPageToken, ReviewGate.isUnderReview())
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initObserver() {
        //获取推荐feed相关视频
        mExploreViewModel.feedListLiveData.observe(this, {}, { exploreBean ->
            VLog.d(TAG, "首页Feed拿到数据了")
            val list = exploreBean.list.toFeedVideos()

            // Null only after refresh(), since loadMore is blocked when no more data remains.
            if (nextPageToken == null) {
                // 数据处理
                mHomeRecommendAdapter.submitList(list)
                // Runs once per reset: enables the pull gestures disabled in initView, enters the
                // current page after layout, and may post the guide event with the first item.
                if (!isFirstLoadCompleted) {
                    isFirstLoadCompleted = true
                    mBinding.srlRefresh.setEnableLoadMore(true)
                    mBinding.srlRefresh.setEnableRefresh(true)

                    mBinding.vp2RecommendHome.post {
                        onVideoPageEnter(currentPosition)
                    }
                    if (!UserSessionStore.isMainGuideFeedOptShown() && list.isNotEmpty()) {
                        FlowEventBus.post("feed_opt_guide_dialog", list[0])
                    }
                }
            } else {
                mHomeRecommendAdapter.addAll(list)
            }
            // 是否没有更多数据
            if (exploreBean.nextPageToken?.isEmpty() == true) {
                mIsNoMoreData = true
                mBinding.srlRefresh.setNoMoreData(true)
            } else {
                mIsNoMoreData = false
                mBinding.srlRefresh.setNoMoreData(false)
            }
            nextPageToken = exploreBean.nextPageToken
            // Cleared before finishLoad so a deferred refresh is not deferred again.
            mIsLoadData = false
            finishLoad()
        }) { errorResponse ->
            mIsLoadData = false
            // Shows the error view in place of items; its retry shows loading and calls refresh().
            mHomeRecommendAdapter.stateView = errorDataView
            finishLoad()
        }
        //获取feed相关活动
        mActivityViewModel.feedCampaignsLiveData.observe(this, {}, {
            // The widget collapses 5 s after an active campaign is shown, unless a page change
            // collapses it sooner.
            if (it?.isActive == true) {
                mBinding.llActivity.visibility = View.VISIBLE
                mBinding.llActivity.postDelayed(runnable, 5000)
            }
        }) {}
    }

    override fun initView() {
        mHomeRecommendAdapter.isStateViewEnable = true
        // Loading view is shown until the first response replaces or errors it.
        mHomeRecommendAdapter.stateView = loadingDataView
        mBinding.srlRefresh.setEnableLoadMore(false)
        mBinding.srlRefresh.setEnableRefresh(false)
        mBinding.srlRefresh.setEnableScrollContentWhenLoaded(false)
        // Keeps one neighbour on each side bound, so getViewHolder can find the previous page when
        // it is left.
        mBinding.vp2RecommendHome.setOffscreenPageLimit(1)
        mBinding.vp2RecommendHome.setAdapter(mHomeRecommendAdapter)
        mPlayerManager = PlayerPool(context)
    }

    // 定义 Loading View
    private val loadingDataView: CommonViewLoading by lazy {
        CommonViewLoading(mContext)
    }

    // 定义错误的 View
    private val errorDataView: CommonViewError by lazy {
        CommonViewError(mContext).apply {
            setVerticalCenter()  // 根据需要设置样式
            setOnRetryListener {
                mHomeRecommendAdapter.stateView = loadingDataView
                refresh()
            }
        }
    }

    // 定义空数据 View
    private val emptyDataView: CommonViewEmpty by lazy {
        CommonViewEmpty(mContext).apply {
            // 使用 TypedValue 动态计算 dp 对应的 px
            val topPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                160f, // 160dp 转为 px
                AppInfoHelper.getApplication().resources.displayMetrics
            ).toInt()
            seMarginTop(topPx)
        }
    }

    /**
     * 预加载逻辑
     *
     * @param items           视频列表
     * @param currentPosition 当前播放位置
     */
    private fun preload(items: MutableList<FeedVideoBean>, currentPosition: Int) {
        // 计算参数：当前视频前1个，后3个
        val beforeCount = 1  // 前面预加载 1 个视频
        val afterCount = 3   // 后面预加载 3 个视频


        // As in onPageSelectedMethod, the exclusive end gives one item before and two after:
        // position 0 of 10 gives indices 0 to 2.
        val startIndex = maxOf(0, currentPosition - beforeCount)  // 开始位置
        val endIndex =
            minOf(items.size, currentPosition + afterCount)    // 结束位置

        // 结束位置小于开始位置时不预加载
        if (endIndex < startIndex) {
            return
        }


        val preloadItems = items.subList(startIndex, endIndex)

        // Items without a cover or video URL are skipped rather than passing nulls.
        ImagePreloadManager.preloadImages(preloadItems.mapNotNull { it.coverUrl }.toMutableList())
        VideoPreloader.preloadList(preloadItems.mapNotNull { it.videoUrl }.toMutableList())
        VLog.d("视频预加载: $startIndex 到 $endIndex")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Covers hide/show in a fragment transaction, which onPause/onResume do not report.
        if (hidden) {
            pauseCurrentVideo()
        } else {
            VLog.d(TAG, "首页Feed页面显示了 onHiddenChanged")
            resumeCurrentVideo()
        }
    }

    /**
     * 离开当前视频并重置到第一页
     * 在刷新前执行
     */
    private fun stopAndResetBeforeRefresh() {
        // The old page is left before currentPosition changes, so the correct holder is notified.
        onVideoPageLeave(currentPosition)
        currentPosition = 0
        isFirstLoadCompleted = false
        // Jumps without animation; onPageSelected may fire, but its post sees matching positions
        // and does nothing.
        mBinding.vp2RecommendHome.setCurrentItem(currentPosition, false)
    }

    override fun onPause() {
        super.onPause()
        // Pauses on every lifecycle pause, also when the fragment is hidden.
        pauseCurrentVideo()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when resumeCurrentVideo's visibility check passes.
        resumeCurrentVideo()
    }

    companion object {

        const val TAG = "New1HomeRecommendFragment"
        fun newInstance(): New1HomeRecommendFragment {
            // The Bundle is empty; no arguments are read in this class.
            val args = Bundle()
            val fragment = New1HomeRecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
