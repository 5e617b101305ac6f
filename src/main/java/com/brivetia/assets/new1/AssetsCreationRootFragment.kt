/*
 * Shows the user's mini-video creations as a paged list that can be searched and filtered, with
 * placeholder rows until the first page arrives. Search, cancel, filter, pull-to-refresh and the
 * retry button all reload from the first page through load(true), and load-more calls load(false).
 * Every request uses the shared keyword, selectFilterPosted and nextPageToken fields. The
 * view-model observer either replaces or extends the list, depending on whether nextPageToken was
 * null when the request was sent. Task-state events from TaskStateSSEHolder update matching items
 * in place, or refresh the list when a task succeeds.
 */
package com.brivetia.assets.new1

import app.router.AgentRouterHelper
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.click.setDebouncedOnItemClick
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.brivetia.R
import com.brivetia.assets.StringResources
import com.brivetia.assets.adapter.AssetsAdapter
import com.brivetia.assets.databinding.FragmentAssetsCreationsNewBinding
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.adapter.decoration.GridItemDecoration
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.model.TaskState
import com.brivetia.model.UserLogin
import com.brivetia.model.assets.AssetsFilterEnum
import com.brivetia.network.TaskStateSSEHolder
import com.brivetia.network.viewmodel.AssetsCreationViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.hideKeyboard
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setOnSearchListener
import app.resources.ColorResources
import app.resources.DrawableResources
import app.event.tracking.CreationEvents

@SuppressLint("NotifyDataSetChanged")
class AssetsCreationRootFragment : BaseBindingFragment<FragmentAssetsCreationsNewBinding>() {

    /**
     * Kept as one instance for the fragment's life, so every callback below reads and changes the
     * same item list.
     */
    internal val mAdapter by lazy { AssetsAdapter() }

    /**
     * Non-null only until the first success or error response, which hides it and clears it so
     * later responses skip the hide call.
     */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null

    private val mAssetsCreationViewModel: AssetsCreationViewModel by viewModels()

    /**
     * Null means no filter. A non-null value is sent with every request, darkens the filter card
     * and switches the empty view to the no-match message.
     */
    private var selectFilterPosted: AssetsFilterEnum? = null

    /**
     * Null means no search; set to the trimmed input on search and reset to null by the cancel
     * button.
     */
    private var keyword: String? = null
    /**
     * When null, the next response replaces the list; otherwise it is appended. After each
     * successful response it is overwritten with that response's token.
     */
    private var nextPageToken: String? = null

    /**
     * Also run by the error view's retry button, which sends a fresh first-page request and binds
     * a new 20-row placeholder over the list.
     */
    override fun initData() {
        load(true)
        skeletonScreen = Skeleton.bind(mBinding.rvAssetsList)
            .adapter(mAdapter)
            .load(
                // mode 0 shows the grid layout
                when (UserSessionStore.assetsMode) {
                    0 -> R.layout.item_grid_file
                    else -> R.layout.item_list_file
                }
            )
            .count(20)
            .show()
    }

    override fun initLazyData() {
        Analytics.trackEvent("page_view") {
            put("page_name", "mycreations")
        }
    }

