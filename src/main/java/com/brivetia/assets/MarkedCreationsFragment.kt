/*
 * Shows the user's favourited creations as a paged three-column grid, with pull-to-refresh,
 * load-more, and empty or error panels. The fragment-scoped UserViewmodel fetches pages, and
 * handleMyCreations either replaces the adapter's list or appends to it, then advances
 * currentPage. An activity-scoped UserViewmodel reports favourite, unfavourite and delete results,
 * and each of these leads back to a reload from page 0. A skeleton bound in initData is released
 * by whichever of the success or failure handlers runs first.
 */
package com.brivetia.assets

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.u3007O8
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.brivetia.assets.adapter.MineTaskListAdapter
import com.brivetia.assets.databinding.FragmentMyAssetsListBinding
import com.brivetia.assets.model.MineTaskListItem
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.GridSpacingItemDecoration
import com.brivetia.model.MyCreationsResponse
import com.brivetia.navigation.NavigationHelper
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.DimensionUtils
import com.brivetia.utils.ErrorReporter
import com.brivetia.utils.mvvm.livedata.StateLiveData
import listeners.setOnItemClick
import com.brivetia.R.drawable as ImageRes
import com.brivetia.R.layout as LayoutRes
import com.brivetia.R.string as StringRes
import tracking.ClickAgent

@SensorsDataFragmentTitle(title = "my_favourites_page")
class MarkedCreationsFragment : BaseBindingFragment<FragmentMyAssetsListBinding>() {

    private val mUserViewModel: UserViewmodel by viewModels()
    /**
     * Page the next request will ask for; it starts at 0 and is set to the server's nextPage after
     * every successful response.
     */
    private var currentPage = 0
    /**
     * Lazy so the adapter lives on the fragment across view recreation, which is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val mAssertAdapter: MineTaskListAdapter by lazy {
        MineTaskListAdapter()
    }
    private val mAppViewmodel: AppViewmodel by activityViewModels()
    /**
     * Kept only until the first response or error arrives, after which it is nulled so that later
     * responses skip it.
     */
    private var skeletonScreen: u3007O8? = null

    companion object {
        /**
         * Page size is 36, which fills 12 rows in the three-column grid.
         */
        const val PG_SZ = 36
        const val TAG = "MarkedCreationsFragment_TAG"

        fun newInstance(): MarkedCreationsFragment {
            val args = Bundle()
            val fragment = MarkedCreationsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        // Requests whatever page currentPage holds, so a retry after a failure reloads that same
        // page rather than page 0.
        mUserViewModel.getMyCreations(true, PG_SZ, currentPage)

        skeletonScreen = Skeleton.bind(mBinding.rvInspirationList)
            .adapter(mAssertAdapter).`oo0〇OO〇O8`(LayoutRes.skeleton_grid_card).`OO〇8`(PG_SZ)
            .show()
    }

    override fun initListener() {
        mBinding.swipeRefresh.setOnRefreshListener {
            refreshMyCreation()
        }

        mBinding.swipeRefresh.setOnLoadMoreListener {
            // currentPage has already been advanced by the previous response, so this fetches the
            // following page.
            mUserViewModel.getMyCreations(true, PG_SZ, currentPage)
        }

        mAssertAdapter.setOnItemClick { _, _, position ->
            val item = mAssertAdapter.getItem(position)
            if (item != null) {
                val bundle = Bundle()
                bundle.putString("play_time_source", "explore_tab_tutorial")
                // A null navigator makes this a no-op, and a null item from getItem also skips
                // navigation.
                NavigationHelper.navigatorFor(this)?.openVideo(item.videoUrl, item.id, item.source, null, null, bundle)
            }
        }
    }


    override fun initObserver() {
        val myCreationsLiveData =  mUserViewModel.myCreationsLiveData
        myCreationsLiveData.observe(viewLifecycleOwner,
            onLoading = {
            },
            onSuccess = { data ->
                handleMyCreations(data)
            },
            onFailure = {
                handleLoadError(it)
            }
        )
        // Must run after the list observer is attached, and the two helpers are only called from
        // here.
        operationObserve()
        appDataObserve()
    }

    private fun appDataObserve() {
        mAppViewmodel.creationsLiveData.observe(viewLifecycleOwner) {
            refreshMyCreation()
        }
    }

    override fun initView() {
        // The flag is saved in the fragment-scoped view model by handleMyCreations, so it survives
        // a recreated view; setting it is posted until the layout is ready.
        if (mUserViewModel.getState<Boolean>("isNoMoreData") == true) {
            mBinding.swipeRefresh.post {
                if (isViewAttached() && view != null) {
                    // 在没有数据的状态下不显示加载更多
                    mBinding.swipeRefresh.setNoMoreData(true)
                }
            }
        }

        //Inspiration video list
        mBinding.rvInspirationList.apply {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingItemDecoration(3, DimensionUtils.dpToPx(4f)))
            adapter = mAssertAdapter
        }

        mBinding.errorView.tvRetry.setOnClickListener {
            onRetryClick(it)
        }

        mBinding.emptyView.tvHint.setText(StringRes.mine_favourite_empty_hint)
        mBinding.emptyView.tvRetry.visibility = View.GONE
    }

