/*
 * Shows a paged, three-column grid of creation cards, with subclasses supplying the request, the
 * result LiveData, the empty-state texts, a position string and feed navigation. refreshMyCreation
 * resets the page to 0 and calls requestData, and the load-more listener requests currentPage.
 * dataObserver receives each result and replaces or extends the list. It then moves currentPage to
 * the response's nextPage, stores a no-more flag in mMineViewModel and reports DataUpdated to
 * sharedViewModel. A skeleton covers the grid until the first result or error arrives.
 * KEY_IS_NO_MORE is rebuilt in onCreate from the tagType argument, so the flag reads in hasMore
 * and initView use whatever key onCreate last set.
 */
package com.brivetia.mine.creationsfragments

import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.click.setDebouncedOnItemClick
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.GridSpacingItemDecoration
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.feed.cache.addPreLoadListener
import com.brivetia.log.VLog
import com.brivetia.mine.adapter.MineCreationAdapter
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.model.MineTaskListItem
import com.brivetia.mine.model.MineTaskListItemResponse
import com.brivetia.mine.vm.ProfileVmFragment
import com.brivetia.mine.vm.ProfileViewModel
import com.brivetia.mine.vm.SharedViewModel
import com.brivetia.model.explore.FeedItem
import com.brivetia.model.explore.getCoverUrl
import com.brivetia.model.explore.getVideoUrl
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.DimenUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.brivetia.R
import app.resources.StringResources
import app.router.InspirationSubmitter

abstract class MineCreationsFragment : BaseBindingFragment<FragmentCreationsListBinding>() {

    companion object {
        /**
         * Page size passed to requestData; also used in the has-more arithmetic and as the
         * skeleton placeholder count.
         */
        const val PG_SZ = 36

        const val TAG = "MineCreationsFragment_TAG"
    }

    // 用于保存当前页码
    private var _currentPage = 0

    /**
     * Replaced in onCreate only when the actionId argument is non-zero.
     */
    private var actionId = 0

    abstract fun onEmptyClicked()
    /**
     * The returned Job is checked in refreshMyCreation to see whether the request already
     * finished.
     */
    abstract fun requestData(page: Int, pageSize: Int): Job

    val mMineViewModel: ProfileViewModel by viewModels()

    /**
     * Expected to carry the results of requestData, and observed in dataObserver.
     */
    abstract val liveData: StateLiveData<MineTaskListItemResponse>
    abstract fun getEmptyActionText(): Int
    open fun getEmptyHint(): Int = StringResources.home_empty
    abstract fun getPosition(): String
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null

    /**
     * Created on first access, with the subclass position passed to the adapter.
     */
    val mAssertAdapter by lazy { MineCreationAdapter(getPosition()) }

    /**
     * 获取当前页码
     */
    val currentPage: Int
        get() = _currentPage

    /**
     * 设置当前页码
     * @param page 新页码
     */
    private fun setCurrentPage(page: Int) {
        _currentPage = page
    }

    val mAppViewmodel by activityViewModels<AppViewmodel>()

    /**
     * Taken from arguments in onCreate and appended to KEY_IS_NO_MORE; a missing argument yields
     * the suffix "null".
     */
    private var tagType: String? = null

    private fun appDataObserve() {
        // Any emission reloads the list from page 0.
        mAppViewmodel.creationsLiveData.observe(viewLifecycleOwner, Observer {
            refreshMyCreation()
        })
    }

    private fun dataObserver() {
        liveData.observe(viewLifecycleOwner, {
        }, { resp ->
            if (currentPage != resp.nextPage) {
                // Page 0 replaces the whole list. An empty result becomes the empty card, while
                // other pages append.
                if (currentPage == 0) {
                    mAssertAdapter.submitList(resp.mineItems)
                    if (mAssertAdapter.itemCount == 0) {
                        showStateView(1)
                    } else {
                        hideStateView()
                    }
                } else {
                    mAssertAdapter.addAll(resp.mineItems)
                }
            }
            // Uses currentPage before it advances, assuming each earlier page held PG_SZ items.
            // For example, with total 80, currentPage 1 and 36 new items, 80 > 36 + 36 = 72, so
            // more data exists.
            val isHasMore = resp.total > (currentPage * PG_SZ) + resp.mineItems.size
            if (isHasMore) {
                mBinding.swipeRefresh.setNoMoreData(false)
                mBinding.swipeRefresh.finishLoadMore()
            } else {
                mBinding.swipeRefresh.finishLoadMoreWithNoMoreData()
            }
            // hashCode identifies this fragment instance to the shared ViewModel.
            sharedViewModel.updateUiState(SharedViewModel.UiState.DataUpdated(hashCode(), true))
            // Kept in mMineViewModel so initView can restore the no-more footer when the view is
            // rebuilt.
            mMineViewModel.saveState(KEY_IS_NO_MORE, !isHasMore)

            // The next load-more call requests this nextPage.
            setCurrentPage(resp.nextPage)
            skeletonScreen?.hide()
            skeletonScreen = null
        }, { err ->
            if (mAssertAdapter.itemCount == 0) {
                showStateView(0)
            }
            skeletonScreen?.hide()
            skeletonScreen = null
            ToastUtils.show(err.msg)
            // Ends the load-more spinner without marking no more data, so scrolling can trigger
            // the request again.
            mBinding.swipeRefresh.finishLoadMore()
            sharedViewModel.updateUiState(SharedViewModel.UiState.DataUpdated(hashCode(), false))
        })
    }

