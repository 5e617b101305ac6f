/*
 * Shows the user's creation tasks as a paged, three-column grid. initData requests page 0 and
 * shows a skeleton placeholder, and the success handler in initObserver maps each page into the
 * adapter: page 0 replaces the list and later pages are appended. currentPage is shared by
 * refresh, load-more and that handler, and every refresh path resets it to 0 before requesting. A
 * successful delete calls creationsUpdated on the activity-scoped AppViewmodel; creationsLiveData
 * emissions and the "new_creation" event both reload from page 0.
 */
package com.brivetia.assets

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import android.os.Bundle
import android.view.View
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.assets.adapter.MineTaskListAdapter
import com.brivetia.assets.databinding.FragmentMyAssetsListBinding
import com.brivetia.assets.model.MineTaskListItem
import com.brivetia.assets.utils.CreationStateHolder
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.GridSpacingItemDecoration
import com.brivetia.log.VLog
import com.brivetia.model.TaskState
import com.brivetia.navigation.NavActions
import com.brivetia.navigation.NavigationHelper
import com.brivetia.network.viewmodel.TaskViewModel
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.DimensionUtils
import com.brivetia.utils.ErrorReporter
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.extension.hasOutput
import creation.CreationItemMapper
import creation.CreationStateListener
import creation.TaskValidator
import clicks.setOnItemClickWithInterval
import com.brivetia.R.layout as DrawableRes
import com.brivetia.R.string as StringRes
@SensorsDataIgnoreTrackAppViewScreen
class MyAssetsFragment : BaseBindingFragment<FragmentMyAssetsListBinding>(), CreationStateListener {