    /**
     * Type 1 shows the empty panel and any other value shows the error panel; either way the
     * refresh layout is hidden.
     */
    private fun showStateView(stateType: Int) {
        if (stateType == 1) {
            mBinding.emptyView.root.visibility = View.VISIBLE
            mBinding.errorView.root.visibility = View.GONE
        } else {
            mBinding.errorView.root.visibility = View.VISIBLE
            mBinding.emptyView.root.visibility = View.GONE
        }
        mBinding.stateView.visibility = View.VISIBLE
        mBinding.swipeRefresh.visibility = View.GONE
    }

    private fun hideStateView() {
        mBinding.stateView.visibility = View.GONE
        mBinding.swipeRefresh.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Clears the adapter and listeners before super so the fragment-held adapter and lambdas
        // don't keep the old view alive.
        mBinding.rvInspirationList.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }

    private fun handleMyCreations(data: MyCreationsResponse) {
        // When a response's nextPage equals the page already held, its items are skipped, but the
        // paging flags and finish calls below still run.
        if (currentPage != data.nextPage) {
            val list: List<MineTaskListItem> = data.creations.map { creation ->
                val id = creation.id ?: ""
                val coverUri = creation.coverUri ?: ""
                val uri = creation.uri ?: ""
                val bundle = Bundle()
                bundle.putString("play_time_source", "my_creation_favourite")
                MineTaskListItem.TaggedImageCard(
                    assetItemId = id,
                    tag = "",
                    source = "MINE_FRAGMENT",
                    videoUrl = uri,
                    playTimeExtraParam = bundle,
                    imageUrl = coverUri,
                    placeholderRes = ImageRes.mine_bg_creat_fail,
                    userInfo = null
                )
            }

            // Page 0 replaces the list, as after refreshMyCreation. For example, if the first
            // response has 0 creations, itemCount is 0 and the empty panel shows.
            if (currentPage == 0) {
                mAssertAdapter.submitList(list)
                if (mAssertAdapter.itemCount == 0) {
                    showStateView(1)
                }  else {
                    hideStateView()
                }
            } else {
                // Later pages are appended. A response for page 1 with nextPage 2 adds its items
                // after the first 36.
                mAssertAdapter.addAll(list)
            }
        }

        // With 36 per page, a response on page 2 holding 10 creations reaches 2 * 36 + 10 = 82. If
        // total is 82, load-more is switched off.
        if (data.total == currentPage * PG_SZ + data.creations.size) {
            mUserViewModel.saveState("isNoMoreData", true)
            mBinding.swipeRefresh.setNoMoreData(true)
        } else {
            mUserViewModel.saveState("isNoMoreData", false)
        }
        // Must follow the total check, which multiplies the page that was just loaded, not the
        // next one.
        currentPage = data.nextPage

        skeletonScreen?.`O8〇oO8〇88`()
        skeletonScreen = null

        // Both finish calls run whether the response came from a refresh or a load-more, so
        // whichever indicator is active stops.
        mBinding.swipeRefresh.finishRefresh()
        mBinding.swipeRefresh.finishLoadMore()
    }

    private fun handleLoadError(error: StateLiveData.LiveDataState) {
        // The error panel replaces the grid only when nothing is loaded yet, so a failed load-more
        // keeps the items already shown.
        if (mAssertAdapter.itemCount == 0) {
            showStateView(0)
        }

        skeletonScreen?.`O8〇oO8〇88`()
        skeletonScreen = null

        ErrorReporter.report(error.message)
        mBinding.swipeRefresh.finishRefresh()
        mBinding.swipeRefresh.finishLoadMore()
    }

    private fun refreshMyCreation() {
        // Resetting to 0 makes the next response go through submitList, so it replaces the list
        // instead of appending to it.
        currentPage = 0
        mUserViewModel.getMyCreations(true, PG_SZ, currentPage)
    }

    @SensorsDataInstrumented
    private fun onRetryClick(v: View) {
        ClickAgent.onClick(v)
        initData()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun operationObserve() {
        // This is the activity-scoped instance, separate from mUserViewModel, so it receives
        // favourite and delete results posted from other screens sharing the activity.
        val mUserViewmodel: UserViewmodel = ViewModelProvider(
            requireActivity(),
        ).get(UserViewmodel::class.java)
        mUserViewmodel.favoriteLiveData.observe(viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = {
                refreshMyCreation()
            },
            onFailure = {

            }
        )
        mUserViewmodel.removeFavoriteLiveData.observe(viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = {
                refreshMyCreation()
            },
            onFailure = {

            }
        )
        mUserViewmodel.deleteCreationLiveData.observe(viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = {
                mAppViewmodel.creationsUpdated()
            },
            onFailure = {
                Log.e(TAG, "Failed to delete creation: ${it.code}, ${it.message}")
            }
        )
    }

}
