/*
 * Shows one sort type of a paged inspiration feed as a two-column staggered grid, with liking and
 * unliking of each item. initData reads the sort type, asks for the first page and covers the list
 * with a skeleton. Refresh, load-more and like taps go to ExploreViewModel, and initObserver
 * applies the results. pageToken is shared state: null means the next feed result replaces the
 * list, and any other value means it is appended. likePosition records which row a pending vote or
 * unvote belongs to, and a no-more-data flag saved in the view model lets initView restore the
 * footer state on a recreated view.
 */
package com.brivetia.inspiration

import app.click.setDebouncedOnItemChildClick as setOnItemChildClickDebounced
import app.click.setDebouncedOnItemClick as setOnItemClickDebounced
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.inspiration.databinding.FragmentInspirationListBinding
import com.brivetia.inspiration.databinding.ItemInspirationInspirationBinding
import com.brivetia.inspiration.decoration.ItemSpaceDecoration
import com.brivetia.log.VLog
import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.model.explore.MediaAssetItem
import com.brivetia.navigation.navigator
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.AccountManager
import com.brivetia.utils.MessageUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.AppContext
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setLayoutHeight
import imageloader.loadImg
import tracking.ExposureTracker
import kotlin.lazy
import com.brivetia.base.ui.BaseBindingFragment as BaseFragment

/**
 * 子列表:新的，推荐
 */
@SensorsDataIgnoreTrackAppViewScreen
class SubInspirationFragment : BaseFragment<FragmentInspirationListBinding>() {

    companion object {

        const val TAG = "SubInspirationFragment_TAG"

        /**
         * Key under which newInstance stores the sort type in the fragment arguments, so the value
         * survives fragment recreation.
         */
        const val PARAM_SORT_TYPE = "SORT_TYPE"
        /**
         * Fallback used when the arguments carry no sort type; it is still sent to the feed
         * request as is.
         */
        const val PARAM_SORT_TYPE_UNKNOWN = "unspecified"
        /**
         * Either value is sent as sortType to getMediaAssetFeed and also chooses the
         * play_time_source sent on item click.
         */
        const val PARAM_SORT_TYPE_RECOMMANDED = "recommended"
        const val PARAM_SORT_TYPE_NEW = "latest"

        fun newInstance(sortType: String): SubInspirationFragment {
            val f = SubInspirationFragment()
            val argument = Bundle()
            argument.putString(PARAM_SORT_TYPE, sortType)
            f.arguments = argument
            return f
        }

        fun newRecommended(): SubInspirationFragment {
            return newInstance(PARAM_SORT_TYPE_RECOMMANDED)
        }

        fun newLatest(): SubInspirationFragment {
            return newInstance(PARAM_SORT_TYPE_NEW)
        }
    }

    private val mInspViewModel by viewModels<ExploreViewModel>()
    private val mAdapter by lazy { InspirationAdapter() }
    private var sortType = PARAM_SORT_TYPE_UNKNOWN

    /**
     * Adapter position of the last like tap. The vote and unvote observers read it to find the
     * item to update, so each tap overwrites it before the request starts.
     */
    private var likePosition: Int = 0

    /**
     * With isBegin true, pageToken is cleared so the server returns the first page and the feed
     * observer replaces the list. With false, the stored token asks for the next 20 items to
     * append.
     */
    private fun loadData(isBegin: Boolean) {
        if (isBegin) {
            pageToken = null
        }
        mInspViewModel.getMediaAssetFeed(
            pageToken = pageToken,
            pageSize = 20,
            sortType = sortType,
            )
    }

    /**
     * Created on first use. The 160dp top margin is converted to pixels with +0.5 rounding; at
     * density 3 that is 480.5, truncated to 480. Retry reruns initData, which reloads the first
     * page and shows the skeleton again.
     */
    private val errorDataView by lazy {
        val errorView = CommonViewError(mContext).apply {
            seMarginTop(
                (160 * AppContext.get().resources.displayMetrics.density + 0.5f).toInt()
            )
        }
        errorView.setOnRetryListener {
            initData()
        }
        errorView
    }

    /**
     * Shown only when a first-page result is empty. It uses the same 160dp margin as the error
     * view and has no retry action.
     */
    private val emptyDataView by lazy {
        val emptyView = CommonViewEmpty(mContext).apply {
            seMarginTop(
                (160 * AppContext.get().resources.displayMetrics.density + 0.5f).toInt()
            )
        }
        emptyView
    }

    /**
     * Non-null only while the placeholder rows are showing. Both feed callbacks hide it and null
     * it, so it is hidden once.
     */
    private var skeletonScreen: SkeletonScreen? = null
    private var pageToken: String? = null