    var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null

    private fun followEventObserve() {
        // Sets the follow state on every card whose creator id matches the event, and refreshes
        // those rows with the "update_follow" payload.
        FlowEventBus.subscribe<Pair<String, Boolean>>("flow_event_user_follow", viewLifecycleOwner) { (userId, follow) ->
            mAssertAdapter.items.forEachIndexed { index, item ->
                when (item) {
                    is MineTaskListItem.InspItemCard -> {
                        val originData = item.originData
                        // Short films read the creator from shortFilm, and every other type reads
                        // it from tutorial.
                        val profile = when (originData?.type) {
                            "short_film" -> originData.shortFilm
                            else -> originData?.tutorial
                        }
                        if (profile?.creator?.id == userId) {
                            profile.creator?.isFollowing = follow
                            mAssertAdapter.notifyItemChanged(index,"update_follow")
                        }
                    }

                   else -> Unit
                }
            }
        }
    }

    /**
     * Re-enables the paging that showStateView turned off.
     */
    private fun hideStateView() {
        mBinding.swipeRefresh.setEnableLoadMore(true)
    }

    /**
     * Observes delete results on the activity-scoped UserViewmodel; only failures produce output,
     * as a log line.
     */
    private fun operationObserve() {
        // A. 获取 ViewModel 实例
        val userViewModel = ViewModelProvider(requireActivity())
            .get(UserViewmodel::class.java)

        // B. 监听删除操作的结果
        userViewModel.deleteCreationLiveData.observe(
            viewLifecycleOwner, // 绑定到 Fragment 的生命周期
            {},
            { result -> }, // onSuccess: 成功回调
            { err -> Log.e(TAG,"Failed to delete creation: ${err.statusCode}, ${err.msg}") } // onFailure: 失败回调
        )
    }

