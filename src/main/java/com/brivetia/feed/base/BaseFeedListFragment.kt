/*
 * Shows feed videos as vertical pages in a ViewPager2 inside a refresh layout, and hands refresh,
 * load-more and submit actions to a listener that the subclass supplies. Data comes in through
 * setInitialData or addData. Each of them clears the loading flag, updates the no-more-data footer
 * and preloads covers and videos around the current page. Selecting a page drives playback: the
 * new page's holder enters and the previous one leaves. A page near the end also requests more
 * data. The adapter is lazy and captures the listener when first read, so initView assigns the
 * listener before it first touches the adapter.
 */
package com.brivetia.feed.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.resources.StringResources
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.feed.cache.ImagePreloadManager
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.feed.databinding.FragmentFeedBinding
import com.brivetia.log.VLog
import com.brivetia.model.FeedVideoBean
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.NetworkUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.setClickListener
import kotlin.math.max
import kotlin.math.min

abstract class BaseFeedListFragment : BaseBindingFragment<FragmentFeedBinding>() {
    var currentPosition = 0
        private set
    /**
     * True while a load-more request is outstanding, so repeated triggers are ignored; addData and
     * setInitialData clear it, and stopLoadData sets it.
     */
    private var mIsLoadData = false
    private var mIsNoMoreData = false
    /**
     * Set when a drag starts on the last page, so the end-of-list toast shows once per swipe
     * attempt rather than on every idle state.
     */
    private var isFinally = false
    private var onFeedActionListener: FeedActionListener? = null

    abstract fun onFeedActionListener(): FeedActionListener?

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFeedBinding {
        return FragmentFeedBinding.inflate(inflater, container, false)
    }

    private val vp2Adapter: FeedListAdapter by lazy {
        FeedListAdapter(this, onFeedActionListener)
    }


    /**
     * Enabled from creation, so while registered it consumes every back press and forwards it to
     * the current page's holder.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            getViewHolder()?.back()
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        mBinding.ivVerticalScreenBack.setClickListener {
            requireActivity().finish()
        }

        mBinding.ivVerticalScreenSubmit.setClickListener {
            getItemData()?.let { data ->
                onFeedActionListener?.onSubmitClicked(data, it)
            }
        }

        mBinding.refreshLayout.setOnLoadMoreListener {
            if (!mIsLoadData && !mIsNoMoreData) {
                mIsLoadData = true
                onFeedActionListener?.loadMoreData()
            }
            // Closes the footer after a delay whether or not a request was made, so the spinner
            // does not hang when loading is blocked.
            mBinding.refreshLayout.finishLoadMore(1000)
        }

        mBinding.refreshLayout.setOnRefreshListener {
            onFeedActionListener?.onRefreshData()
        }

        mBinding.verticalViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // Example: with 10 items, a drag that starts on index 9 sets the flag; if
                        // the pager settles still on 9 with no more data, the toast shows.
                        if (isFinally && currentPosition == vp2Adapter.itemCount - 1 && mIsNoMoreData) {
                            ToastUtils.showToast(StringResources.refresh_footer_nothing_more)
                        }
                        isFinally = false
                    }

                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        if (currentPosition == vp2Adapter.itemCount - 1) {
                            isFinally = true
                        }
                    }
                }
            }

            // currentPosition is updated last because the leave call must still see the previously
            // selected page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                checkPreloadCondition(position)
                preload(vp2Adapter.items.toMutableList(), position)
                getViewHolder(position)?.onVideoPageEnter()
                if (currentPosition != position) {
                    getViewHolder(currentPosition)?.onVideoPageLeave()
                }
                currentPosition = position

            }
        })

        // Every item by the followed user is updated, and the "UPDATE_FOLLOW" payload lets the
        // adapter rebind only that part of the row.
        FlowEventBus.subscribe(
            "flow_event_user_follow",
            this
        ) { (userId, isFollowing): Pair<String, Boolean> ->
            vp2Adapter.items
                .forEachIndexed { index, feedVideoBean ->
                    if (feedVideoBean.userId == userId) {
                        feedVideoBean.isFollowing = isFollowing
                        vp2Adapter.notifyItemChanged(index, "UPDATE_FOLLOW")
                    }
                }
        }
    }

    override fun initView() {
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        onFeedActionListener = onFeedActionListener()
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.verticalViewPager.adapter = vp2Adapter

        // Posting waits until layout has run, so the view holder for the current page exists; the
        // attach check skips the work if the view is already gone.
        mBinding.verticalViewPager.post {
            if (isViewAttached) {
                if (mIsNoMoreData) {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                getViewHolder()?.onVideoPageEnter()
            }
        }
        // The tip shows only off Wi-Fi and only when isDailyWifiDue returns false, and it is then
        // recorded through UserSession.
        if (!NetworkUtils.isWifiConnected()) {
            if (!UserSession.isDailyWifiDue()) {
                ToastUtils.showToast(StringResources.feed_wifi_tips)
                UserSession.recordDailyWifi()
            }
        }
    }

    /**
     * Removes the back callback and stops the visible page before the adapter is detached and its
     * players are released.
     */
    override fun onDestroyView() {
        callback.remove()
        getViewHolder()?.onVideoPageLeave()
        mBinding.verticalViewPager.adapter = null
        vp2Adapter.releaseAllPlayers()
        super.onDestroyView()
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        if (isVisible) {
            getViewHolder()?.onVideoPageEnter()
        } else {
            getViewHolder()?.onVideoPageLeave()
        }
    }