    override fun initListener() {
        mBinding.slToWebView.setDelayedClickListener {
            Analytics.trackEvent("goto_webpage_click")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/mycreations")))
        }

        mBinding.ivHintClose.setDelayedClickListener {
            UserSessionStore.markAssetsWebAlertClicked()
            mBinding.slToWebView.isVisible = false
        }
        // Only items whose task state is SUCCESS open the details screen; taps on other items do
        // nothing. A null isPosted is tracked with the same label as false.
        mAdapter.setDebouncedOnItemClick { _, _, position ->
            mAdapter.getItem(position)?.creationTaskInfo?.also {
                if (it.taskState == TaskState.SUCCESS) {
                    CreationEvents.trackAssetCardClick(
                        it.creationId, null, if (it.isPosted == true) "已发布" else "未发布"
                    )
                    AssetsCreationDetailsActivity.start(mContext, it.creationId)
                }
            }
        }

        // While the field has focus the cancel card replaces the filter card; on losing focus the
        // filter card comes back only if the text is empty.
        mBinding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Analytics.trackEvent("search_click")
                mBinding.cvCancel.isVisible = true
                mBinding.cvFilter.isVisible = false
            } else {
                if (mBinding.etSearch.text.toString().isEmpty()) {
                    mBinding.cvCancel.isVisible = false
                    mBinding.cvFilter.isVisible = true
                }
            }
        }
        mBinding.etSearch.apply {
            setOnSearchListener {
                // Set before load(true), so the first-page request already carries the new search
                // term.
                keyword = mBinding.etSearch.text?.trim().toString()
                hideKeyboard()
                load(true)
            }
        }
        // Clears the search both in the field and in the keyword used by requests, then reloads
        // from the first page.
        mBinding.cvCancel.setDelayedClickListener {
            keyword = null
            mBinding.etSearch.text?.clear()
            mBinding.etSearch.hideKeyboard()
            mBinding.cvCancel.isVisible = false
            mBinding.cvFilter.isVisible = true
            load(true)
        }
        mBinding.cvFilter.setDelayedClickListener {
            // The dialog starts from the current filter and returns a new filter or null; a
            // non-null filter gives the card the darker trans30 background.
            DialogNewFilterSortMenu.show(requireActivity(), it, selectFilterPosted) { filter ->
                selectFilterPosted = filter
                mBinding.cvFilter.setCardBackgroundColor(
                    if (filter != null) ColorUtils.getColor(ColorResources.trans30) else ColorUtils.getColor(
                        ColorResources.trans8
                    )
                )
                load(true)
            }
        }

        mBinding.refreshAssets.apply {
            // A refresh always restarts from the first page, while load-more sends the token
            // stored by the previous response.
            setOnRefreshListener {
                load(true)
            }
            setOnLoadMoreListener {
                load(false)
            }
        }
    }

    override fun initObserver() {
        // Both a creation update and a login ask the refresh layout to refresh the list.
        FlowEventBus.subscribe<Boolean>("update_creation", this) {
            mBinding.refreshAssets.autoRefresh()
        }
        FlowEventBus.subscribe<UserLogin>("login_success", this) {
            mBinding.refreshAssets.autoRefresh()
        }
        FlowEventBus.subscribe<Boolean>("logout_success", this) {
            // Logging out only empties the list locally; no request is sent.
            mAdapter.submitList(arrayListOf())
        }
        // Every item whose task id matches is handled. SUCCESS refreshes the whole list, any other
        // state is written into the item, and in both cases the row is redrawn.
        TaskStateSSEHolder.addTaskStateCallback(this) { taskId, state ->
            mAdapter.items.forEachIndexed { index, assetsInfo ->
                if (taskId == assetsInfo.creationTaskInfo?.taskId) {
                    if (state == TaskState.SUCCESS) {
                        mBinding.refreshAssets.autoRefresh()
                    } else {
                        assetsInfo.creationTaskInfo?.taskState = state
                    }
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
        // Of the three callbacks, the first is empty, the second handles a loaded page and the
        // third handles a failure.
        mAssetsCreationViewModel.assetsListLiveData.observe(viewLifecycleOwner, {
        }, {
            mBinding.refreshAssets.finishRefresh()
            mBinding.refreshAssets.finishLoadMore()
            skeletonScreen?.hide()?.also {
                skeletonScreen = null
            }
            // This reads the token of the request that was just answered, before the new token is
            // stored below. For example, a refresh sends null, so the list is replaced; a
            // load-more sends the stored token, so the new nodes are appended.
            if (nextPageToken == null) {
                mAdapter.submitList(it.nodes)
            } else {
                mAdapter.addAll(it.nodes ?: listOf())
            }
            // With an active filter or keyword, an empty result shows the no-match text without a
            // button; without them it shows the empty-list tips and the create button.
            if (it.nodes.isNullOrEmpty() && (selectFilterPosted != null || keyword != null)) {
                emptyDataView.setText(StringResources.a_no_match)
                emptyDataView.setImage(DrawableResources.ic_default_empty_search)
                emptyDataView.setButtonVisible(false)
            } else if (it.nodes.isNullOrEmpty()) {
                emptyDataView.setText(StringResources.a_empty_tips)
                emptyDataView.setImage(DrawableResources.ic_default_empty)
                emptyDataView.setButtonVisible(true)
            }
            // A null or empty token marks the last page, so load-more is turned off and the empty
            // view is set as the adapter's state view.
            if (it.nextPageToken.isNullOrEmpty()) {
                mAdapter.stateView = emptyDataView
                mBinding.refreshAssets.setNoMoreData(true)
            } else {
                mBinding.refreshAssets.setNoMoreData(false)
            }
            // Starts state tracking for each task on this page, so the callback above can later
            // update the matching rows.
            it.nodes?.forEach { i ->
                TaskStateSSEHolder.start(i.creationTaskInfo?.taskId, i.creationTaskInfo?.taskState)
            }
            // Stored last, so the next load(false) asks for the page after this one.
            nextPageToken = it.nextPageToken
        }, {
            // The error view replaces the list only when nothing is shown yet; otherwise only the
            // toast appears and the loaded items stay.
            if (mAdapter.items.isEmpty()) mAdapter.stateView = errorDataView
            ToastUtils.show(it.msg)
            skeletonScreen?.hide()?.also { _ ->
                skeletonScreen = null
            }
            mBinding.refreshAssets.finishRefresh()
            mBinding.refreshAssets.finishLoadMore()
        })
    }

    /**
     * Created once on first use and reused for every failure.
     */
    private val errorDataView by lazy {
        CommonViewError(mContext).apply {
            setVerticalCenter()
            setOnRetryListener {
                initData()
            }
        }
    }
    /**
     * Its button records a create click and hands the activity to AgentRouterHelper.
     */
    private val emptyDataView by lazy {
        CommonViewEmpty(mContext).apply {
            setVerticalCenter()
            setOnButtonClickListener {
                Analytics.trackEvent("create_video_click")
                AgentRouterHelper.dispatchAgentEvent(
                    requireActivity(),
                )
            }
        }
    }

    override fun initView() {
        mBinding.slToWebView.apply {
            // Once the close icon has been tapped, the stored flag keeps this banner hidden on
            // later visits.
            isVisible = !UserSessionStore.isAssetsWebAlertClicked()
        }
        mAdapter.isStateViewEnable = true
        mBinding.rvAssetsList.apply {
            // 4dp is converted to pixels with the screen density and used as both horizontal and
            // vertical spacing.
            addItemDecoration(
                GridItemDecoration.Builder(requireContext())
                    .setHorizontalSpacing(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4f, AppInfoHelper.getContext().resources.displayMetrics
                        ).toInt()
                    )
                    .setVerticalSpacing(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4f, AppInfoHelper.getContext().resources.displayMetrics
                        ).toInt()
                    )
                    .build()
            )
            adapter = mAdapter
        }
    }

    /**
     * A reset clears the token so the response replaces the list. Every request asks only for
     * MINI_VIDEO items with the current keyword and filter, and leaves all other criteria null.
     */
    private fun load(reset: Boolean) {
        if (reset) {
            nextPageToken = null
        }
        mAssetsCreationViewModel.getAssetsList(
            nextPageToken,
            null,
            null,
            mutableListOf(AssetsFilterEnum.MINI_VIDEO),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            keyword,
            null,
            selectFilterPosted,
        )
    }
}