    private fun profileVmObserver() {

        // Collection follows the view lifecycle and restarts each time the view reaches STARTED.
        viewLifecycleOwner.lifecycleScope.launch {

            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                sharedViewModel.events.collect { event ->

                    when (event) {

                        is SharedViewModel.UiEvent.RefreshData -> onRefresh()

                        else -> {
                            VLog.w(TAG,"Unknown event $event")
                        }

                    }

                }

            }

        }

    }

    /**
     * Reports Loading to the shared ViewModel before reloading from page 0.
     */
    internal fun onRefresh() {
        sharedViewModel.updateUiState(SharedViewModel.UiState.Loading(hashCode()))
        refreshMyCreation()
    }

    /**
     * Type 1 shows the empty card, and any other value shows the error card. Load more is disabled
     * so a placeholder list never pages.
     */
    private fun showStateView(type: Int) {
        if (type == 1) {
            mAssertAdapter.submitList(listOf(MineTaskListItem.EmptyCard(getEmptyHint(), getEmptyActionText())))
        } else {
            mAssertAdapter.submitList(listOf(MineTaskListItem.ErrorState))
        }
        mBinding.swipeRefresh.setEnableLoadMore(false)

    }

    /**
     * Walks from this fragment up through its parents to the first ProfileVmFragment and scopes
     * the ViewModel to it, or to the activity if none exists. All fragments under the same owner
     * therefore share one instance.
     */
    val sharedViewModel: SharedViewModel by viewModels(
        ownerProducer = {
            generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<ProfileVmFragment<*>>()
                .firstOrNull()
                ?: requireActivity()  // 找不到 ProfileVmFragment 时回退到 Activity
        }
    )

    /**
     * An unsaved flag (null) counts as more data available.
     */
    fun hasMore(): Boolean {
        val noMoreData = mMineViewModel.getState<Boolean>(KEY_IS_NO_MORE)
        return noMoreData != true
    }

    /**
     * Placeholder key; onCreate replaces it with a tagType-specific one.
     */
    var KEY_IS_NO_MORE: String = "isNoMoreData"
    override fun initData() {
        refreshMyCreation()
    }

    abstract fun gotoFeed(list: List<FeedItem>, position: Int)
    override fun initListener() {
        // A null uri, meaning nothing was picked, submits nothing.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                InspirationSubmitter.submit(requireContext(), null, uri)
            }
        }

        // Dispatches by view type, so the empty card runs the subclass action and the error card
        // reloads.
        mAssertAdapter.setDebouncedOnItemClick { _, _, p ->
            when (mAssertAdapter.getItemViewType(p)) {
                R.layout.layout_mine_view_empty -> onEmptyClicked()

                R.layout.layout_mine_view_error -> {
                    refreshMyCreation()
                }

                else -> {
                    mAssertAdapter.getItem(p)?.let {
                        // Only InspItemCard entries contribute feed data, in list order, and the
                        // adapter position p is passed along with them.
                        val cardList = mAssertAdapter.items.mapNotNull { it1 -> (it1 as? MineTaskListItem.InspItemCard)?.originData }
                        gotoFeed(cardList, p)
                    }
                }

            }
        }

        // 使用 mBinding.swipeRefresh 来引用布局中的 SmartRefreshLayout
        mBinding.swipeRefresh.setEnableLoadMore(true) // 启用加载更多功能
        // Pull-to-refresh is off, so reloads come only from refreshMyCreation callers.
        mBinding.swipeRefresh.setEnableRefresh(false) // 禁用刷新功能

        // 设置加载更多监听器
        mBinding.swipeRefresh.setOnLoadMoreListener {
            // 加载更多时，按当前页码请求数据
            requestData(currentPage, PG_SZ)
        }
    }

    override fun initObserver() {
        dataObserver()
        profileVmObserver()
        operationObserve()
        appDataObserve()
        followEventObserve()
    }

    override fun initView() {
        // Sets the no-more footer after the list has laid out, and skips it if the view is already
        // gone.
        if (mMineViewModel.getState<Boolean>(KEY_IS_NO_MORE) == true) {
            mBinding.rvCreationList.post {
                if (!isViewAttached || view == null ) {
                    return@post
                }
                mBinding.swipeRefresh.setNoMoreData(true)
            }
        }
        // ✅ 初始化 RecyclerView

        mBinding.rvCreationList.apply {
            // Three columns, where error and empty cards span all 3 and every other card takes 1.
            val gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (mAssertAdapter.getItemViewType(position)) {
                        R.layout.layout_mine_view_error -> 3
                        R.layout.layout_mine_view_empty -> 3
                        else -> 1
                    }
                }
            }
            layoutManager = gridLayoutManager
            addItemDecoration(GridSpacingItemDecoration(3, DimenUtils.dpToPx(4f))) // ⭐ 设置间距
            adapter = mAssertAdapter

        }

        // Retry reloads from page 0 through initData.
        mBinding.errorView.tvRetry.setOnClickListener {
            initData()
        }

        // Shows PG_SZ placeholder cards until dataObserver hides the skeleton on the first result
        // or error.
        skeletonScreen = Skeleton.bind(mBinding.rvCreationList)
            .adapter(mAssertAdapter)
            .load(R.layout.skeleton_grid_card)
            .count(PG_SZ)
            .show()

        // For each visible range, cancels pending preloads of those cards' video and cover URLs,
        // then preloads them again without empty or duplicate URLs. For example, with 10 items,
        // start 8 and end 10 cover items 8 and 9.
        addPreLoadListener(mBinding.rvCreationList) { start, end ->
            val items = mAssertAdapter.items
            // Both indexes must fit items; subList excludes end, so end may equal the size.
            if (start < items.size && end <= items.size && start >= 0 && end >= 0) {
                val cards = items.subList(start, end)

                // ✅ 先取消这些卡片已有的预加载
                cards.forEach { outdatedCard ->
                    val outdated = (outdatedCard as? MineTaskListItem.InspItemCard)?.originData
                    outdated?.getVideoUrl()?.let { VideoPreloader.cancelPreload(it) }
                    outdated?.getCoverUrl()?.let { VideoPreloader.cancelPreload(it) }
                }

                // ✅ 过滤空地址并去重后重新预加载
                VideoPreloader.preloadVideos(
                    cards.mapNotNull {
                        (it as? MineTaskListItem.InspItemCard)?.originData?.getVideoUrl()
                    }.filter { it.isNotEmpty() }.distinct(),
                    cards.mapNotNull {
                        (it as? MineTaskListItem.InspItemCard)?.originData?.getCoverUrl()
                    }.filter { it.isNotEmpty() }.distinct()
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagType = arguments?.getString("tagType")
        // getInt yields 0 when the key is absent, and 0 keeps the current value.
        actionId = arguments?.getInt("actionId")?.takeIf { it != 0 } ?: actionId

        // Including tagType keeps a separate no-more flag for each tagType.
        KEY_IS_NO_MORE = "isNoMoreData_" + tagType
    }


    fun refreshMyCreation() {
        setCurrentPage(0)
        // When the returned Job has already completed or been cancelled, success is reported to
        // the shared ViewModel immediately.
        val resendLiveData = requestData(currentPage, PG_SZ)
        if (resendLiveData.isCompleted || resendLiveData.isCancelled) {
            sharedViewModel.updateUiState(SharedViewModel.UiState.DataUpdated(hashCode(),true))
        }
    }

    /**
     * Detaches the adapter and load-more listener, drops the skeleton and unregisters the picker
     * before the view is destroyed.
     */
    override fun onDestroyView() {
        mBinding.rvCreationList.adapter = null // 清理 Adapter
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        skeletonScreen?.hide()
        skeletonScreen = null
        pickMedia?.unregister()
        pickMedia = null
        super.onDestroyView()
    }


}
