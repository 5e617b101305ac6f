/*
 * Shows the user's reference assets as a two-column paged grid that can be filtered by one label
 * chosen from a button group. loadData shows a skeleton, then requests the page held in
 * currentPage along with the label list. The myElementsLiveData observer replaces the adapter list
 * for page 0 or appends for later pages, then advances currentPage and the no-more-data flag.
 * Pull-to-refresh, label taps, add or delete results and the activity-wide action-success event
 * all go through refreshData, which resets currentPage to 0 before loading.
 */
package com.brivetia.assets

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.click.setDebouncedOnItemClick
import app.resources.LayoutResources
import app.resources.StringResources
import app.router.ToolRouterHelper
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.brivetia.assets.adapter.AssetsReferencesAdapter
import com.brivetia.assets.databinding.FragmentAssetsReferencesBinding
import com.brivetia.assets.vm.AssetRefViewmodel
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.log.VLog
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectLabel
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.utils.ToastUtils

class AssetsReferencesFragment :
    BaseBindingFragment<FragmentAssetsReferencesBinding>() {
    companion object {
        /**
         * Used both as the request size and as the number of skeleton placeholder cards shown
         * while loading.
         */
        const val PAGE_SIZE = 20
        fun createFragment() = AssetsReferencesFragment()
        /**
         * Spacing values are in dp; initView multiplies them by the screen density before they
         * reach CustomItemDecoration.
         */
        private const val FIRST_ITEM_BOTTOM_MARGIN = 12
        private const val ITEM_SPACING = 8
        const val TAG: String = "AssetsReferencesFragment_TAG"
    }
    private val mAppViewmodel: AppViewmodel by activityViewModels()
    private val assetRefViewmodel by viewModels<AssetRefViewmodel>()
    private val mAssetsAdapter: AssetsReferencesAdapter by lazy { AssetsReferencesAdapter() }
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null;
    /**
     * Index of the next page to request; it only moves past 0 when the observer learns from the
     * response total that more items remain.
     */
    private var currentPage = 0;
    private var isNoMoreData = false
    private val subjectLabelList = mutableListOf<SubjectLabel>()  // Store dynamic labels from API
    /**
     * Label ids sent as the filter; the button callbacks keep at most one id here, and an empty
     * list is sent as null, meaning no filter.
     */
    private val currentSelectedLabels = mutableListOf<String>()
    private var isUpdatingSelection = false  // Flag to prevent recursive updates
    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initListener() {

        mBinding.swipeRefresh.setOnRefreshListener {
            refreshData()
        }
        mBinding.swipeRefresh.setOnLoadMoreListener {
            // currentPage stays 0 until the observer has seen a total larger than the rows already
            // loaded.
            if (currentPage > 0) { // Only load more if there's a next page
                assetRefViewmodel.getMyElements(
                    if (currentSelectedLabels.isEmpty()) null else currentSelectedLabels,
                    null,
                    currentPage,
                    PAGE_SIZE
                )
            }
        }

        VLog.d("CLICK_TAG", "BIND ADDDATA EVNET")
        mAssetsAdapter.setOnAddClickListener {
            ToolRouterHelper.openSubjectElement(requireContext(), null) {
                refreshData()
            }
        }

        mAssetsAdapter.setDebouncedOnItemClick { adapter, view, position ->
            if (position > 0) {
                // Adapter position 0 is not a data row, so the data index is position - 1; the as?
                // cast gives null for any other item type and nothing opens.
                val subject = mAssetsAdapter.getItem(position - 1) as? SubjectElement
                subject?.let {
                    ToolRouterHelper.openToolForResult<PreviewSubjectsResult?>(
                        mContext,
                        "reference_asset",
                        subject.version,
                        subject.id
                    ) {
                        if (it?.isDelete == true) {
                            // A row that is neither the first nor the last adapter position is
                            // removed in place; otherwise the list is reloaded from page 0.
                            if (position < mAssetsAdapter.itemCount - 1 && position > 0) {
                                mAssetsAdapter.removeAt(position - 1)
                            } else {
                                refreshData()
                            }
                        }
                    }
                }
            }
        }


        // Load initial button group setup
        mBinding.buttonGroup.setItems(
            listOf(getString(StringResources.mine_my_all)) + subjectLabelList.map { it.name }, 0
        ) { index, text ->
                    VLog.d(TAG, "buttonGroup selection changed: $text, $isUpdatingSelection")
                    // Only handle user interactions, not programmatic updates
                    if (!isUpdatingSelection) {
                        // Button 0 is "all" and clears the filter; label buttons are offset by
                        // one, so button 2 selects subjectLabelList[1] and replaces any earlier
                        // choice.
                        if (index == 0) {
                            currentSelectedLabels.clear()
                        } else {
                            val labelIndex = index - 1
                            if (labelIndex >= 0 && labelIndex < subjectLabelList.size) {
                                currentSelectedLabels.clear()
                                currentSelectedLabels.add(subjectLabelList[labelIndex].id)
                            }
                        }
                        // Refresh data when selection changes
                        refreshData()
                    }
                }
    }

    override fun initObserver() {
        assetRefViewmodel.myElementsLiveData.observe(viewLifecycleOwner, onLoading = {
            VLog.d(TAG, "Loading my elements")
        }, onSuccess = { mySubjects ->
            VLog.d(TAG, "Got my elements: ${mySubjects.elements.size}")
            // Ignore a response whose next page is the page already current
            if (currentPage != mySubjects.nextPage?.toInt()) {
                // Page 0 means a first load or a refresh, so the list is replaced; any later page
                // is appended to the rows already shown.
                if (currentPage == 0) {
                    mAssetsAdapter.submitList(mySubjects.elements)
                    hideStateView()
                } else {
                    mAssetsAdapter.addAll(mySubjects.elements)
                }
                // Check if there's more data to load
                val totalRank = mySubjects.total
                if (totalRank != null) {

                    // Example: currentPage 0 with total 45 gives 20 < 45, so paging continues at
                    // nextPage (or 1); page 1 gives 40 < 45; page 2 gives 60 >= 45, so there is no
                    // more data.
                    val totalLoaded = (currentPage + 1) * PAGE_SIZE
                    isNoMoreData = if (totalLoaded < totalRank.toInt()) {
                        // There's more data to load
                        currentPage = mySubjects.nextPage?.toInt() ?: (currentPage + 1)
                        false
                    } else {
                        true
                    }
                } else {
                    // Without a total there is no way to compare, so paging stops after this page.
                    isNoMoreData = true
                }
                mBinding.swipeRefresh.setNoMoreData(isNoMoreData)
                // The skeleton is dropped here so the real rows replace the placeholder cards.
                skeletonScreen?.hide();
                skeletonScreen = null
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
            }
        }, onError = { error ->
            VLog.e(TAG, "Failed to get my elements: ${error.statusCode}, ${error.msg}")
            if (mAssetsAdapter.itemCount == 0) {
                showStateView(0)
            }else{
                ToastUtils.helper.showToast(error.msg)
            }
            skeletonScreen?.hide();
            skeletonScreen = null
            mBinding.swipeRefresh.finishRefresh()
            mBinding.swipeRefresh.finishLoadMore()
        })

        assetRefViewmodel.subjectLabelsLiveData.observe(viewLifecycleOwner, onLoading = {},
            onSuccess = { newLabels ->
                // Refresh button group when labels are updated
                val mergedList = (subjectLabelList + newLabels).distinctBy { it.id }
                if (mergedList.size > subjectLabelList.size) {
                    // distinctBy keeps the first entry for each id, so existing labels keep their
                    // button positions and new ones are appended. For example, [A,B] merged with
                    // [B,C] gives [A,B,C]; the size grows from 2 to 3, so the buttons are rebuilt.
                    subjectLabelList.clear()
                    subjectLabelList.addAll(mergedList)
                    updateButtonGroup()
                }
            },
            onError = { error -> }
        )

        // Any success event from the activity-scoped view model reloads the list from page 0.
        mAppViewmodel.actionSuccessLiveData.observe(viewLifecycleOwner) {
            refreshData()
        }

    }

    /**
     * Rebuilds the buttons after subjectLabelList grows, with the same callback as initListener,
     * because button indexes map to positions in that list.
     */
    private fun updateButtonGroup() {
        val buttonGroup = mBinding.buttonGroup

        // Create new button group with updated labels
        buttonGroup.setItems(
            listOf(getString(StringResources.mine_my_all)) + subjectLabelList.map { it.name }, 0
        ) { index, text ->
                VLog.d(TAG, "buttonGroup selection changed: $text, $isUpdatingSelection")
                // Only handle user interactions, not programmatic updates
                if (!isUpdatingSelection) {
                    if (index == 0) {
                        currentSelectedLabels.clear()
                    } else {
                        val labelIndex = index - 1
                        if (labelIndex >= 0 && labelIndex < subjectLabelList.size) {
                            currentSelectedLabels.clear()
                            currentSelectedLabels.add(subjectLabelList[labelIndex].id)
                        }
                    }
                    // Refresh data when selection changes
                    refreshData()
                }
            }
    }

    /**
     * Gives the first item a full-width bottom margin only. Every other item gets bottom spacing
     * plus half the spacing on its inner side, so the gap between the two columns equals
     * itemSpacing.
     */
    inner class CustomItemDecoration(
        private val itemSpacing: Int, // 恒定间距
        private val firstItemBottomMargin: Int, // 第一条数据的底部外边距
        private val spanCount: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return

            val layoutManager = parent.layoutManager
            // Offsets are only set under CustomStaggeredLayoutManager; under any other layout
            // manager items keep zero offsets.
            if (layoutManager !is CustomStaggeredLayoutManager) {
                VLog.e(TAG, "LayoutManager is not CustomStaggeredLayoutManager")
                return
            }

            val spanLookup = layoutManager.spanSizeLookup
            // Without a span lookup every item is treated as the left column.
            val spanIndex = spanLookup?.getSpanIndex(position, spanCount) ?: 0

            if (position == 0) {
                outRect.bottom = firstItemBottomMargin
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                return
            }

            // 恒定间距
            outRect.top = 0
            outRect.bottom = itemSpacing

            // Example: at density 2.0, itemSpacing is 16 px, so the left item gets right = 8 and
            // the right item gets left = 8, which makes a 16 px gap.
            if (spanIndex == 0) {

                // 左列
                outRect.right = itemSpacing / 2
                outRect.left = 0
            } else {
                // 右列
                outRect.left = itemSpacing / 2
                outRect.right = 0
            }
        }
    }


    override fun initView() {
        // Refresh the layout after fragment is added to ensure noMoreData works
        mBinding.swipeRefresh.post {
            // The posted block runs after layout, by which point the view may already be gone.
            if (isViewAttached) {
                mBinding.swipeRefresh.setNoMoreData(isNoMoreData)
            }
        }
        val density =  resources.displayMetrics.density
        // toInt truncates, so 8 dp at density 2.75 gives 22 px, and 12 dp gives 33 px.
        val itemSpacing = (ITEM_SPACING * density).toInt()
        val firstItemBottomMargin = (FIRST_ITEM_BOTTOM_MARGIN * density).toInt()

        mBinding.recyclerView.apply {
            // Using 2 columns for better image display
            layoutManager = CustomStaggeredLayoutManager(context)

            // Remove existing decorations to avoid duplicates
            val decorationCount = itemDecorationCount
            // Removing older CustomItemDecoration instances keeps spacing from adding up if
            // initView runs again on the same RecyclerView.
            for (i in 0 until decorationCount) {
                val decoration = getItemDecorationAt(i)
                if (decoration is CustomItemDecoration) {
                    removeItemDecoration(decoration)
                }
            }
            // The span count of 2 must match the column count used to pick spanIndex.
            addItemDecoration(CustomItemDecoration(itemSpacing, firstItemBottomMargin,2))


            adapter = mAssetsAdapter
        }
        mBinding.errorView.tvRetry.setOnClickListener { refreshData() }
        mBinding.emptyView.tvHint.setText(StringResources.mine_creation_empty_hint)
    }

    private fun loadData() {
        // The skeleton temporarily wraps the recycler view with PAGE_SIZE placeholder grid cards
        // until the observer or the error handler hides it.
        skeletonScreen =
            Skeleton.bind(mBinding.recyclerView).adapter(mAssetsAdapter)
                .load(LayoutResources.skeleton_grid_card).count(PAGE_SIZE).show()
        // The adapter receives the same list instance, so later changes made by the button
        // callbacks are visible to it without another assignment.
        mAssetsAdapter.currentSelectedLabels = currentSelectedLabels
        assetRefViewmodel.getMyElements(
            if (currentSelectedLabels.isEmpty()) null else currentSelectedLabels,
            null,
            currentPage,
            PAGE_SIZE
        )
        // Labels are requested again on every load; the observer only ever adds new ids and never
        // removes old ones.
        assetRefViewmodel.getSubjectLabels()
    }

    private fun refreshData() {
        // With currentPage at 0, the observer replaces the list instead of appending to it.
        currentPage = 0;
        loadData()
    }

    private fun hideStateView() {
        mBinding.stateView.visibility = View.GONE
        mBinding.swipeRefresh.visibility = View.VISIBLE
    }

    private fun showStateView(state: Int) {
        // 1 selects the empty view; any other value selects the error view, and this fragment only
        // passes 0.
        if (state == 1) {
            mBinding.emptyView.root.visibility = View.VISIBLE
            mBinding.errorView.root.visibility = View.GONE
        } else {
            mBinding.errorView.root.visibility = View.VISIBLE
            mBinding.emptyView.root.visibility = View.GONE
        }
        mBinding.stateView.visibility = View.VISIBLE
        mBinding.swipeRefresh.visibility = View.GONE
    }

    /**
     * The adapter is held by the fragment and outlives the view, so it is detached here along with
     * the refresh listeners, and the skeleton is hidden before the base class tears the view down.
     */
    override fun onDestroyView() {
        // Clear adapter reference to prevent memory leaks
        mBinding.recyclerView.adapter = null
        // Clear swipe refresh listeners
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        // Clean up skeleton screen
        skeletonScreen?.hide()
        skeletonScreen = null
        super.onDestroyView()
    }
}