    companion object {
        const val TAG = "MyAssetsFragment_TAG"
        fun newInstance(): MyAssetsFragment {
            val args = Bundle()
            val fragment = MyAssetsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Used as the size of every history request and as the skeleton placeholder count. It also
         * sets the item offset used to detect the last page.
         */
        const val PG_SZ = 36

    }

    /**
     * Set in initData and cleared by the first success or error result after it hides the
     * skeleton, so the skeleton is hidden only once.
     */
    private var skeletonScreen: SkeletonScreen?=null

    private val mTaskViewModel: TaskViewModel by viewModels()
    private val mAssertAdapter: MineTaskListAdapter by lazy { MineTaskListAdapter() }
    private val mAppViewmodel: AppViewmodel by activityViewModels()
    /**
     * Given the IDs of tasks that are still in progress after each history result.
     */
    private val stateHolder = CreationStateHolder(this, this)

    /**
     * Holds the page number the next request asks for. Page 0 means the result replaces the list.
     * After each successful result it is set to data.nextPage.
     */
    private var currentPage = 0

    /**
     * Replaces one task's placeholder items, those whose id starts with "<taskId>_creating_", with
     * the given creations at the first placeholder's position. For example, placeholders at
     * positions 2 and 3 are both removed and the creations are inserted from index 2. If no item
     * matches, the update is ignored. The change is made on a copy, so submitList receives a new
     * list.
     */
    override fun onStateUpdated(creations: List<MineTaskListItem>, taskId: String) {
        val adapter = mBinding.rvInspirationList.adapter as MineTaskListAdapter
        val currentList = adapter.items.toMutableList()
        val prefix = "${taskId}_creating_"
        val index = currentList.indexOfFirst { item ->
            item.id?.startsWith(prefix) == true
        }


        if (index != -1) {
            currentList.removeAll { item ->
                item.id?.startsWith(prefix) == true
            }
            
            currentList.addAll(index, creations)
            adapter.submitList(currentList)
        }
    }

    /**
     * Every emission of creationsLiveData reloads the list from page 0.
     */
    private fun appDataObserve() {
        mAppViewmodel.creationsLiveData.observe(viewLifecycleOwner) {
            refreshMyCreation()
        }
    }

    private fun hideStateView() {
        mBinding.stateView.visibility = View.GONE
        mBinding.swipeRefresh.visibility = View.VISIBLE

    }


    private fun operationObserve() {
        val userViewModel = ViewModelProvider(requireActivity()).get(UserViewmodel::class.java)
        userViewModel.deleteCreationLiveData.observe(
            viewLifecycleOwner,
            onLoading = {
                VLog.v(TAG, "Deleting creation: Loading")
            },
            onSuccess = { data ->
                VLog.v(TAG, "Deleting creation: DONE")
                mAppViewmodel.creationsUpdated()
            },
            onError = {
                VLog.w(TAG, "Failed to delete creation: ${it.code}, ${it.message}")
            })
    }

    /**
     * currentPage must be reset before the request so the result is handled as page 0 and replaces
     * the list instead of being appended.
     */
    private fun refreshMyCreation() {
        currentPage = 0
        mTaskViewModel.getTaskHistory(currentPage, pageSize = PG_SZ)
    }

    /**
     * Type 1 selects the empty view and any other value selects the error view. Either way the
     * refresh container is hidden.
     */
    private fun showStateView(type: Int) {
        //1:列表为空
        //其他:接口异常
        if (type == 1) {
            mBinding.emptyView.root.visibility = View.VISIBLE
            mBinding.errorView.root.visibility = View.GONE
        } else {
            mBinding.errorView.root.visibility = View.VISIBLE
            mBinding.emptyView.root.visibility = View.GONE
        }
        mBinding.stateView.visibility = View.VISIBLE
        mBinding.swipeRefresh.visibility = View.GONE
    }

    override fun initData() {
        mTaskViewModel.getTaskHistory(currentPage, pageSize = PG_SZ)
        skeletonScreen =
            Skeleton.bind(mBinding.rvInspirationList)
                .adapter(mAssertAdapter)
                .load(DrawableRes.skeleton_grid_card)
                .count(PG_SZ)
                .show()

        // Listen for new creation updates via FlowEventBus
        FlowEventBus.observe("new_creation", this) { _: Boolean ->
            refreshMyCreation()
        }
    }

    override fun initListener() {
        mBinding.swipeRefresh.setOnRefreshListener {
            refreshMyCreation()
        }
        // No reset here: currentPage already holds nextPage from the previous result, so this
        // request fetches the following page.
        mBinding.swipeRefresh.setOnLoadMoreListener {
            mTaskViewModel.getTaskHistory(currentPage, pageSize = PG_SZ)
        }


        // Only TaggedImageCard items open the video player. Clicks on any other item type do
        // nothing.
        mAssertAdapter.setOnItemClickWithInterval { adapter, view, position->
            val item = mAssertAdapter.getItem(position)
            when(item){
                is MineTaskListItem.TaggedImageCard -> {
                    NavigationHelper.findNavigator(this)?.onVideoPlay(

                            item.videoUrl ,


                            item.id,
                            item.source,
                            null,
                            null,
                            Bundle().apply { putString("play_time_source", "explore_tab_tutorial") },
                            NavActions.action_activity_to_videoPlayerFragment
                        )
                }
                else->{

                }
            }
        }
    }

    override fun initObserver() {
        mTaskViewModel.taskHistoryLiveData.observe(
            viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = { data ->

                if (currentPage != data.nextPage) {
                    // Drops a task only when it is FAILED and TaskValidator rejects its hasOutput
                    // flag. Every non-failed task is kept.
                    val list = data.tasks.filter { task ->
                        TaskValidator.isValid(task.hasOutput) || task.state != TaskState.FAILED
                    }
                    val mapped = CreationItemMapper.map(
                        list,
                        requireContext(),
                        "my_creation_all"
                    )
                    // currentPage still holds the page that was just requested, because it is
                    // advanced only after this block.
                    if (currentPage == 0) {
                        mAssertAdapter.submitList(mapped)
                        // itemCount is checked after filtering and mapping, so a first page made
                        // up only of rejected failures shows the empty view.
                        if (mAssertAdapter.itemCount == 0) {
                            showStateView(1)
                        } else {
                            hideStateView()
                        }
                    } else {
                        mAssertAdapter.addAll(mapped)
                    }
                }

                // Track the tasks that are still in progress
                val activeTaskIds = data.tasks.filter { task ->
                    task.state != TaskState.SUCCESS && 
                    task.state != TaskState.FAILED &&
                    task.state != TaskState.CANCELED
                }.map { it.id }
                stateHolder.startPeriodicTaskStateUpdates(activeTaskIds)

                if (data.total == (currentPage * PG_SZ) + data.tasks.size) {
                    // The data ends when total equals the items on earlier pages plus the
                    // unfiltered size of this page. For example, with total 80, currentPage 2 and
                    // 8 tasks, 2*36+8 = 80. The flag is saved in the view model so initView can
                    // restore it after the view is recreated.
                    mTaskViewModel.saveState("isNoMoreData", true)
                    mBinding.swipeRefresh.setNoMoreData(true)
                } else {
                    mTaskViewModel.saveState("isNoMoreData", false)
                }
                currentPage = data.nextPage
                skeletonScreen?.hide()
                skeletonScreen=null
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()

            },
            onError = { error ->
                if (mAssertAdapter.itemCount == 0) {
                    // The error view appears only when nothing is shown. If items already exist,
                    // they stay on screen and the error is only reported.
                    showStateView(0)
                }
                skeletonScreen?.hide()
                skeletonScreen=null
                ErrorReporter.report(error.message)
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
            }
        )
        operationObserve()
        appDataObserve()

    }

    override fun initView() {
        // The no-more-data state is applied in a posted call, which runs only if the fragment's
        // view still exists by then.
        if (mTaskViewModel.getState<Boolean>("isNoMoreData") == true) {
            mBinding.swipeRefresh.post {
                if (isViewAttached() && view != null) {
                    mBinding.swipeRefresh.setNoMoreData(true)
                }
            }
        }

        with(mBinding.rvInspirationList) {
            // The column count of 3 matches the span count given to the spacing decoration; both
            // must change together.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingItemDecoration(3, DimensionUtils.dp(4f), false))
        }
        mBinding.rvInspirationList.adapter = mAssertAdapter
        mBinding.errorView.tvRetry.setOnClickListener {
            refreshMyCreation()
        }

        mBinding.emptyView.tvHint.setText(StringRes.mine_creation_empty_hint)

        // The empty view's button navigates back instead of retrying the request.
        mBinding.emptyView.tvRetry.setOnClickListener {
            NavigationHelper.findNavigator(this)?.navigateBack()

        }


    }

    /**
     * The adapter and listeners are cleared before super.onDestroyView, while mBinding can still
     * be accessed.
     */
    override fun onDestroyView() {
        mBinding.rvInspirationList.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }

   
}