    override fun initData() {
        sortType = arguments?.getString(PARAM_SORT_TYPE) ?: PARAM_SORT_TYPE_UNKNOWN
        loadData(true)

        // Until the first response, the skeleton library shows 10 placeholder rows in the list and
        // keeps mAdapter to put back when hidden.
        skeletonScreen = Skeleton.bind(mBinding.rvInspirationList)
            .adapter(mAdapter)
            .load(R.layout.item_inspiration_tutorials)
            .count(10)
            .show()
    }

    override fun initListener() {
        mBinding.swipeRefresh.setOnRefreshListener {
            loadData(true)
        }
        mBinding.swipeRefresh.setOnLoadMoreListener {
            loadData(false)
        }
        // The source depends on sortType: latest gives "explore_tab_inspiration_new", and the
        // unspecified fallback gives an empty string. A missing creation uri is passed as an empty
        // string.
        mAdapter.setOnItemClickDebounced { _, _, pos ->
            val source = when (sortType) {
                PARAM_SORT_TYPE_RECOMMANDED -> "explore_tab_inspiration_recommended"
                PARAM_SORT_TYPE_NEW -> "explore_tab_inspiration_new"
                else -> ""
            }
            mAdapter.getItem(pos)?.let {
                navigator()?.let { nav ->
                    val bundle = Bundle()
                    bundle.putString("play_time_source", source)
                    nav.navigateToDetail(it.creation?.uri ?: "", it.id, "INSPIRATION_FRAGMENT", null, null, bundle)
                }
            }
        }

        // Logged-out users are sent to login and no vote is made. Otherwise the item's current
        // voted flag decides between unvote and vote; a null reactInfo counts as not voted.
        mAdapter.setOnItemChildClickDebounced(R.id.ivInspirationLike) { _, _, pos ->
            if (!AccountManager.isLoggedIn()) {
                navigator()?.navigateToLogin()
                return@setOnItemChildClickDebounced
            }
            val item = mAdapter.getItem(pos) ?: return@setOnItemChildClickDebounced
            likePosition = pos
            if (item.reactInfo?.voted == true) {
                // 已经点赞，取消点赞
                mInspViewModel.unvote(ObjectType.MEDIA_ASSET, item.id, Vote.LIKE)
            } else {
                // 没有点赞，进行点赞
                mInspViewModel.vote(ObjectType.MEDIA_ASSET, item.id, Vote.LIKE)
            }
        }
    }

    override fun initObserver() {
        mInspViewModel.mediaAssetFeedLiveData.observe(
            viewLifecycleOwner,
            { },
            { data ->
                val list = data.inspirations.filter { it.mediaItem != null }.map { it.mediaItem!! }
                // pageToken is still null only after a loadData(true) request, so this result
                // replaces the list. The empty view is set only when that replacement leaves the
                // list empty.
                if (pageToken == null) {
                    mAdapter.submitList(list)
                    if (mAdapter.getItemCount() == 0) {
                        mAdapter.stateView = emptyDataView
                    }
                } else {
                    mAdapter.addAll(list)
                }
                // Only an empty, non-null nextPageToken ends paging. The flag is saved in the view
                // model so initView can restore it after the view is recreated.
                if (data.nextPageToken != null && data.nextPageToken!!.isEmpty()) {
                    mInspViewModel.saveState("isNoMoreData", true)
                    mBinding.swipeRefresh.setNoMoreData(true)
                } else {
                    mInspViewModel.saveState("isNoMoreData", false)
                }
                // Stored for the next loadData(false). A refresh clears it again before its
                // request.
                pageToken = data.nextPageToken
                skeletonScreen?.hide()
                skeletonScreen = null
                // The same observer serves both refresh and load-more, so both indicators are
                // finished whichever one started the request.
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
            },
            {
                // 如果之前成功加载过数据则出现错误不显示错误界面，而是toast
                if (mAdapter.getItemCount() == 0) {
                    // The full-screen error view replaces the list only when nothing has been
                    // loaded yet; otherwise the toast alone reports the failure.
                    mAdapter.stateView = errorDataView
                }
                skeletonScreen?.hide()
                skeletonScreen = null
                MessageUtils.showToast(it.message)
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
            }
        )

        // The loading dialog covers the request. On success the stored row is marked voted and its
        // count goes up by one, for example 4 to 5; a null count becomes 0.
        mInspViewModel.voteLiveData.observe(
            viewLifecycleOwner,
            { LoadingDialog.show() },
            {
                mAdapter.getItem(likePosition)?.let { item ->
                    item.reactInfo?.voted = true
                    item.reactInfo?.voteCount = item.reactInfo?.voteCount?.plus(1) ?: 0
                }
                mAdapter.notifyItemChanged(likePosition, "1")
                LoadingDialog.dismiss()
            },
            {
                LoadingDialog.dismiss()
                MessageUtils.showToast(it.message)
            }
        )

        // Mirrors the vote observer: on success the row is marked not voted and its count drops by
        // one, for example 5 to 4; a null count becomes 0.
        mInspViewModel.unvoteLiveData.observe(
            viewLifecycleOwner,
            { LoadingDialog.show() },
            {
                mAdapter.getItem(likePosition)?.let { item ->
                    item.reactInfo?.voted = false
                    item.reactInfo?.voteCount = item.reactInfo?.voteCount?.minus(1) ?: 0
                }
                mAdapter.notifyItemChanged(likePosition, "1")
                LoadingDialog.dismiss()
            },
            {
                LoadingDialog.dismiss()
                MessageUtils.showToast(it.message)
            }
        )
    }

