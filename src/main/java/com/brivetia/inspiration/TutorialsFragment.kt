/*
 * Shows a paged list of tutorial short films in a pull-to-refresh list, with skeleton placeholder
 * rows until the first response arrives. initData requests the first page, refresh clears
 * pageToken and requests again, and load-more sends the stored token. One feed observer replaces
 * or appends rows depending on whether pageToken is still null, then stores the next token and
 * saves a no-more-data flag in ViewModel state so initView can restore it after the view is
 * rebuilt. Like taps store the row in likePosition and send vote or unvote, and the vote observers
 * update that row in place.
 */
package com.brivetia.inspiration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.LoadingDialog
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.inspiration.databinding.FragmentInspirationListBinding
import com.brivetia.inspiration.databinding.ItemInspirationTutorialsBinding
import com.brivetia.log.VLog
import com.brivetia.model.ObjectType
import com.brivetia.model.Vote
import com.brivetia.model.explore.ShortFilmItem
import com.brivetia.navigation.getNavigator
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.AccountManager
import com.brivetia.utils.AppContext
import com.brivetia.utils.MessageUtils
import com.brivetia.utils.extension.load
import com.brivetia.utils.extension.loadCircle
import app.click.setDebouncedOnItemChildClick as addOnDebouncedChildClick
import app.click.setDebouncedOnItemClick as setOnDebouncedItemClick
import tracking.ExposureTracker

