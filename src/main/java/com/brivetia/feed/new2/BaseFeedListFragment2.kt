/*
 * Runs a vertically paged video feed that keeps two looping ExoVideoView players and picks between
 * them by page parity: even pages use mVideoView1 and odd pages use mVideoView2. Subclasses supply
 * the FeedActionListener, which gets asked for more pages as the user nears the end. The host
 * sends data back through setInitialData and addData. Each page selection checks whether to load
 * more, preloads covers and URLs around the page, records the position, then posts startPlay,
 * which moves the matching player into that page's container. mIsLoadData and mIsNoMoreData are
 * shared across these calls and stop duplicate or useless load requests.
 */
package com.brivetia.feed.new2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.feed.base.FeedActionListener
import com.brivetia.feed.cache.VideoCoverCache
import com.brivetia.feed.cache.VideoUrlCache
import com.brivetia.feed.databinding.FragmentFeedBinding
import com.brivetia.feed.new2.controller.LandscapeController
import com.brivetia.log.VLog
import com.brivetia.model.FeedVideoBean
import com.brivetia.navigation.NavigationHelper
import com.brivetia.utils.NetworkUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserManager
import com.brivetia.utils.extension.onClick
import com.brivetia.video.exo.ExoVideoView
import com.brivetia.video.exo.StandardFeedController
import kotlin.math.max
import kotlin.math.min
import playeroptions.MobileNetwork
import playeroptions.Orientation
import com.brivetia.R.string as StringRes
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