    fun getItemData(position: Int = currentPosition): FeedVideoBean? {
        return vp2Adapter.getItem(position)
    }

    fun getViewHolder(position: Int = currentPosition): FeedListAdapter.VH? {
        // ViewPager2 keeps its RecyclerView as child 0. The lookup returns null for a position
        // that is not currently laid out.
        val recyclerView = mBinding.verticalViewPager.getChildAt(0) as RecyclerView
        return recyclerView.findViewHolderForAdapterPosition(position) as? FeedListAdapter.VH
    }

    /**
     * The parameter shadows the field, so the field is written through this.
     */
    fun addData(data: List<FeedVideoBean>, mIsNoMoreData: Boolean) {
        VLog.d("添加数据: $mIsNoMoreData   $data ")
        this.mIsNoMoreData = mIsNoMoreData
        vp2Adapter.addAll(data)
        mBinding.refreshLayout.finishLoadMore()
        if (this.mIsNoMoreData) {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        preload(vp2Adapter.items.toMutableList(), currentPosition)
        mIsLoadData = false

    }


    fun getData(): List<FeedVideoBean> {
        return vp2Adapter.items.toMutableList()
    }

    /**
     * Replaces the list and jumps without animation. Entering the page is posted because the
     * holder is not bound until the next layout.
     */
    fun setInitialData(data: List<FeedVideoBean>, currentPosition: Int, mIsNoMoreData: Boolean) {
        VLog.d("设置初始数据:$currentPosition $mIsNoMoreData   $data ")
        vp2Adapter.submitList(data)
        this.currentPosition = currentPosition
        this.mIsNoMoreData = mIsNoMoreData
        mBinding.verticalViewPager.setCurrentItem(this.currentPosition, false)
        mBinding.refreshLayout.finishLoadMore()
        mBinding.refreshLayout.finishRefresh()
        if (this.mIsNoMoreData) {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        preload(vp2Adapter.items.toMutableList(), this.currentPosition)
        mIsLoadData = false
        mBinding.verticalViewPager.post {
            if (isViewAttached) {
                getViewHolder(this.currentPosition)?.onVideoPageEnter()
            }

        }
    }

    /**
     * Leaves the loading flag set, so load-more stays blocked until addData or setInitialData
     * clears it.
     */
    fun stopLoadData() {
        mBinding.refreshLayout.finishLoadMore()
        mBinding.refreshLayout.finishRefresh()
        mIsLoadData = true
    }

    private fun checkPreloadCondition(position: Int) {
        // Example: with 20 items, selecting position 15 or later (15 >= 20 - 5) requests the next
        // page.
        val preloadThreshold = 5
        val adapter = mBinding.verticalViewPager.adapter
        if (adapter != null && position >= adapter.itemCount - preloadThreshold) {
            if (!mIsLoadData && !mIsNoMoreData) {
                mIsLoadData = true
                onFeedActionListener?.loadMoreData()
            }
        }
    }

    private fun preload(videoList: MutableList<FeedVideoBean>, currentIndex: Int) {
        // The window runs from one page before the current index to two after it. Example: index 4
        // in 10 items gives start 3 and end 7, so items 3 to 6.
        val start = max(0, currentIndex - 1)
        val end = min(videoList.size, currentIndex + 3)
        // Example: an empty list with index 2 gives start 1 and end 0, which would make subList
        // throw.
        if (end < start) {
            return
        }
        val items = videoList.subList(start, end)
        // 【调用】预加载视频和图片
        ImagePreloadManager.preloadImages(items.map { it.coverUrl }
            .filterNotNull().toMutableList())
        VideoPreloader.preloadList(items.map { it.videoUrl }.filterNotNull().toMutableList())

        VLog.d("视频预加载: $start 到 $end")
    }

}