    override fun initView() {
        // The restore is posted so it runs after the refresh layout is laid out, and it is skipped
        // if the view was torn down in the meantime.
        if (mInspViewModel.getState<Boolean>("isNoMoreData") == true) {
            mBinding.swipeRefresh.post {
                if (isViewAttached() && view != null) {
                    mBinding.swipeRefresh.setNoMoreData(true)
                }
            }
        }

        mBinding.rvInspirationList.layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        ).apply {
            // With GAP_HANDLING_NONE, the layout manager does not shift items between columns to
            // close gaps after scrolling.
            this.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        mBinding.rvInspirationList.addItemDecoration(ItemSpaceDecoration(mContext))
        mBinding.rvInspirationList.adapter = mAdapter
        // Needed for the empty and error views assigned to stateView to be displayed when the list
        // has no items.
        mAdapter.isStateViewEnable = true
    }

    inner class InspirationAdapter :
        BaseQuickAdapter<MediaAssetItem, InspirationAdapter.VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * Each holder inflates its own item binding through the default parameter; the parent is
         * used only for the inflater context and layout params.
         */
        inner class VH(parent: ViewGroup, val binding: ItemInspirationInspirationBinding =
            ItemInspirationInspirationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: MediaAssetItem?
        ) {
            // title
            val title = item?.detail
            holder.binding.tvInspirationTitle.text = title
            /**
             * An empty or missing title collapses the view, so the author row moves up instead of
             * leaving a blank line.
             */
            if (title.isNullOrEmpty()) {
                holder.binding.tvInspirationTitle.visibility = View.GONE
            } else {
                holder.binding.tvInspirationTitle.visibility = View.VISIBLE
                holder.binding.tvInspirationTitle.text = title
            }
            // nickname
            holder.binding.tvInspirationAuthor.text = item?.creator?.nickName
            // like count
            val likeCount = item?.reactInfo?.voteCount ?: 0
            holder.binding.tvInspirationLikeCount.text = likeCount.toString()

            // voted
            if (item?.reactInfo?.voted == true) {
                holder.binding.ivInspirationLike.setImageResource(R.drawable.ic_like_filled)
            } else {
                holder.binding.ivInspirationLike.setImageResource(R.drawable.ic_like_lined_grey)
            }

            // 根据宽度比例调整控件高度
            val itemWidth = ScreenUtils.getScreenWidth() - (32 * AppContext.get().resources.displayMetrics.density + 0.5f).toInt()
            val itemSpace = (10 * AppContext.get().resources.displayMetrics.density + 0.5f).toInt()
            val px = (itemWidth - itemSpace) / 2

            /**
             * A zero or missing width, or a null item, becomes 1 so the height division below
             * cannot divide by zero. The height gets the same treatment.
             */
            val ww = if (item?.creation?.size?.width != 0) {
                item?.creation?.size?.width ?: 1
            } else {
                1
            }
            val hh = if (item?.creation?.size?.height != 0) {
                item?.creation?.size?.height ?: 1
            } else {
                1
            }
            /**
             * Integer math keeps the asset's aspect ratio: a 1000x1500 asset in a 477px column
             * gets 477 * 1500 / 1000 = 715px. Multiplying before dividing avoids losing precision.
             */
            val wh = (px * (hh ?: 1) / ww)
            holder.binding.ivPicture.setLayoutHeight(wh)
            val coverUrl =  item?.creation?.coverUri

            holder.binding.ivPicture.loadImg(coverUrl)
            holder.binding.avatar.loadImage(item?.creator?.avatar, R.drawable.ic_default_head)
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            VLog.e("onViewRecycled", "onViewRecycled")
        }

        /**
         * An exposure event is reported each time a row is attached to the window, with its
         * current adapter position; a missing item id is sent as an empty string.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val pos = holder.bindingAdapterPosition
            // Skips exposure tracking for holders with no position or positions past the end of the current list.
            if(pos >= 0 && items.size > pos) {
               val item = items.get(pos)
                ExposureTracker.track((item?.id?:""),"inspiration","explore_inspiration",pos)
            }
        }
    }

    /**
     * mAdapter is a fragment property and outlives the view, so it is detached along with the
     * refresh listeners before the view is destroyed. initView attaches it again to the next view.
     */
    override fun onDestroyView() {
        mBinding.rvInspirationList.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }
}
