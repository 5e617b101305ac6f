/*
 * Shows an activity's submitted works in a two-column staggered grid, with two tabs that switch
 * between all works and awarded works. Tab clicks, refresh, retry and load-more all go through
 * fetchSubmissions or loadMore, which launch ActivitiesViewModel calls on the lifecycle scope.
 * Results come back through the submissions observer, which fills the adapter and updates the
 * refresh, empty and state views. currentTab is the shared state that picks the isAwarded flag,
 * the next-page token for the detail feed and the tracking label. Like and collect changes from
 * elsewhere arrive over FlowEventBus and are patched into the listed works in place.
 */
package com.brivetia.activities.ui.submissions

import android.annotation.SuppressLint
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.resources.ColorResources
import com.brivetia.R
import com.brivetia.activities.databinding.FragmentActivitySubmissionsBinding
import com.brivetia.activities.vm.ActivitiesViewModel
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.feed.cache.addPreLoadListener
import com.brivetia.model.ActivityPhase
import com.brivetia.model.Work
import com.brivetia.utils.DimenUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setDelayedClickListener
import app.event.tracking.TrackingEvents.submitMediaShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import analytics.Analytics.Companion.trackEvent

/**
 * 活动投稿列表 Fragment
 * 通过 Tab 切换"查看全部"和"已获奖"
 */
@SuppressLint("InflateParams")
class ActivitySubmissionsFragment : BaseBindingFragment<FragmentActivitySubmissionsBinding>() {

    /**
     * Falls back to an empty id when the fragment was created without arguments.
     */
    private val activityId: String by lazy { arguments?.getString(ARG_ACTIVITY_ID) ?: "" }
    /**
     * Defaults to -1, which is below every enum ordinal, so a missing state hides the tabs and
     * keeps the first tab.
     */
    private val state: Int by lazy { arguments?.getInt(ARG_STATE, -1) ?: -1 }

    companion object {
        private const val ARG_ACTIVITY_ID = "activityId"
        private const val ARG_STATE = "state"

        fun newInstance(activityId: String,state: Int): ActivitySubmissionsFragment {
            return ActivitySubmissionsFragment().apply {
                val bundle = Bundle()
                bundle.putString(ARG_ACTIVITY_ID, activityId)
                // Example: a state equal to AWARDED's ordinal sets currentTab to 1, so the first
                // fetch asks for awarded works and updateTabUI highlights tvAwarded. currentTab is
                // set on the instance and is not put in the bundle.
                if (state >= ActivityPhase.AWARDED.ordinal) {
                    currentTab = 1
                }
                bundle.putInt(ARG_STATE, state)
                arguments = bundle
            }
        }
    }

    private val viewModel: ActivitiesViewModel by viewModels()

    /**
     * 0 is the "all" tab and 1 the "awarded" tab; fetches, load-more, detail navigation and show
     * tracking all read it.
     */
    private var currentTab = 0
    private var isLoadingMore = false

    /**
     * Inflated once with no parent and reused by every showLoading call, so it must be detached
     * before it is added again.
     */
    private val mLoadingView by lazy {
        LayoutInflater.from(context).inflate(
            LayoutIds.layout_view_loading, null, false
        )
    }

    /**
     * Retry reruns initData, which fetches the current tab again.
     */
    private val mErrorDataView by lazy {
        LayoutInflater.from(context).inflate(
            LayoutIds.layout_view_error, null, false
        ).apply {
            findViewById<View>(ViewIds.tvRetry).setDelayedClickListener {
                initData()
            }
        }
    }

