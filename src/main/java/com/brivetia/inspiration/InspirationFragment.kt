/*
 * Shows a paged, two-column staggered grid of inspiration feed items and keeps their like and
 * collect state in step with the rest of the app. initData reads the feed type and asks
 * ExploreViewModel for the first page, showing a skeleton until a reply arrives. initObserver then
 * either replaces the list or appends to it, depending on whether pageToken was null when the
 * request went out, and records the next page token for load-more. Like taps record likePosition,
 * and the vote and unvote observers later patch the item at that index. Bus events and
 * activity-wide notices also patch items in place or trigger a full reload.
 */
package com.brivetia.inspiration

import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.click.setDebouncedOnItemChildClick
import app.click.setDebouncedOnItemClick
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.feed.InspVerticalFeedFragment
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.feed.cache.addPreLoadListener
import com.brivetia.inspiration.adapter.toInspFeedItem
import com.brivetia.R
import com.brivetia.inspiration.adapter.InspirationAdapter
import com.brivetia.inspiration.databinding.FragmentInspirationListBinding
import com.brivetia.inspiration.decoration.ItemSpaceDecoration
import com.brivetia.log.VLog
import com.brivetia.model.ObjectType
import com.brivetia.model.UserLogin
import com.brivetia.model.Vote
import com.brivetia.model.explore.getCoverUrl
import com.brivetia.model.explore.getVideoUrl
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore

class InspirationFragment : BaseBindingFragment<FragmentInspirationListBinding>() {

    /**
     * Fragment-scoped, so its saved "isNoMoreData" state survives view recreation for this
     * fragment only.
     */
    private val mInspViewModel by viewModels<ExploreViewModel>()
    /**
     * Activity-scoped and shared with other fragments of the same activity; its action notices
     * drive full reloads here.
     */
    private val mAppViewmodel by activityViewModels<AppViewmodel>()

    private val mAdapter by lazy { InspirationAdapter() }

    private var skeletonScreen: SkeletonScreen? = null
    private var feedType = ""
    private var pageToken: String? = null
    /**
     * Index of the item whose like was last tapped; the vote and unvote results are applied to
     * whatever item sits here when they arrive, so only the most recent tap is tracked.
     */
    private var likePosition: Int = 0
    /**
     * Grid scroll state captured in onPause and reapplied in onViewStateRestored.
     */
    private var layoutManagerState: Parcelable? = null
    /**
     * Guards initData so a retry from the error view does not register the like and collect bus
     * handlers a second time.
     */
    private var flowEventsSubscribed = false
    /**
     * Same guard for the login and logout subscriptions made in loadData, which runs on every
     * refresh and page load.
     */
    private var sessionEventsSubscribed = false