@SensorsDataFragmentTitle(title = "explore_tab_tutorial")
class TutorialsFragment : BaseBindingFragment<FragmentInspirationListBinding>() {
    companion object{
        /**
         * The arguments Bundle is empty, so the fragment takes no parameters.
         */
        fun newInstance(): TutorialsFragment {
            val args = Bundle()
            val fragment = TutorialsFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * A null value means the next feed response is a first page and replaces the list. Each
     * success overwrites it with the server's next token.
     */
    private var pageToken: String? = null
    /**
     * Created in initData and hidden and set to null on the first success or failure, so later
     * responses skip it.
     */
    private var skeletonScreen: SkeletonScreen? = null

    private val mInspViewModel: ExploreViewModel by viewModels()
    private val mTutorialsAdapter by lazy { TutorialsAdapter() }
    /**
     * Requests the first page with no token and covers the list with 10 placeholder rows built
     * from the tutorial item layout. The error view's retry button calls this again.
     */
    override fun initData() {
        mInspViewModel.getTutorialFeed(null,"tutorial")
        skeletonScreen = Skeleton.bind(mBinding.rvInspirationList)
            .adapter(mTutorialsAdapter)
            .load(R.layout.item_inspiration_tutorials)
            .count(10)
            .show()
    }
    /**
     * Created only when a failed request leaves the list empty, so it is never shown over loaded
     * rows.
     */
    private val errorDataView by lazy {
        CommonViewError(mContext).apply {
            // 160dp converted to pixels
            seMarginTop((160 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt())
            setOnRetryListener {
                initData()
            }
        }
    }

    private val emptyDataView by lazy {
        CommonViewEmpty(mContext).apply {
            // 160dp converted to pixels
            seMarginTop((160 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt())
        }
    }
    override fun initListener() {
        mBinding.swipeRefresh.setOnRefreshListener{
            // Clearing the token makes the feed observer replace the list rather than append to
            // it.
            pageToken = null
            mInspViewModel.getTutorialFeed(null,"tutorial")
        }
        mBinding.swipeRefresh.setOnLoadMoreListener {
            mInspViewModel.getTutorialFeed(pageToken,"tutorial")
        }
        mTutorialsAdapter.setOnDebouncedItemClick { _, _, position ->
            mTutorialsAdapter.getItem(position)?.let {
                // A missing creation uri is passed as an empty string. The extra bundle tags
                // playback with this tab as its source.
                getNavigator(this@TutorialsFragment)?.navigateToVideoDetail(it.creation?.uri?:"",it.id,"TUTORIAL_FRAGMENT", null, null, Bundle().apply {
                    putString("play_time_source", "explore_tab_tutorial")
                })
            }
        }
        mTutorialsAdapter.addOnDebouncedChildClick(R.id.llInspirationLike) { _, _, position ->
            if (!AccountManager.isLoggedIn()){
                // Users who are not logged in go to login, and no vote request is sent.
                getNavigator(this@TutorialsFragment)?.navigateToLogin()
            } else {
                mTutorialsAdapter.getItem(position)?.let {
                    // Kept in a field because the vote result arrives later in an observer that
                    // has no position of its own. A second tap before the result arrives
                    // overwrites it.
                    likePosition = position
                    it.reactInfo?.let { react->
                        if (react.voted){
                            mInspViewModel.unvote(
                                ObjectType.TUTORIAL,
                                itemId = it.id,
                                vote = Vote.LIKE
                            )
                            // The return stops a like from also being sent. If reactInfo is null,
                            // the code falls through and sends a like.
                            return@addOnDebouncedChildClick
                        }
                    }
                    mInspViewModel.vote(
                        ObjectType.TUTORIAL,
                        itemId = it.id,
                        vote = Vote.LIKE
                    )
                }
            }
        }
    }
    private var likePosition = 0
    override fun initObserver() {

        // The first lambda, for the loading state, is empty here. The second handles success and
        // the third handles failure.
        mInspViewModel.shortFilmFeedLiveData.observe(viewLifecycleOwner, {}, {
            if (pageToken == null) {
                // An empty first page shows the empty state view in place of rows.
                mTutorialsAdapter.submitList(it.shortFilms)
                if (mTutorialsAdapter.itemCount == 0) {
                    mTutorialsAdapter.setStateView(emptyDataView)
                }
            } else {
                mTutorialsAdapter.addAll(it.shortFilms)
            }
            // Only an empty, non-null token marks the end of the feed and turns off load-more.
            if (it.nextPageToken?.isEmpty() == true) {
                mInspViewModel.saveState("isNoMoreData",true)
                mBinding.swipeRefresh.setNoMoreData(true)
            }else{
                mInspViewModel.saveState("isNoMoreData",false)
            }
            pageToken = it.nextPageToken
            skeletonScreen?.hide()
            skeletonScreen = null
            // Both finish calls run after every response, because this observer does not know
            // whether a refresh or a load-more started the request.
            mBinding.swipeRefresh.finishRefresh()
            mBinding.swipeRefresh.finishLoadMore()

        }, {
                // On failure, rows that are already loaded are kept, and the error view appears
                // only when nothing is shown.
                if (mTutorialsAdapter.itemCount == 0) {
                    mTutorialsAdapter.setStateView(errorDataView)
                }
            skeletonScreen?.hide()
            skeletonScreen = null
            MessageUtils.toast(it.errorMessage)
            mBinding.swipeRefresh.finishRefresh()
            mBinding.swipeRefresh.finishLoadMore()
        })
        mInspViewModel.voteLiveData.observe(viewLifecycleOwner, {
            // The loading dialog blocks the screen until the vote succeeds or fails.
            LoadingDialog.show()
        }, {
            mTutorialsAdapter.getItem(likePosition)?.also {
                it.reactInfo?.voted = true
                // For example, a count of 4 becomes 5. A null count becomes 0, and a null
                // reactInfo skips the update.
                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.plus(1) ?: 0
            }
            // Rebinds only the liked row, with a payload, rather than the whole list.
            mTutorialsAdapter.notifyItemChanged(likePosition, "1")
            LoadingDialog.dismiss()
        }, {
            LoadingDialog.dismiss()
            MessageUtils.toast(it.errorMessage)
        })

        mInspViewModel.unvoteLiveData.observe(viewLifecycleOwner, {
            LoadingDialog.show()
        }, {
            mTutorialsAdapter.getItem(likePosition)?.also {
                it.reactInfo?.voted = false
                // For example, a count of 5 becomes 4. A null count becomes 0.
                it.reactInfo?.voteCount = it.reactInfo?.voteCount?.minus(1) ?: 0
            }
            mTutorialsAdapter.notifyItemChanged(likePosition, "1")
            LoadingDialog.dismiss()
        }, {
            LoadingDialog.dismiss()
            MessageUtils.toast(it.errorMessage)
        })
    }

    override fun initView() {
        // Restores the end-of-feed flag saved by the feed observer, because a rebuilt view starts
        // with load-more turned on again.
        if (mInspViewModel.getState<Boolean>("isNoMoreData") == true) {
            mBinding.swipeRefresh.post {
                // The posted block can run after the view is gone, so it checks that the view is
                // still attached first.
                if (isViewAttached() && view != null) {
                    mBinding.swipeRefresh.setNoMoreData(true)
                }
            }
        }
        mBinding.rvInspirationList.adapter = mTutorialsAdapter
        mTutorialsAdapter.setStateViewEnable(true)
    }

    override fun onDestroyView() {
        // The adapter and listeners belong to the fragment and outlive its view, so they are
        // detached here so the old view is not kept alive.
        mBinding.rvInspirationList.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }
    inner class TutorialsAdapter: BaseQuickAdapter<ShortFilmItem, TutorialsAdapter.VH>() {
        /**
         * By default the binding is inflated from the parent's context without attaching it to the
         * parent, as RecyclerView needs.
         */
        inner class VH(parent: ViewGroup, val binding: ItemInspirationTutorialsBinding = ItemInspirationTutorialsBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: ShortFilmItem?) {
            holder.binding.apply {
                tvShortFilmTitle.text = item?.title
                tvInspirationAuthor.text = item?.creator?.nickName
                tvShortFilmContent.text = item?.detail
                // A missing reactInfo or count shows as 0.
                tvInspirationLikeCount.text = "${item?.reactInfo?.voteCount?: 0}"
                if(item?.reactInfo?.voted == true){
                    ivInspirationLike.setImageResource(R.drawable.ic_like_filled)
                }else{
                    ivInspirationLike.setImageResource(R.drawable.ic_like_lined_grey)
                }
                ivShortFilmImage.load(item?.creation?.coverUri)
                ivInspirationAuthorIcon.loadCircle(item?.creator?.avatar, R.drawable.ic_default_head)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // bindingAdapterPosition can be NO_POSITION (-1), which the range check below
            // excludes.
            val positionHolder = holder.bindingAdapterPosition
            // An exposure is reported each time a row attaches to the window, so a row can be
            // reported again after scrolling back. Invalid positions and positions past the list
            // end are skipped.
            if (positionHolder >= 0 && positionHolder < items.size) {
                val data = items.get(positionHolder)

                // A row with no id is reported with an empty string.
                ExposureTracker.reportExposure(   data?.id?:"", "tutorial","explore_turtorial", positionHolder)
            }
        }
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            // Logs every recycled row and does no other cleanup.
            VLog.e("onViewRecycled","onViewRecycled")

        }
    }


}