    /**
     * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, centred horizontally and 80dp
     * below the top. Only the loading view gets these params.
     */
    private val mCenterParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(-1, -2, Gravity.CENTER_HORIZONTAL).apply {
            setMargins(0, DimenUtils.dpToPx(80f), 0, 0)
        }
    }

    private val submissionsAdapter by lazy {
        SubmissionsAdapter(
            onItemClick = { position -> navigateToWorkDetail(position) },
            onItemLikeClick = { work -> handleLikeClick(work) },
            onItemShow = { work, index -> handleEventTrack(work, index) }
        )
    }

    override fun initView() {
        mBinding.rvSubmissions.run {
            // Two vertical columns; this gap strategy lets items move between spans to close gaps
            // after changes.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            }
            // With no animator, the notifyItemChanged calls from the like and collect events
            // redraw the item without a change animation.
            itemAnimator = null
            adapter = submissionsAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // Positions 0 and 1 make up the first row of the two columns.
                    if (position < 2) {
                        outRect.top = 0
                    }
                }
            })
        }
        // The two tabs appear only once the activity phase has reached AWARDED.
        if (state >= ActivityPhase.AWARDED.ordinal) {
            mBinding.tvAll.visibility = View.VISIBLE
            mBinding.tvAwarded.visibility = View.VISIBLE
        } else {
            mBinding.tvAll.visibility = View.GONE
            mBinding.tvAwarded.visibility = View.GONE
        }
        addPreLoadListener(mBinding.rvSubmissions) { startPosition, endPosition ->
                val currentList = submissionsAdapter.currentList
                // Ranges outside the current list are ignored. Example: with 10 items, a range of
                // 8 to 12 fails the endPosition check and nothing is preloaded.
                if (startPosition >= currentList.size || endPosition > currentList.size || startPosition < 0 || endPosition < 0) {
                    return@addPreLoadListener
                }
                val subList = currentList.subList(startPosition, endPosition)
                // Preloads already queued for these URIs are cancelled first, then they are
                // requested again as one batch.
                subList.forEach {
                    it?.creation?.uri?.let { videoUri ->
                        VideoPreloader.cancelPreload(videoUri)
                    }
                    it?.creation?.coverUri?.let { coverUri ->
                        VideoPreloader.cancelPreload(coverUri)
                    }
                }
                // Null and empty URIs are dropped, so the video and cover lists can differ in
                // length when a work lacks one of them.
                val videoList = subList.mapNotNull { it?.creation?.uri }.filter { it.isNotEmpty() }.toMutableList()
                val coverList = subList.mapNotNull { it?.creation?.coverUri }.filter { it.isNotEmpty() }.toMutableList()
                VideoPreloader.preloadVideos(videoList, coverList)
            }
    }

    override fun initListener() {
        // The event carries a work id and the new liked state. Each matching work is changed in
        // place, its count moves by one, and it is rebound with a payload rather than replaced.
        FlowEventBus.subscribe(
            "flow_event_activity_work_like",
            this,
            Lifecycle.State.CREATED,
        ) { data: Pair<String?, Boolean> ->
            val currentList = submissionsAdapter.currentList
            currentList.forEachIndexed { index, work ->
                if (work.id == data.first) {
                    work.liked = data.second
                    work.likeNum = if (data.second) work.likeNum + 1 else work.likeNum - 1
                    submissionsAdapter.notifyItemChanged(index, "")
                }
            }
        }

        // Same pattern for collects. A work with null reactInfo keeps its values but is still
        // rebound.
        FlowEventBus.subscribe(
            "flow_event_activity_work_collect",
            this,
            Lifecycle.State.CREATED,
        ) { data: Pair<String?, Boolean> ->
            val currentList = submissionsAdapter.currentList
            currentList.forEachIndexed { index, work ->
                if (work.id == data.first) {
                    work.reactInfo?.collected = data.second
                    work.reactInfo?.let { info ->
                        info.collectCount = if (data.second) info.collectCount + 1 else info.collectCount - 1
                    }
                    submissionsAdapter.notifyItemChanged(index, "")
                }
            }
        }
        // Clicking the active tab does nothing. Otherwise the list is cleared and currentTab is
        // changed before fetchSubmissions, so the launched request reads the new tab.
        mBinding.tvAll.setDelayedClickListener {
            if (currentTab == 0) return@setDelayedClickListener
            submissionsAdapter.submitList(null)
            currentTab = 0
            fetchSubmissions()
            updateTabUI()
        }

        mBinding.tvAwarded.setDelayedClickListener {
            if (currentTab == 1) return@setDelayedClickListener
            submissionsAdapter.submitList(null)
            currentTab = 1
            fetchSubmissions()
            updateTabUI()
        }

        // Load-more pages the current tab; the isLoadingMore guard in loadMore drops repeats.
        mBinding.swipeRefresh.setOnLoadMoreListener {
            loadMore()
        }

        // A pull refresh passes isRefresh true, and while the header is refreshing the loading
        // overlay is not shown.
        mBinding.swipeRefresh.setOnRefreshListener {
            fetchSubmissions(true)
        }
        // 初始化刷新配置
        mBinding.swipeRefresh.setEnableLoadMore(true)

        // Styles the tabs once for the starting tab, which newInstance may already have set to 1.
        updateTabUI()
    }

    /**
     * The unselected tab loses its shader and gets 70% white text. The selected tab gets a
     * horizontal gradient as wide as its measured text. Example: text 120px wide gives a gradient
     * from x 0 to 120, and CLAMP holds the end colour past that.
     */
    private fun updateTabUI() {
        val selectedTab = if(currentTab == 0) mBinding.tvAll else mBinding.tvAwarded

        val unselectedTab = if (currentTab == 0) mBinding.tvAwarded else mBinding.tvAll

        unselectedTab.paint.shader = null
        unselectedTab.setTextColor(resources.getColor(ColorResources.c_white_opaqueness70, null))
        unselectedTab.setBackgroundResource(R.drawable.ic_option_bg_normal)

        val linearGradient = LinearGradient(
            0f, 0f, selectedTab.paint.measureText(selectedTab.text.toString()), 0f,
            intArrayOf(
                resources.getColor(ColorResources.gradient_start, null),
                resources.getColor(ColorResources.gradient_end, null)
            ), null, Shader.TileMode.CLAMP
        )
        selectedTab.paint.shader = linearGradient
        selectedTab.setBackgroundResource(R.drawable.ic_option_bg_selected)
    }

    override fun initData() {
        fetchSubmissions()
    }

    /**
     * On success the whole list is replaced with a copy of the result, tvEmpty shows for an empty
     * result, and both refresh and load-more are finished. On error the same flags are cleared,
     * but the error overlay is shown.
     */
    override fun initObserver() {
        // 观察投稿列表数据
        viewModel.submissions.observe(
            owner = viewLifecycleOwner,
            onLoading = {
                // 只在非刷新状态时显示加载状态
                if (!mBinding.swipeRefresh.isRefreshing) {
                   showLoading()
                }
            },
            onSuccess = { works ->
                submissionsAdapter.submitList(works.toMutableList())
                mBinding.tvEmpty.visibility = if (works.isEmpty()) View.VISIBLE else View.GONE
                isLoadingMore = false
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
                showSuccess()
            },
            onError = {
                isLoadingMore = false
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
                showError()
            }
        )

        // A false or missing next page puts the footer into its no-more-data state.
        viewModel.hasMore.observe(viewLifecycleOwner) { hasMore ->
            mBinding.swipeRefresh.setNoMoreData(!hasMore)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The lazily built state views live as long as the fragment, not its view. Removing them here
     * lets a new view add them again, because addView fails for a child that still has a parent.
     */
    override fun onDestroyView() {
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.rvSubmissions.adapter = null
        mBinding.flStateView.removeAllViews()
        super.onDestroyView()
    }

    /**
     * Clears whichever state view was shown before; the loading view is reused and must have no
     * parent.
     */
    private fun showLoading() {
        mBinding.flStateView.apply {
            removeAllViews()
            mLoadingView.layoutParams = mCenterParams
            addView(mLoadingView)
            visibility = View.VISIBLE
        }
    }

    private fun showError() {
        mBinding.flStateView.apply {
            removeAllViews()
            addView(mErrorDataView)
            visibility = View.VISIBLE
        }
    }

    /**
     * Only hides the overlay and leaves its child in place until the next showLoading or
     * showError.
     */
    private fun showSuccess() {
        mBinding.flStateView.visibility = View.GONE
    }

    /**
     * Runs on the fragment's lifecycleScope, so requests are tied to the fragment's lifetime, not
     * to its view.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleScope.launch(block = block)
    }

    /**
     * The tab is read when the coroutine runs. A refresh passes isRefresh true, while tab switches
     * and retries pass false.
     */
    private fun fetchSubmissions(refresh: Boolean = false) {
        launch {
            viewModel.fetchSubmissions(
                activityId = this@ActivitySubmissionsFragment.activityId,
                isAwarded = currentTab == 1,
                isRefresh = refresh
            )
        }
    }

    private fun loadMore() {
        // This stops repeat load-more calls; the flag is cleared when a request completes in
        // onSuccess or onError.
        if (isLoadingMore) return
        isLoadingMore = true
        launch {
            viewModel.loadMoreSubmissions(
                activityId = this@ActivitySubmissionsFragment.activityId,
                isAwarded = currentTab == 1
            )
        }
    }

    /**
     * The detail feed gets a copy of the current list, the tapped position, the awarded flag and
     * the next-page token of the tab being shown. It also gets hasMore, where a missing value
     * counts as false.
     */
    private fun navigateToWorkDetail(position: Int) {
        val currentList = submissionsAdapter.currentList
        val submissionsList = currentList.toMutableList()
        val token = when (currentTab) {
            1 -> {
                viewModel.awardNextToken
            }
            else -> {
                viewModel.allNextToken
            }
        }
        NavigationActivity.startActivitiesWorkDetailFeed(
            requireContext(), ArrayList(submissionsList), position, currentTab == 1, activityId, token,
            viewModel.hasMore.value == true
        )
    }

    /**
     * Logged-out users get a login exposure event and the router call, and no like is sent.
     * Otherwise the operation event is built after toggleLike returns, so it reads work.liked as
     * it stands then.
     */
    private fun handleLikeClick(work: Work) {
        if (!UserSessionStore.hasUserLogin()) {
            trackEvent("login_page_exposure") {
                put("refer_element", "activity_submit")
            }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        launch {
            viewModel.toggleLike(work)
            trackEvent("operation") {
                put("creation_id", work.id ?: "")
                put("interaction_type", if (work.liked) "dislike" else "like")
                // Works of type media_asset are reported as inspiration feed items; every other
                // type counts as short film.
                put("interaction_position", if (work.type == "media_asset") "activity_feeds_inspiration" else "activity_feeds_shortfilm")
                put("trace_id", work.traceId)
            }
        }
    }

    private fun handleEventTrack(work: Work?, position: Int) {
        // A null work reports an empty id and type. The label follows the tab that is showing when
        // the item appears.
        submitMediaShow(work?.id ?: "",work?.type ?: "", if (currentTab == 0) "activity_feeds_all" else "activity_feeds_award",position)

    }
}