    /**
     * Created on first failure with an empty list; 160dp is converted to pixels for the current
     * display density before it is used as a top margin.
     */
    private val errorDataView by lazy {
        CommonViewError(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f, AppInfoHelper.instance.application.resources.displayMetrics
                ).toInt()
            )
            // Retry reruns the whole initial load, including a fresh skeleton, while the
            // subscription guard keeps the handlers single.
            setOnRetryListener { initData() }
        }
    }

    private val emptyDataView by lazy {
        CommonViewEmpty(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f, AppInfoHelper.instance.application.resources.displayMetrics
                ).toInt()
            )
        }
    }

    /**
     * Once scrolling stops, asks for the visible range and re-queues preloading for exactly those
     * items.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                addPreLoadListener(mBinding.rvInspirationList) {
                    start, end ->
                    if (start >= mAdapter.items.size || end > mAdapter.items.size || start < 0 || end < 0) return@addPreLoadListener
                    val subItem = mAdapter.items.subList(start, end)
                    // Cancels any earlier preload of these URLs first, so the fresh request below
                    // is not skipped or doubled by one still pending.
                    subItem.forEach { item ->
                        item.feed.getVideoUrl()?.let {cancel ->
                            VideoPreloader.instance.cancelPreload(cancel)
                        }
                        item.feed.getCoverUrl()?.let {cancel ->
                            VideoPreloader.instance.cancelPreload(cancel)
                        }
                    }
                    // Null and empty URLs are dropped so only real video and cover addresses reach
                    // the preloader.
                    val videoUrl = subItem.mapNotNull { it.feed.getVideoUrl() }.filter { it.isNotEmpty() }
                    val coverUrl = subItem.mapNotNull { it.feed.getCoverUrl() }.filter { it.isNotEmpty() }
                    VideoPreloader.instance.preloadVideos(videoUrl, coverUrl)
                }
            }
        }
    }

    override fun initView() {
        // Restores the end-of-list footer after the view is rebuilt; it is posted so it runs after
        // layout, and it is skipped if the view has gone away in the meantime.
        if (mInspViewModel.getState<Boolean>("isNoMoreData") == true) {
            mBinding.swipeRefresh.post {
                if (!isViewAttached || view == null) return@post
                mBinding.swipeRefresh.setNoMoreData(true)
            }
        }
        // With no item animator, in-place updates such as like counts redraw without a change
        // animation.
        mBinding.rvInspirationList.itemAnimator = null
        mBinding.rvInspirationList.addOnScrollListener(scrollListener)
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns to fill gaps as the user scrolls.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            invalidateSpanAssignments()
        }
        mBinding.rvInspirationList.layoutManager = layoutManager
        mBinding.rvInspirationList.addItemDecoration(
            ItemSpaceDecoration(mContext)
        )

        mAdapter.animationEnable = false
        mBinding.rvInspirationList.setHasFixedSize(true)
        mBinding.rvInspirationList.adapter = mAdapter
        // PREVENT keeps RecyclerView from applying its own pending scroll state; position is
        // carried instead by the manual save and restore in onPause and onViewStateRestored.
        mAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        // Lets the adapter show the empty or error view set by the feed observer when it has no
        // items.
        mAdapter.isStateViewEnable = true
    }

    override fun onDestroyView() {
        // Detaches the scroll listener, adapter and swipe callbacks before the base class tears
        // down the view.
        mBinding.rvInspirationList.removeOnScrollListener(scrollListener)
        mBinding.rvInspirationList.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }

    override fun onPause() {
        saveLayoutManagerState()
        super.onPause()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restoreLayoutManagerState()
    }

    override fun initData() {
        // A missing argument leaves feedType empty, and that empty value is then passed to the
        // feed request as is.
        feedType = arguments?.getString(PARAM_FEED_TYPE) ?: ""
        loadData(true)
        // Overlays ten placeholder cells of the item layout on the grid; either observer branch
        // hides it and clears the reference.
        skeletonScreen = Skeleton.bind(mBinding.rvInspirationList)
            .adapter(mAdapter)
            .load(R.layout.item_inspiration_tutorials)
            .count(10)
            .show()

        if (flowEventsSubscribed) return
        flowEventsSubscribed = true
        FlowEventBus.instance.run {
            // The payload is an item id and the new liked flag; every matching item has its nested
            // reactInfo flipped and its count moved by one, so a count of 5 with true becomes 6.
            subscribe<Pair<String, Boolean>>("flow_event_activity_work_like", this@InspirationFragment) { pair ->
                mAdapter.items.forEachIndexed { index, item ->
                    if (item.id == pair.first) {
                        // The counters live on whichever nested object matches feed.type; an
                        // unknown type yields null and only the redraw happens.
                        val reactInfo = when (item.feed.type) {
                            "media_asset" -> item.feed.mediaItem?.reactInfo
                            "tutorial" -> item.feed.tutorial?.reactInfo
                            "short_film" -> item.feed.shortFilm?.reactInfo
                            "image_asset" -> item.feed.imageAsset?.reactInfo
                            else -> null
                        }
                        reactInfo?.voted = pair.second
                        reactInfo?.let { it.voteCount = if (pair.second) it.voteCount + 1 else it.voteCount - 1 }
                        // The non-null payload asks for a partial rebind of that row instead of a
                        // full one.
                        mAdapter.notifyItemChanged(index, "")
                    }
                }
            }

            // Same matching as the like handler, applied to the collected flag and collect count.
            subscribe<Pair<String, Boolean>>("flow_event_activity_work_collect", this@InspirationFragment) { pair ->
                mAdapter.items.forEachIndexed { index, item ->
                    if (item.id == pair.first) {
                        val reactInfo = when (item.feed.type) {
                            "media_asset" -> item.feed.mediaItem?.reactInfo
                            "tutorial" -> item.feed.tutorial?.reactInfo
                            "short_film" -> item.feed.shortFilm?.reactInfo
                            "image_asset" -> item.feed.imageAsset?.reactInfo
                            else -> null
                        }
                        reactInfo?.collected = pair.second
                        reactInfo?.let { it.collectCount = if (pair.second) it.collectCount + 1 else it.collectCount - 1 }
                        mAdapter.notifyItemChanged(index, "")
                    }
                }
            }
        }

    }

    override fun initListener() {
        // Pull-to-refresh clears the page token inside loadData, so the observer treats the reply
        // as a new first page.
        mBinding.swipeRefresh.setOnRefreshListener {
            loadData(true)
        }

        mBinding.swipeRefresh.setOnLoadMoreListener {
            loadData(false)
        }

        // Copies every loaded feed into the vertical feed's shared list, replacing what it held,
        // so that screen opens with the same items.
        mAdapter.setDebouncedOnItemClick { _, _, _ ->
            when (feedType) {
                "all" -> {}
                "insp" -> {}
                else -> {}
            }

            val feedList = mAdapter.items.map {
                it.feed
            }
            val isNoMoreData = mInspViewModel.getState<Boolean>("isNoMoreData") == true
            // Hand the current feed over to the vertical feed screen
            InspVerticalFeedFragment.feedData.clear()
            InspVerticalFeedFragment.feedData.addAll(feedList)
        }
        // Shared by the heart icon and the count label; a signed-out user is routed by
        // ActivityRouter instead of voting.
        val onLike: (Int) -> Unit = { position ->
            if (!UserSessionStore.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                val item = mAdapter.getItem(position)
                item?.let {
                    // Maps the feed type string to the object type the vote API expects; any other
                    // string becomes UNSPECIFIED.
                    val objectType = when (it.feed.type) {
                        "image_asset" -> ObjectType.IMAGE_ASSET
                        "media_asset" -> ObjectType.MEDIA_ASSET
                        "tutorial" -> ObjectType.TUTORIAL
                        "short_film" -> ObjectType.SHORT_FILM
                        else -> ObjectType.UNSPECIFIED
                    }
                    likePosition = position
                    // unvote
                    if (item.voted) {
                        mInspViewModel.unvote(objectType, it.id, Vote.LIKE)
                    } else {// vote
                        mInspViewModel.vote(objectType, it.id, Vote.LIKE)
                    }
                }
            }
        }

        mAdapter.setDebouncedOnItemChildClick(R.id.ivInspirationLike) { _, _, position ->
            onLike(position)
        }

        mAdapter.setDebouncedOnItemChildClick(R.id.tvInspirationLikeCount) { _, _, position ->
            onLike(position)
        }
    }


    override fun initObserver() {
        mInspViewModel.run {
            // The three lambdas handle loading, success and failure, in that order.
            mediaAssetFeedLiveData.observe(viewLifecycleOwner, {
                // onLoading

            }, {
                // onSuccess
                val feedItems = it.inspirations.mapNotNull { item ->
                    item.toInspFeedItem()
                }
                // A null token means this reply answers a refresh, so the list is replaced; an
                // empty reply then shows the empty view.
                if (pageToken == null) {
                    mAdapter.submitList(feedItems)
                    if (mAdapter.items.isEmpty()) mAdapter.stateView = emptyDataView
                } else {
                    // Changing adapter contents during a layout pass makes RecyclerView throw, so
                    // the append waits for the next frame in that case.
                    if (mBinding.rvInspirationList.isComputingLayout) {
                        mBinding.rvInspirationList.post {
                            mAdapter.addAll(feedItems)
                        }
                    } else {
                        mAdapter.addAll(feedItems)
                    }
                }
                // A null token counts as more pages to come, while an empty string ends paging;
                // for example, "" gives false and turns on the no-more-data footer.
                val hasMorePage = it.nextPageToken?.isNotEmpty() ?: true
                if (!hasMorePage) {
                    // Kept in the view model so initView can restore the footer after the view is
                    // recreated.
                    mInspViewModel.saveState("isNoMoreData", true)
                    mBinding.swipeRefresh.setNoMoreData(true)
                } else {
                    mInspViewModel.saveState("isNoMoreData", false)
                }

                // Saved even when it is null, which makes the next load-more send no token.
                pageToken = it.nextPageToken
                skeletonScreen?.hide()
                skeletonScreen = null
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()

            }, {
                // onFailure
                if (mAdapter.itemCount == 0) mAdapter.stateView = errorDataView
                skeletonScreen?.hide()
                skeletonScreen = null
                ToastUtils.helper.showToast(it.msg)
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
            })

            voteLiveData.observe(viewLifecycleOwner, {
                // onLoading
                LoadingUtils.instance.showLoading()
            }, {
                // Reads the item at the stored tap position, which may no longer be the tapped
                // item if the list changed meanwhile.
                val feedItem = mAdapter.getItem(likePosition)
                feedItem?.let {
                    // The nested reactInfo, which the bus handlers and other screens read, is
                    // marked voted and counted up by one.
                    when (feedItem.feed.type) {
                        "media_asset" -> {
                            (feedItem.feed.mediaItem)?.let {
                                it.reactInfo?.voted = true
                                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.plus(1) ?: 0
                            }
                        }
                        "tutorial" -> {
                            (feedItem.feed.tutorial)?.let {
                                it.reactInfo?.voted = true
                                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.plus(1) ?: 0
                            }
                        }
                        "short_film" -> {
                            (feedItem.feed.shortFilm)?.let {
                                it.reactInfo?.voted = true
                                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.plus(1) ?: 0
                            }
                        }
                        "image_asset" -> {
                            (feedItem.feed.imageAsset)?.let {
                                it.reactInfo?.voted = true
                                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.plus(1) ?: 0
                            }
                        }
                    }
                    // The adapter row is replaced with a copy carrying voted true and a count one
                    // higher, for example 5 to 6, which redraws that cell.
                    mAdapter[likePosition] = feedItem.copy(voted = true, voteCount = feedItem.voteCount + 1)
                }
                LoadingUtils.instance.dismissLoading()

            }, {
                // onFailure
                LoadingUtils.instance.dismissLoading()
                // On failure the item is left untouched and the server message is shown.
                ToastUtils.helper.showToast(it.msg)
            })

            // Mirrors the vote observer, clearing the flag and counting down by one.
            unvoteLiveData.observe(viewLifecycleOwner, {
                LoadingUtils.instance.showLoading()
            }, {
                val feedItem = mAdapter.getItem(likePosition)
                feedItem?.let { item ->
                    val unVoteItem = feedItem.copy(voteCount = feedItem.voteCount - 1, voted = false)

                    // Nested reactInfo is cleared and counted down the same way as the row itself.
                    when (feedItem.feed.type) {
                        "media_asset" -> {
                            feedItem.feed.mediaItem?.let {
                                it.reactInfo?.voted = false
                                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.minus(1) ?: 1
                            }
                        }
                        "tutorial" -> {
                            feedItem.feed.tutorial?.let {
                                it.reactInfo?.voted = false
                                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.minus(1) ?: 1
                            }
                        }
                        "short_film" -> {
                            feedItem.feed.shortFilm?.let {
                                it.reactInfo?.voted = false
                                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.minus(1) ?: 1
                            }
                        }
                        "image_asset" -> {
                            feedItem.feed.imageAsset?.let {
                                it.reactInfo?.voted = false
                                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.minus(1) ?: 1
                            }
                        }
                    }

                    // Replaces the row with voted false and a count one lower, for example 6 to 5.
                    mAdapter[likePosition] = feedItem.copy(voteCount = feedItem.voteCount - 1, voted = false)
                }
                LoadingUtils.instance.dismissLoading()
            }, {
                LoadingUtils.instance.dismissLoading()
                ToastUtils.helper.showToast(it.msg)

            })
        }

        // Any like or unlike confirmed elsewhere in the activity reloads the list from the first
        // page; other actions are only logged.
        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner) {
            when (it.action) {
                ActionNoticeEnum.LIKE_SUCCESS,
                ActionNoticeEnum.UNLIKE_SUCCESS -> {
                    loadData(true)
                }
                else -> {
                    VLog.v(TAG,"unhandled action $it")
                }
            }
        }
    }

    private fun loadData(isRefresh: Boolean) {
        // Done on the first load rather than in initData so that every path into loading has these
        // handlers in place; both login and logout reload from the first page.
        if (!sessionEventsSubscribed) {
            sessionEventsSubscribed = true
            FlowEventBus.instance.subscribe<Boolean>("logout_success", this) {
                loadData(true)
            }
            FlowEventBus.instance.subscribe<UserLogin>("login_success", this) {
                loadData(true)
            }
        }
        var nextPageTk: String? = null
        // Load-more sends the stored token; a refresh sends none and nulls pageToken, which the
        // success handler uses to pick replace over append.
        if (!isRefresh) {
            nextPageTk = pageToken
        } else {
            pageToken = null
        }
        // Pages are always requested 20 items at a time for the current feed type.
        mInspViewModel.getMediaAssetFeed(pageSize = 20, pageToken = nextPageTk, feedType = feedType)
    }

    private fun restoreLayoutManagerState() {
        // Nothing is applied until onPause has saved a state at least once.
        layoutManagerState?.let {
            mBinding.rvInspirationList.layoutManager?.onRestoreInstanceState(it)
        }
    }

    private fun saveLayoutManagerState() {
        layoutManagerState = mBinding.rvInspirationList.layoutManager?.onSaveInstanceState()
    }

    companion object {

        const val PARAM_FEED_TYPE = "TYPE"
        const val PARAM_TYPE_ALL = "all"
        const val PARAM_TYPE_INSP = "insp"
        const val TAG = "SubInspirationFragment_TAG"

        fun newInspFragment(): InspirationFragment {
            return newFragment(PARAM_TYPE_INSP)
        }

        fun newAllFragment(): InspirationFragment {
            return newFragment(PARAM_TYPE_ALL)
        }

        /**
         * Stores the sort type under PARAM_FEED_TYPE, which initData reads back as feedType.
         */
        fun newFragment(sortType: String): InspirationFragment {
            val args = Bundle().apply {
                putString(PARAM_FEED_TYPE, sortType)
            }
            return InspirationFragment().apply {
                arguments = args
            }
        }

    }

}