abstract class BaseFeedListFragment2 :
    BaseBindingFragment<FragmentFeedBinding>() {

    companion object {
        const val TAG = "BaseFeedListFragment2"
    }

    /**
     * Index of the page being played; its parity also tells onVisibleChanged which player to
     * resume or pause.
     */
    var currentPosition = 0
        private set

    /**
     * Built on first access with whatever onFeedActionListener holds at that moment, so a later
     * reassignment of the listener does not reach the adapter.
     */
    private val vp2Adapter by lazy { FeedListAdapter2(this, onFeedActionListener) }
    private var mVideoView1: ExoVideoView? = null
    private var mVideoView2: ExoVideoView? = null
    /**
     * Position held before the latest page selection, or -1 until the first selection.
     */
    private var previousPosition = -1

    /**
     * Set when a drag starts on the last page and cleared when scrolling goes idle, so the
     * end-of-list toast follows only an attempt to swipe past the end.
     */
    private var isFinally = false

    /**
     * 上拉加载
     */
    private var mIsLoadData = false

    /**
     * 是否已经到底
     */
    private var mIsNoMoreData = false
    private var onFeedActionListener: FeedActionListener? = null

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFeedBinding = FragmentFeedBinding.inflate(inflater, container, false)

    /**
     * Returns early with a toast only when the device is offline and no user is logged in.
     */
    override fun initData() {
        if (!NetworkUtils.isConnected() && !UserManager.isLogin) {
            ToastUtils.show(StringRes.feed_wifi_tips)
            return
        }
    }

    override fun initListener() {

        mBinding.ivVerticalScreenBack.onClick {
            NavigationHelper.findNavigator(this)
                ?.navigateBack()
        }

        // Sends the current page's item together with the clicked view; nothing happens if no item
        // exists at currentPosition.
        mBinding.ivVerticalScreenSubmit.onClick {
            getItemData()?.let { item ->
                onFeedActionListener?.onSubmitClicked(item, it)
            }
        }

        // 设置加载更多监听
        mBinding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            // 检查是否需要加载更多数据
            if (!mIsLoadData && !mIsNoMoreData) {
                // 当前数据加载完了,可以开始加载下一页了
                mIsLoadData = true
                // The guard keeps this from sending a second request while one is pending; the
                // footer animation is closed after 1000 ms whether or not a request went out.
                onFeedActionListener?.loadMoreData()
            }
            // 延迟1秒关闭加载动画
            mBinding.refreshLayout.finishLoadMore(1000)
        }


        // 监听ViewPager2页面变化
        mBinding.verticalViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // 滑动停止,释放逻辑
                    if (isFinally && currentPosition == vp2Adapter.itemCount - 1 && mIsNoMoreData) {
                        ToastUtils.show(StringRes.refresh_footer_nothing_more)
                    }
                    isFinally = false

                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    if (currentPosition == vp2Adapter.itemCount - 1) {
                        // 瞬时状态
                        isFinally = true
                    }
                }
            }

            // Posting startPlay runs it after this callback returns, giving the RecyclerView a
            // chance to bind the holder that getViewHolder looks up for the new page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 检查是否需要加载更多数据
                checkPreloadCondition(position)

                // Passes a copy of the adapter's items, so preload slices a snapshot and not the
                // live list.
                preload(vp2Adapter.items.toList(), position)
                // 更新当前位置
                previousPosition = currentPosition
                currentPosition = position
                // 开始播放当前位置的视频
                mBinding.refreshLayout.post {
                    startPlay(position)
                }
            }
        })
    }


    override fun initView() {
        setScreenPadding(true, true)
        // The listener is assigned before the adapter is first read here, so the lazily created
        // adapter receives it, unless vp2Adapter was read earlier.
        onFeedActionListener = onFeedActionListener()
        mBinding.refreshLayout.setEnableRefresh(false)
        // 初始化ViewPager
        mBinding.verticalViewPager.adapter = vp2Adapter

        // 初始化播放器
        initVideoView()

        // 开始播放当前位置的视频
        mBinding.refreshLayout.post {
            // Plays whichever page currentPosition names, which is 0 unless setInitialData already
            // moved it.
            startPlay(currentPosition)
        }

        // Shows the "no more data" footer once the pager has been laid out, if a no-more flag was
        // set before then.
        mBinding.verticalViewPager.post {
            if (isViewAttached && mIsNoMoreData) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Detaches the adapter and releases both players before the base class tears down the view.
     */
    override fun onDestroyView() {
        mBinding.verticalViewPager.adapter = null
        mVideoView1?.release()
        mVideoView2?.release()
        super.onDestroyView()
    }

    /**
     * Uses the same parity rule as startPlay, so it resumes or pauses the player that belongs to
     * currentPosition.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        if (isVisible) {
            // 恢复播放
            if (currentPosition % 2 == 0) {
                mVideoView1?.start()
            } else {
                mVideoView2?.start()
            }
        } else {
            // 暂停播放
            if (currentPosition % 2 == 0) {
                mVideoView1?.pause()
            } else {
                mVideoView2?.pause()
            }
        }
    }

    fun getItemData(index: Int = currentPosition): FeedVideoBean? {
        return vp2Adapter.getItem(index)
    }

    /**
     * Relies on the pager's first child being its internal RecyclerView. It returns null when that
     * page has no bound holder or the holder is not a FeedViewHolder.
     */
    fun getViewHolder(index: Int = currentPosition): FeedViewHolder? {
        val rv = (mBinding.verticalViewPager.getChildAt(0) as RecyclerView)
        val viewHolder = rv.findViewHolderForAdapterPosition(index) as? FeedViewHolder
        return viewHolder
    }


    /**
     * Only detaches views whose parent is a FrameLayout; a view under any other parent type stays
     * where it is.
     */
    fun removeViewFormParent(v: View?) {
        if (v == null) return
        val parent = v.parent
        if (parent is FrameLayout) {
            (parent as ViewGroup).removeView(v)
        }
    }

    /**
     * 初始化播放器
     */
    private fun initVideoView() {
        //创建全局配置
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .`OO〇8`(MobileNetwork.allow())
                .`oo0〇OO〇O8`(Orientation.enabled())
                .build()
        )
        // 创建两个播放器实例用于切换
        mVideoView1 = ExoVideoView(requireContext()).apply {
            // Both players loop, so a page keeps replaying until the user swipes away.
            setLooping(true)
        }
        mVideoView2 = ExoVideoView(requireContext()).apply {
            setLooping(true)
        }

    }

    /**
     * The window runs from one item before to two items after the position, with an exclusive end.
     * Example: position 5 in 20 items gives start 4 and end 8, preloading items 4–7. Position 0 in
     * 2 items gives 0 to 2.
     */
    private fun preload(dataList: List<FeedVideoBean>, currentPosition: Int) {
        // 预加载范围：当前位置的前1个到后2个项目
        val start = max(0, currentPosition - 1)
        val end = min(dataList.size, currentPosition + 3)

        // 预加载这些视频的封面和URL
        val preloadItems = dataList.subList(start, end)
        VideoCoverCache.preloadCovers(
            preloadItems.map { it.coverUrl }.toList()
        )
        VideoUrlCache.preloadVideos(
            preloadItems.map { it.videoUrl }.toList()
        )
        VLog.d("视频预加载: $start 到 $end")
    }

    /**
     * 检查是否需要加载更多数据
     */
    private fun checkPreloadCondition(position: Int) {
        // 当滑动到倒数第5个时，预加载下一页数据
        val adapter = mBinding.verticalViewPager.adapter
        // Example: with 20 items, selecting position 15 or later (15 >= 20 - 5) requests the next
        // page, provided none is pending and more exist.
        if (adapter != null && position >= adapter.itemCount - 5) {
            if (!mIsLoadData && !mIsNoMoreData) {
                // 当前数据加载完了,可以开始加载下一页了
                mIsLoadData = true
                onFeedActionListener?.loadMoreData()
            }
        }
    }

    /**
     * Leaves mIsLoadData true, which blocks both the load-more listener and checkPreloadCondition
     * until addData or setInitialData resets it.
     */
    fun stopLoadData() {
        mBinding.refreshLayout.finishLoadMore()
        mIsLoadData = true
    }

    /**
     * 添加额外数据
     */
    fun addData(data: List<FeedVideoBean>, mIsNoMoreData: Boolean) {
        // Appends data, closes the footer, and marks the end when told there is no more. It
        // re-runs preload around the current page and clears the pending flag last so a new
        // request can start.
        VLog.d("添加数据: " + mIsNoMoreData + "   " + data + " ")
        this.mIsNoMoreData = mIsNoMoreData
        vp2Adapter.addAll(data)
        mBinding.refreshLayout.finishLoadMore()
        if (this.mIsNoMoreData) {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        preload(vp2Adapter.items.toList(), currentPosition)
        mIsLoadData = false
    }

    /**
     * 设置数据
     * @param mIsNoMoreData true表示无更多数据
     */
    fun setInitialData(data: List<FeedVideoBean>, currentPosition: Int, mIsNoMoreData: Boolean) {
        // Replaces the list and jumps to the given page without animation, then updates the
        // footer. It preloads around that page and clears the pending flag.
        VLog.d("设置初始数据:" + currentPosition + " " + mIsNoMoreData + "   " + data + " ")
        vp2Adapter.submitList(data)
        this.currentPosition = currentPosition
        this.mIsNoMoreData = mIsNoMoreData
        mBinding.verticalViewPager.setCurrentItem(this.currentPosition, false)
        mBinding.refreshLayout.finishLoadMore()
        if (this.mIsNoMoreData) {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        preload(vp2Adapter.items.toList(), this.currentPosition)
        mIsLoadData = false
    }


    fun getData(): List<FeedVideoBean> {
        return vp2Adapter.items.toList()

    }


    /**
     * Subclasses return the listener that handles submit clicks, load-more requests and landscape
     * actions.
     */
    abstract fun onFeedActionListener(): FeedActionListener

    /**
     * 开始播放视频
     */
    private fun startPlay(position: Int) {
        // The holder may be null if the page isn't bound yet. In that case the controller gets
        // null cover and portrait components and the player is not added to any container.
        val rv = getViewHolder(position)
        val dataItem = vp2Adapter.items[position]
        val videoView = dataItem.videoUrl
        // 获取当前ViewHolder的容器
        if (position % 2 == 0) {
            // 如果播放器地址不同再设置
            if (mVideoView1?.url != videoView) {
                mVideoView1?.release()
                removeViewFormParent(mVideoView1)
                mVideoView1?.setUrl(videoView)
                mVideoView1?.let {
                    it.setVideoController(StandardFeedController(requireContext()).apply {
                        addControlComponent(
                            rv?.binding?.coverController,
                            true
                        )
                        addControlComponent(rv?.binding?.portraitController, true)
                        addControlComponent(
                            LandscapeController(
                                this@BaseFeedListFragment2,
                                dataItem,
                                onFeedActionListener
                            )
                        )
                    })
                }
                // Index 0 puts the player beneath the container's other children, such as overlaid
                // controls.
                rv?.binding?.container?.addView(
                    mVideoView1,
                    0
                )
            }
            mVideoView1?.start()
        } else {
            // 如果播放器地址不同再设置
            if (mVideoView2?.url != videoView) {
                mVideoView2?.release()
                removeViewFormParent(mVideoView2)
                mVideoView2?.setUrl(videoView)
                mVideoView2?.let {
                    it.setVideoController(StandardFeedController(requireContext()).apply {
                        addControlComponent(
                            rv?.binding?.coverController,
                            true
                        )
                        addControlComponent(
                            rv?.binding?.portraitController,
                            true
                        )
                        addControlComponent(
                            LandscapeController(
                                this@BaseFeedListFragment2,
                                dataItem,
                                onFeedActionListener
                            )
                        )
                    })

                }
                rv?.binding?.container?.addView(
                    mVideoView2,
                    0
                )

            }
            mVideoView2?.start()
        }
    }
}
