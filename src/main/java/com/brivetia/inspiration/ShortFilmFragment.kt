/*
 * Shows a paged, pull-to-refresh list of either short films or tutorials, picked by a feed-type
 * argument, and lets a logged-in user like or unlike each entry. Refresh, load-more, retry and
 * several app events all call getMediaAssetFeed with the stored pageToken. onMediaAssetFeed
 * replaces the list when that token is null and appends otherwise, then stores the next token. A
 * like tap records its row in likePosition, and the vote or unvote response handlers patch that
 * row's counts locally. Follow events patch matching creators in place.
 */
package com.brivetia.inspiration

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.event.tracking.TrackingEvents
import com.brivetia.R
import com.chad.library.adapter4.BaseQuickAdapter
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
import com.brivetia.inspiration.databinding.FragmentInspirationListBinding
import com.brivetia.inspiration.databinding.ItemInspirationTutorialsBinding
import com.brivetia.log.VLog
import com.brivetia.model.ObjectType
import com.brivetia.model.UserLogin
import com.brivetia.model.Vote
import com.brivetia.model.explore.FeedItem
import com.brivetia.model.explore.MediaAssetFeedResponse
import com.brivetia.model.explore.SourceEnum
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.formatCount
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.loadAvatar
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.mvvm.livedata.StateLiveData
import app.click.setDebouncedOnItemChildClick
import app.click.setDebouncedOnItemClick

class ShortFilmFragment : BaseBindingFragment<FragmentInspirationListBinding>() {

