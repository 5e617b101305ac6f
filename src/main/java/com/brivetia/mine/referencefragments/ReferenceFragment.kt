/*
 * Shows a paged, three-column grid of reference items on a profile screen. Subclasses supply the
 * data source, the request and how each response is classified. A first load goes from
 * refreshMyCreation to requestData(true), while load-more calls requestData(false). Results come
 * back through getLiveData, and the ResponseStatus from onSuccess decides whether the list is
 * replaced, appended to or left alone. The "no more data" flag is saved in ProfileViewModel under
 * a per-tagType key so a recreated view can restore its footer. Loading and done states are
 * reported to SharedViewModel, keyed by this fragment's hashCode.
 */
package com.brivetia.mine.referencefragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.click.setDebouncedOnItemClick
import app.event.tracking.TrackingEvents
import app.resources.LayoutResources
import app.router.InspirationSubmitter
import app.router.ToolRouterHelper
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.GridSpacingItemDecoration
import com.brivetia.log.VLog
import com.brivetia.mine.adapter.MineRefAdapter
import com.brivetia.mine.databinding.FragmentCreationsListBinding
import com.brivetia.mine.model.MineRefListItem
import com.brivetia.mine.model.MineRefListItemResponse
import com.brivetia.mine.model.MineRefListItemKt
import com.brivetia.mine.vm.ProfileViewModel
import com.brivetia.mine.vm.ProfileVmFragment
import com.brivetia.mine.vm.SharedViewModel
import com.brivetia.mine.vm.SubjectViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.mvvm.livedata.StateLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.brivetia.R
abstract class ReferenceFragment : BaseBindingFragment<FragmentCreationsListBinding>() {
    companion object {
        const val TAG = "MineRefFragment_TAG"
        /**
         * 36 is also a multiple of the three grid spans, so the skeleton placeholders fill exactly
         * 12 rows.
         */
        const val PG_SZ = 36
    }

    /**
     * Hidden and cleared on the first success or error, so later responses find it null and skip
     * the hide.
     */
    private var skeletonScreen: SkeletonScreen? = null
    var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    val subjectViewModel by viewModels<SubjectViewModel>()
    val mMineViewModel: ProfileViewModel by viewModels()
    private var tagType: String? = null
    /**
     * Stays 0 unless the arguments carry a non-zero "actionId".
     */
    private var actionId: Int = 0

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreationsListBinding {
        return FragmentCreationsListBinding.inflate(inflater, container, false)
    }

    /**
     * Built on first access from position and getEmptyHint, so a subclass's overrides of those
     * must already work at that moment.
     */
    val mAssertAdapter by lazy {
        MineRefAdapter(position, getEmptyHint())
    }
    open val position: String
        get() {
            return ""
        }
    abstract fun getEmptyHint(): Int
    abstract fun getLiveData(): StateLiveData<MineRefListItemResponse>

    val mAppViewmodel: AppViewmodel by activityViewModels()

    /**
     * Replaced in onCreate by a key with the tagType as suffix, e.g. "isNoMoreData_liked", or
     * "isNoMoreData_null" when no tagType argument is given.
     */
    var KEY_IS_NO_MORE: String = "isNoMoreData"

    /**
     * A missing saved value (null) counts as "has more", so only an explicit true stops paging.
     */
    fun hasMore(): Boolean {
        val isNoMoreData = mMineViewModel.getState<Boolean>(KEY_IS_NO_MORE)
        return isNoMoreData != true
    }

    /**
     * Walks up the parent fragments to the nearest ProfileVmFragment and uses it as the store
     * owner, so sibling list fragments under that host share one instance; with no such parent,
     * the activity is used.
     */
    val sharedViewModel: SharedViewModel by viewModels(
        ownerProducer = {
            generateSequence(this as Fragment) { it.parentFragment }
                .filterIsInstance<ProfileVmFragment<*>>().firstOrNull() ?: requireActivity()
        }
    )

    override fun initData() {
        refreshMyCreation()
    }