    /**
     * Null means "first page": the next response replaces the list instead of being appended. It
     * is reset to null by refresh and by action notices, and set from each response's
     * nextPageToken.
     */
    private var pageToken: String? = null
    private val mAdapter by lazy { ShortFilmAdapter() }
    private val mInspViewModel by viewModels<ExploreViewModel>()
    private val mAppViewmodel: AppViewmodel by activityViewModels<AppViewmodel>()
    /**
     * Falls back to an empty string when no argument was given. Then neither feed-type constant
     * matches, so the tutorial branch is taken for preloading and analytics.
     */
    private val feedType: String by lazy { arguments?.getString(PARAM_FEED_TYPE) ?: "" }
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Shared between the like click handler and onVoteResponse/onUnvoteResponse; the response
     * handlers read whatever row was tapped last.
     */
    private var likePosition = 0
    /**
     * Built once on first use and reused as the adapter's state view. The 160dp top margin is
     * converted to pixels with the screen density, e.g. 160 × 2.0 = 320px.
     */
    private val errorDataView: CommonViewError by lazy {
        CommonViewError(mContext).also {
            it.seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.application.resources.displayMetrics
                ).toInt()
            )
            // Retry re-runs initData, which requests with the current pageToken and shows the
            // skeleton again.
            it.setOnRetryListener { initData() }
        }
    }

    private val emptyDataView: CommonViewEmpty by lazy {
        CommonViewEmpty(mContext).also {
            it.seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.application.resources.displayMetrics
                ).toInt()
            )
        }
    }

    /**
     * Sends the request, then covers the list with 10 placeholder rows of the item layout. The
     * skeleton is hidden and cleared by onMediaAssetFeed or onFeedError.
     */
    override fun initData() {
        mInspViewModel.getMediaAssetFeed(pageToken = pageToken, pageSize = 20, feedType = feedType)
        skeletonScreen = Skeleton.bind(mBinding.rvInspirationList)
            .adapter(mAdapter)
            .load(R.layout.item_inspiration_tutorials)
            .count(10)
            .show()
    }

    override fun initLazyData() {
        Analytics.trackEvent("page_view") {
            // Every feed type other than the short-film constant, including an empty one, is
            // reported as the tutorial page.
            put("page_name", if (feedType == PARAM_TYPE_SHORT_FILM) "feed_short_film" else "feed_tutorial")
        }
    }

    override fun initListener() {
        mBinding.swipeRefresh.setOnRefreshListener {
            // Clearing the token makes the response replace the whole list rather than append to
            // it.
            pageToken = null
            mInspViewModel.getMediaAssetFeed(pageToken = pageToken, pageSize = 20, feedType = feedType)
        }
        mBinding.swipeRefresh.setOnLoadMoreListener {
            // Uses the token saved from the last response, so the result is appended.
            mInspViewModel.getMediaAssetFeed(pageToken = pageToken, pageSize = 20, feedType = feedType)
        }

        // Opens the vertical player at the tapped position with the full current list, the
        // entrance label and the paging state, so that screen can continue loading.
        mAdapter.setDebouncedOnItemClick { adapter, view, position ->
            mAdapter.getItem(position)?.let { signleItem ->
                var entrance = ""
                if (feedType == PARAM_TYPE_SHORT_FILM) {
                    entrance = "explore_tab_shortfilm"
                } else if (feedType == PARAM_TYPE_TUTORIAL) {
                    entrance = "explore_tab_tutorial"
                }
                val list = mAdapter.items
                // A missing saved flag counts as "more data"; only an explicit true stops further
                // paging.
                val hasMoreData = mInspViewModel.getState<Boolean>("isNoMoreData") != true
                // The shared static list is emptied and refilled with the current items before the
                // activity starts.
                InspVerticalFeedFragment.feedData.clear()
                InspVerticalFeedFragment.feedData.addAll(list)
                ShortFilmActivity.startFeed(
                    requireContext(),
                    position,
                    list,
                    entrance,
                    feedType,
                    pageToken,
                    hasMoreData
                )
            }
        }
        // Like taps from logged-out users are routed away and send no request.
        mAdapter.setDebouncedOnItemChildClick(R.id.llInspirationLike) { adapter, view, position ->
            if (!UserSession.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDebouncedOnItemChildClick
            }
            mAdapter.getItem(position)?.let { signleItem ->
                val shortFilm = if (signleItem.type == "short_film")
                    signleItem.shortFilm else signleItem.tutorial
                // Remembered before the request so the response handler knows which row to update.
                likePosition = position
                shortFilm?.reactInfo?.let {
                    // Only voted == true leads to an unvote. False, null or a missing reactInfo
                    // all send a vote.
                    if (it.voted == true) {
                        // A missing id is sent as an empty string; both calls use
                        // ObjectType.SHORT_FILM whatever the item type.
                        mInspViewModel.unvote(ObjectType.SHORT_FILM, shortFilm?.id ?: "", Vote.LIKE)
                        return@setDebouncedOnItemChildClick
                    }
                }
                mInspViewModel.vote(ObjectType.SHORT_FILM, shortFilm?.id ?: "", Vote.LIKE)
            }

        }


        // autoRefresh triggers the refresh listener above, which resets pageToken and reloads the
        // first page.
        FlowEventBus.subscribe<UserLogin>("login_success", this) {
            mBinding.swipeRefresh.autoRefresh()
        }
        FlowEventBus.subscribe<Boolean>("logout_success", this) {
            mBinding.swipeRefresh.autoRefresh()
        }

    }

    override fun initObserver() {
        // Feed loading has no handler of its own; the skeleton or the refresh header covers that
        // state.
        mInspViewModel.mediaAssetFeedLiveData.observe(
            owner = viewLifecycleOwner,
            onError = { error ->
                onFeedError(error)
            },
            onLoading = {
            },
            onSuccess = { mediaAssetFeedResponse ->
                onMediaAssetFeed(mediaAssetFeedResponse)
            }
        )

        // The loading dialog opened here is dismissed either in onVoteResponse or in the error
        // branch.
        mInspViewModel.voteLiveData.observe(
            owner = viewLifecycleOwner,
            onLoading = { LoadingUtils.showLoading() },
            onSuccess = { this.onVoteResponse() },
            onError = {
                LoadingUtils.dismissLoading()
                ToastUtils.showToast(it.msg)
            },
        )

        mInspViewModel.unvoteLiveData.observe(
            owner = viewLifecycleOwner,
            onLoading = { LoadingUtils.showLoading() },
            onSuccess = { this.onUnvoteResponse() },
            onError = {
                LoadingUtils.dismissLoading()
                ToastUtils.showToast(it.msg)
            },
        )


        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner) {
            // Collect and like changes reported elsewhere in the app reload the first page,
            // replacing the list. Other actions are only logged.
            when (it.action) {
                ActionNoticeEnum.COLLECT_SUCCESS, ActionNoticeEnum.UNCOLLECT_SUCCESS,
                ActionNoticeEnum.LIKE_SUCCESS, ActionNoticeEnum.UNLIKE_SUCCESS -> {
                    pageToken = null
                    mInspViewModel.getMediaAssetFeed(pageToken = pageToken, pageSize = 20, feedType = feedType)
                }

                else -> VLog.v(TAG, "unhandled action $it")
            }
        }

        // 关注状态变化
        FlowEventBus.subscribe<Pair<String, Boolean>>("flow_event_user_follow", viewLifecycleOwner) {
            val userId: String = it.first
            val isFollow: Boolean = it.second
            // Every row whose creator id matches is updated and redrawn with the "update_follow"
            // payload, so one creator may change several rows.
            mAdapter.items.forEachIndexed { index, feedItem ->
                val signleItem = if (feedItem.type == "short_film")
                    feedItem.shortFilm else feedItem.tutorial
                if (signleItem?.creator?.id == userId) {
                    signleItem?.creator?.isFollowing = isFollow
                    mAdapter.notifyItemChanged(index, "update_follow")
                }
            }
        }
    }

    override fun initView() {
        // Restores the end-of-list state kept in the view model after the view is recreated. It is
        // posted, and re-checked when it runs, because the view may be gone by then.
        if (mInspViewModel.getState<Boolean>("isNoMoreData") == true) {
            mBinding.swipeRefresh.post {
                if (isViewAttached && view != null) {
                    mBinding.swipeRefresh.setNoMoreData(true)
                }
            }
        }
        mBinding.rvInspirationList.adapter = mAdapter
        // Needed so the empty and error views assigned to stateView are displayed.
        mAdapter.isStateViewEnable = true
    }

    override fun onDestroyView() {
        mBinding.rvInspirationList.adapter = null // 解除引用
        // Listeners are cleared so the refresh layout no longer calls back into this fragment
        // after its view is destroyed.
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }

    private fun onMediaAssetFeed(response: MediaAssetFeedResponse) {
        val mediaAssetFeedResponse = response.run {
            // A response without an inspirations list only ends the loading UI; items and token
            // are left unchanged.
            if (null == this.inspirations) {
                VLog.w(TAG, "UNEXPECTED DATA SHORT " + this)
                // Because run is inline, this return leaves onMediaAssetFeed itself, so the
                // page token is left exactly as it was.
                skeletonScreen?.hide()
                skeletonScreen = null
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
                return
            } else {
                this
            }
        }

        mediaAssetFeedResponse.inspirations?.let { feedItems ->
            if (feedItems.isNotEmpty()) {
                // Chooses the payload by this fragment's feedType rather than each item's type.
                // mapNotNull drops items that lack that payload.
                val filmList = feedItems.mapNotNull { feedItem ->
                    if (feedType == PARAM_TYPE_SHORT_FILM) {
                        feedItem.shortFilm
                    } else {
                        feedItem.tutorial
                    }
                }
                // Only non-empty video and cover URIs are collected, so both lists can be shorter
                // than filmList.
                val urls= filmList.mapNotNull { feedItem ->
                    feedItem.creation?.uri
                }.filter { it.isNotEmpty() }
                //预加载视频
                val covUrls=filmList.mapNotNull { feedItem ->
                    feedItem.creation?.coverUri
                }.filter { it.isNotEmpty() }
                VideoPreloader.preloadVideos(urls, covUrls)
            }

            // First page: the list is replaced. If it comes back empty (e.g. 0 items), the empty
            // view is shown.
            if (pageToken == null) {
                mAdapter.submitList(feedItems)

                if (mAdapter.items.isEmpty()) {
                    mAdapter.stateView = emptyDataView
                }
            } else {
                // Later pages are appended after the existing rows.
                mAdapter.addAll(feedItems)
            }
        }

        val nextPageToken = mediaAssetFeedResponse.nextPageToken
        // Only an empty-string token marks the end of the feed. A null token stores false and
        // becomes pageToken, so the next request is treated as a first page.
        if (nextPageToken != null && nextPageToken.isEmpty()) {
            mInspViewModel.saveState("isNoMoreData", true)
            mBinding.swipeRefresh.setNoMoreData(true)
        } else {
            mInspViewModel.saveState("isNoMoreData", false)
        }
        pageToken = mediaAssetFeedResponse.nextPageToken
        // The skeleton is dropped after the first response so later loads don't touch it.
        skeletonScreen?.hide()
        skeletonScreen = null
        mBinding.swipeRefresh.finishRefresh()
        mBinding.swipeRefresh.finishLoadMore()
    }



    private fun onFeedError(errorResponse: StateLiveData.ErrorResponse) {
        // The error view replaces the list only when nothing is loaded yet; otherwise the current
        // items stay and only a toast is shown.
        if (mAdapter.itemCount == 0)
            mAdapter.stateView = errorDataView
        skeletonScreen?.hide()
        skeletonScreen = null
        ToastUtils.showToast(errorResponse.msg)
        mBinding.swipeRefresh.finishRefresh()
        mBinding.swipeRefresh.finishLoadMore()
    }

    /**
     * Updates the liked row locally instead of reloading, e.g. voteCount 41 becomes 42, and a null
     * count becomes 1.
     */
    private fun onVoteResponse() {
        mAdapter.getItem(likePosition)?.let { signleItem ->
            val shortFilm = if (signleItem.type == "short_film")
                signleItem.shortFilm else signleItem.tutorial
            shortFilm?.reactInfo?.voted = true
            shortFilm?.reactInfo?.voteCount = (shortFilm?.reactInfo?.voteCount ?: 0) + 1
        }
        // Redraws only that row with the "1" payload, then closes the dialog opened when loading.
        mAdapter.notifyItemChanged(likePosition, "1")
        LoadingUtils.dismissLoading()
    }


    /**
     * Mirrors onVoteResponse: 42 becomes 41, and a null count becomes -1.
     */
    private fun onUnvoteResponse() {
        mAdapter.getItem(likePosition)?.let { signleItem ->
            val shortFilm = if (signleItem.type == "short_film")
                signleItem.shortFilm else signleItem.tutorial
            shortFilm?.reactInfo?.voted = false
            shortFilm?.reactInfo?.voteCount = (shortFilm?.reactInfo?.voteCount ?: 0) - 1
        }
        mAdapter.notifyItemChanged(likePosition, "1")
        LoadingUtils.dismissLoading()
    }


    /**
     * Binds each feed item to the tutorial item layout whatever its type, choosing the payload the
     * same way as the click handlers.
     */
    inner class ShortFilmAdapter : BaseQuickAdapter<FeedItem, ShortFilmAdapter.VH>() {
        override fun onBindViewHolder(holder: VH, position: Int, item: FeedItem?) {
            val signleItem = if (item?.type == "short_film")
                item.shortFilm else item?.tutorial
            holder.binding.tvShortFilmTitle.text = signleItem?.title
            // An empty or null detail hides the content line, so rows without text take less
            // height.
            if (signleItem?.detail.isNullOrEmpty()) {
                holder.binding.tvShortFilmContent.visibility = View.GONE
            } else {
                holder.binding.tvShortFilmContent.text = signleItem?.detail
                holder.binding.tvShortFilmContent.visibility = View.VISIBLE
            }
            val voteCount = signleItem?.reactInfo?.voteCount ?: 0
            holder.binding.tvInspirationLikeCount.text = formatCount(
                voteCount,
                "0"
            )

            // The icon is set in both branches because recycled holders may still show the
            // previous row's state.
            if (signleItem?.reactInfo?.voted == true) {
                holder.binding.ivInspirationLike.setImageResource(R.drawable.ic_like_filled)
            } else {
                holder.binding.ivInspirationLike.setImageResource(R.drawable.ic_like_lined_grey)
            }

            // Official items show no author name and load a null image into the author icon; other
            // items show the creator's nickname and avatar.
            if (signleItem?.source == SourceEnum.OFFICIAL) {
                holder.binding.tvInspirationAuthor.text = ""
                holder.binding.ivInspirationAuthorIcon.loadImage(
                    null,
                )
            } else {
                val nickName = signleItem?.creator?.nickName
                holder.binding.tvInspirationAuthor.text = nickName

                val avatar = signleItem?.creator?.avatar
                holder.binding.ivInspirationAuthorIcon.loadAvatar(avatar)
            }


            val cover = signleItem?.creation?.coverUri
            holder.binding.ivShortFilmImage.loadImage(
                cover
            )
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // The position can be -1 or out of range when items changed after binding; such
            // attaches report nothing.
            val pos = holder.bindingAdapterPosition
            if (pos < 0 || items.size <= pos) return
            val item = items[pos]
            val signleItem = if (item?.type == "short_film")
                item.shortFilm else item?.tutorial
            // An impression is reported each time a row is attached, with fixed short-film labels
            // and its current position.
            TrackingEvents.submitMediaShow(
                signleItem?.id ?: "",
                "shortfilm",
                "explore_shortfilm",
                pos
            )
        }

        /**
         * By default inflates a fresh binding per holder, sized against the parent but not
         * attached to it.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemInspirationTutorialsBinding = ItemInspirationTutorialsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }


    companion object {
        const val PARAM_FEED_TYPE = "TYPE"
        const val TAG = "SHORT_FILME_FRAGMENT_TAG"

        const val PARAM_TYPE_SHORT_FILM = "shortFilm"
        const val PARAM_TYPE_TUTORIAL = "tutorial"

        fun newTutorialInstance(): ShortFilmFragment {
            return newInstance(PARAM_TYPE_TUTORIAL)
        }

        fun newShortFilmInstance(): ShortFilmFragment {
            return newInstance(PARAM_TYPE_SHORT_FILM)
        }

        /**
         * Stores the feed type in the arguments under PARAM_FEED_TYPE, where the lazy feedType
         * property reads it back.
         */
        fun newInstance(feedType: String): ShortFilmFragment {
            return ShortFilmFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_FEED_TYPE, feedType)
                }
            }
        }
    }
}