    override fun initListener() {
        // Registered here and unregistered in onDestroyView, so each view lifecycle gets its own
        // launcher.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                InspirationSubmitter.submit(requireContext(), null, uri)
            }
        }
        // The row's view type decides the action: the error row retries, the empty row defers to
        // the subclass, and a real item opens its tool.
        mAssertAdapter.setDebouncedOnItemClick { adapter, view, position ->
            when (mAssertAdapter.getItemViewType(position)) {
                R.layout.layout_mine_view_error -> {
                    refreshMyCreation()
                }

                R.layout.layout_mine_view_empty -> {
                    onEmptyClicked()
                }

                else -> {
                    val item = mAssertAdapter.getItem(position) as MineRefListItem?
                    if (item != null) {
                        ToolRouterHelper.openToolForResult<Any?>(
                            requireContext(),
                            "profile",
                            null,
                            item.id
                        ) {

                        }
                        TrackingEvents.reportSharedReferenceInteraction(item.id, "viewdetail", "profile")
                    }
                }
            }
        }
        // Only load-more is driven by the layout; refreshes arrive as RefreshData events from
        // SharedViewModel.
        mBinding.swipeRefresh.setEnableLoadMore(true)
        mBinding.swipeRefresh.setEnableRefresh(false)
        mBinding.swipeRefresh.setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initObserver() {
        dataObserver()
        profileVmObserver()
        appDataObserve()
    }

    override fun initView() {
        // Restores the "no more data" footer after the view is recreated. It is posted, and the
        // view is re-checked, because the view may be gone by the time the post runs.
        if (mMineViewModel.getState<Boolean>(KEY_IS_NO_MORE) == true) {
            mBinding.rvCreationList.post {
                if (isViewAttached && view != null) {
                    mBinding.swipeRefresh.setNoMoreData(true)
                }
            }
        }


        mBinding.rvCreationList.apply {
            val gridLayoutManager = GridLayoutManager(this.context, 3)
            // Error and empty rows span all 3 columns, so they take a full row; items take 1
            // column each.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemViewType = mAssertAdapter.getItemViewType(position)
                    return if (itemViewType == R.layout.layout_mine_view_error || itemViewType == R.layout.layout_mine_view_empty) 3 else 1
                }
            }
            layoutManager = gridLayoutManager
            // 4 dp of spacing is turned into pixels, e.g. 4 × 2.75 density = 11 px.
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        AppInfoHelper.instance.getApplication().resources.displayMetrics
                    ).toInt(),
                    false
                )
            )
        }
        mBinding.rvCreationList.adapter = mAssertAdapter
        // Retry goes through initData, which runs the same refresh as the first load.
        mBinding.errorView.tvRetry.setOnClickListener { initData() }
        // PG_SZ placeholders, so the skeleton fills about one page.
        skeletonScreen = Skeleton.bind(mBinding.rvCreationList)
            .adapter(mAssertAdapter)
            .load(LayoutResources.skeleton_grid_card)
            .count(PG_SZ)
            .show()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this@ReferenceFragment.tagType = arguments?.getString("tagType")
        arguments?.let {
            val id = it.getInt("actionId")
            if (id != 0) {
                actionId = id
            }
        }
        // Gives each tagType its own saved flag, so fragments with different tags sharing one
        // ProfileViewModel don't overwrite each other.
        KEY_IS_NO_MORE = "isNoMoreData_${tagType}"
    }

    override fun onDestroyView() {
        // The adapter is held by the fragment and outlives the view, so the old RecyclerView's
        // reference to it is dropped here.
        mBinding.rvCreationList.adapter = null
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        skeletonScreen?.hide()
        skeletonScreen = null
        pickMedia?.unregister()
        pickMedia = null
        super.onDestroyView()
    }

    /**
     * The returned status drives dataObserver: isDuplicated skips the list update, isNew replaces
     * the list instead of appending, and hasMore sets the footer.
     */
    abstract fun onSuccess(data: MineRefListItemResponse): ResponseStatus

    open fun onEmptyClicked() {

    }

    /**
     * The returned Job lets refreshMyCreation tell whether the request already finished.
     */
    abstract fun requestData(isReFresh: Boolean): Job

    /**
     * Any action success published on the activity-scoped view model reloads the list from the
     * first page.
     */
    private fun appDataObserve() {
        mAppViewmodel.actionSuccessLiveData.observe(
            viewLifecycleOwner,
        ) {
            refreshMyCreation()
        }
    }

    /**
     * 监听请求的数据
     */
    private fun dataObserver() {
        // On success the footer, the saved flag and the DataUpdated signal are updated even for
        // duplicated responses; only the list change is skipped.
        getLiveData().observe(viewLifecycleOwner, onLoading = {

        }, onSuccess = {
            val status = onSuccess(it)
            if (!status.isDuplicated) {
                val mineRefListItems = it.mineItems
                if (status.isNew) {
                    mAssertAdapter.submitList(mineRefListItems)
                    // A new response with no items shows the empty-state row in place of the list.
                    if (mAssertAdapter.itemCount == 0) {
                        showStateView(1)
                    } else {
                        hideStateView()
                    }
                } else {
                    // A non-new response is treated as the next page and appended.
                    mAssertAdapter.addAll(mineRefListItems)
                }
            }

            if (status.hasMore) {
                mBinding.swipeRefresh.finishLoadMore()
                mBinding.swipeRefresh.setNoMoreData(false)
            } else {
                // Marks the end of paging, so load-more stops triggering.
                mBinding.swipeRefresh.finishLoadMoreWithNoMoreData()
            }
            sharedViewModel.updateUiState(
                SharedViewModel.UiState.DataUpdated(
                    this@ReferenceFragment.hashCode(), true
                )
            )
            mMineViewModel.saveState(KEY_IS_NO_MORE, !status.hasMore)
            skeletonScreen?.hide()
            skeletonScreen = null
        }, onError = {
            if (mAssertAdapter.itemCount == 0) {
                // The error row is shown only when nothing is listed, so a failed load-more keeps
                // the items already shown.
                showStateView(0)
            }
            skeletonScreen?.hide()
            skeletonScreen = null
            ToastUtils.showError(it.msg)
            mBinding.swipeRefresh.finishLoadMore()
            sharedViewModel.updateUiState(
                SharedViewModel.UiState.DataUpdated(
                    this@ReferenceFragment.hashCode(),
                    false
                )
            )
        }
        )
    }

    private fun profileVmObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected only while the view is at least STARTED, and collection
            // restarts each time it returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.events.collect {
                    when (it) {
                        is SharedViewModel.UiEvent.RefreshData -> onRefresh()
                        else -> {
                            VLog.w(TAG, "Unknown event $it")
                        }
                    }
                }
            }
        }
    }

    fun refreshMyCreation() {
        val initCall = requestData(true)
        // If the Job has already completed or been cancelled when it is returned, DataUpdated is
        // sent here right away; otherwise that signal comes from the dataObserver callbacks.
        if (initCall.isCompleted || initCall.isCancelled) {
            sharedViewModel.updateUiState(
                SharedViewModel.UiState.DataUpdated(
                    this@ReferenceFragment.hashCode(), true
                )
            )
        }

    }

    /**
     * Reports Loading under this fragment's hashCode before reloading, so the host sees the
     * refresh start; the matching DataUpdated follows.
     */
    internal fun onRefresh() {
        sharedViewModel.updateUiState(
            SharedViewModel.UiState.Loading(
                this@ReferenceFragment.hashCode()
            )
        )
        refreshMyCreation()
    }

    private fun hideStateView() {
        mBinding.swipeRefresh.setEnableLoadMore(true)
    }

    /**
     * 1 shows the empty row and any other value the error row; both replace the whole list.
     * Load-more is disabled until hideStateView runs after a non-empty new response.
     */
    private fun showStateView(isEmpty: Int) {
        if (isEmpty == 1) {
            mAssertAdapter.submitList(listOf(MineRefListItemKt.getRefEmptyState()))
        } else {
            mAssertAdapter.submitList(listOf(MineRefListItemKt.getRefErrorState()))
        }
        mBinding.swipeRefresh.setEnableLoadMore(false)
    }

}
