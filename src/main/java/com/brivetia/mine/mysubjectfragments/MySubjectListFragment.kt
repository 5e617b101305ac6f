/*
 * Shows a paged three-column grid of the user's subject references, either all of them or only
 * those under one category path. initView reads the bundle arguments, picks the view model and
 * builds the grid and adapter. It must run before initData and initObserver, because those use
 * mSubjectViewModel and adapterHelper, which it assigns. initData asks for the first page and
 * shows a skeleton placeholder, and each load-more asks for the next page by the stored pageToken.
 * initObserver replaces the list when pageToken is null and appends otherwise, then keeps the
 * returned token; an app-wide action notice restarts from the first page.
 */
package com.brivetia.mine.mysubjectfragments

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.click.setDebouncedOnItemClick
import app.event.tracking.TrackingEvents
import com.brivetia.R
import app.router.ToolRouterHelper
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.brivetia.base.ui.ActionNotice
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.base.ui.weiget.GridSpacingItemDecoration
import com.brivetia.mine.databinding.FragmentMySubjectListBinding
import com.brivetia.mine.databinding.MineItemSubReferenceBinding
import com.brivetia.mine.vm.MySubjectViewmodel
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.InspRefListItem
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.loadWithOptions

class MySubjectListFragment : BaseBindingFragment<FragmentMySubjectListBinding>() {
    private val appViewmodel: AppViewmodel by activityViewModels()
    private val mAdapter by lazy { SubSubjectAdapter() }
    /**
     * Assigned only in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSubjectViewModel: MySubjectViewmodel

    /**
     * Null means the next response is treated as the first page; otherwise it is the token the
     * next load-more request sends.
     */
    private var pageToken: String? = null
    /**
     * Non-null only while the placeholder is showing; it is nulled after the first success or
     * error so it is hidden once.
     */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null

    companion object {
        //主题分类详情
        const val PARAM_CATEGORY_ID = "CATEGORY_ID"
        const val PARAM_CATEGORY_NAME = "CATEGORY_NAME"
        const val PARAM_TYPE = "TYPE"
        const val TAG = "SUB_SUBJECT_LIST_FRAGMENT_TAG"

        /**
         * type is stored by its enum name and restored with valueOf in initView; leaving it out
         * sends requests without a path filter and uses this fragment's own view model.
         */
        fun newInstance(
            categoryId: String,
            categoryName: String,
            type: EnumRefTagType? = null
        ): MySubjectListFragment = MySubjectListFragment().apply {
            //页面携带参数
            arguments = Bundle().apply {
                putString(PARAM_CATEGORY_ID, categoryId)
                putString(PARAM_CATEGORY_NAME, categoryName)
                type?.let {
                    putString(PARAM_TYPE, it.name)
                }
            }
        }
    }

    private var categoryId: String = ""
    private var categoryName: String = ""

    private var type: EnumRefTagType? = null

    /**
     * With resetData true the token is cleared, so the observer replaces the list instead of
     * appending; only CATEGORY limits the request to categoryId, and each page asks for 12 items.
     */
    private fun loadData(resetData: Boolean){
        if (resetData) {
            pageToken = null
        }
        // load
        mSubjectViewModel.getMySubjectsWithFeedFormat(
            absolutePaths = if (type == EnumRefTagType.CATEGORY)
                listOfNotNull(categoryId)
            else null,
            pageToken = this.pageToken,
            pageSize = 12
        )
    }

    /**
     * Every ActionNotice restarts paging from the first page; observing with viewLifecycleOwner
     * ties the subscription to this view.
     */
    private fun observeAppNotice() {
        appViewmodel.actionSuccessLiveData.observe(
            viewLifecycleOwner, Observer<ActionNotice> {
                //reset
                loadData(true)
            }
        )
    }

    /**
     * Sends the same request loadData(false) would; pageToken is still null on first run, so this
     * fetches page one.
     */
    override fun initData() {
        mSubjectViewModel.getMySubjectsWithFeedFormat(
            absolutePaths = if (type == EnumRefTagType.CATEGORY)
                listOfNotNull(categoryId)
            else null,
            pageToken = this.pageToken,
            pageSize = 12
        )

        // Six placeholder cards cover the real adapter until the first success or error hides
        // them.
        skeletonScreen = Skeleton.bind(mBinding.rvInspirationList)
            .adapter(adapterHelper?.adapter)
            .load(R.layout.skeleton_grid_card)
            .count(6)
            .show()
    }

    override fun initListener() {
        // Only load-more paging is offered; pull-to-refresh is switched off.
        mBinding.swipeRefresh.setEnableRefresh(false)
        mBinding.swipeRefresh.setOnLoadMoreListener {
            //load –more
            loadData(false)
        }

        // Opens the explore tool with the item id as its title, then reports the view-detail
        // interaction for that id.
        mAdapter.setDebouncedOnItemClick{ _, _, position ->
            mAdapter.getItem(position)?.let {
                ToolRouterHelper.openToolForResult<Any?>(
                    context = requireContext(),
                    to = "explore",
                    initialDimension = null,
                    title = it.id,
                    result = {}
                )
                TrackingEvents.reportSharedReferenceInteraction(it.id, "viewdetail")
            }
        }
    }

    override fun initObserver() {
        mSubjectViewModel.mySubjectsElementsFeedLiveData.observe(
            viewLifecycleOwner,
            onLoading = {

            },
            onSuccess = { resultWrapper ->
                val sr = resultWrapper
                if (pageToken == sr.token) {
                    // A response whose token equals the stored one is treated as already handled,
                    // so the list and the refresh layout are left as they are.
                    return@observe
                }

                val items = sr.mineItems

                if (pageToken == null) {
                    // First page: replace the whole list, and show the empty view if nothing came
                    // back.
                    mAdapter.submitList(items)
                    if (mAdapter.items.isEmpty()) {
                        mAdapter.stateView = emptyDataView
                    }
                } else {
                    // Later pages are appended after the items already shown.
                    mAdapter.addAll(items)
                }

                if (sr.token?.length == 0) {
                    //没有更多数据不允许加载更多
                    mSubjectViewModel.saveState("isNoMoreData", true)
                    // 已无更多数据
                    mBinding.swipeRefresh.setNoMoreData(true)
                } else {
                    // Reached for any non-empty token and also for a null one, since a null
                    // token's length is not 0; the flag is kept in the view model so initView can
                    // restore the no-more state after the view is recreated.
                    mSubjectViewModel.saveState("isNoMoreData", false)
                }

                pageToken = sr.token

                skeletonScreen?.hide()
                skeletonScreen = null

                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
            },
            onError = { error ->
                if (mAdapter.itemCount == 0) {
                    // The error view only replaces an empty list; if pages are already shown they
                    // stay and only the toast appears.
                    mAdapter.stateView = errorDataView
                }

                skeletonScreen?.hide()
                skeletonScreen = null

                ToastUtils.showToast(error.msg)
                mBinding.swipeRefresh.finishRefresh()
                mBinding.swipeRefresh.finishLoadMore()
            }
        )

        observeAppNotice()
    }

    override fun initView() {
        //ext
        categoryId = arguments?.getString(PARAM_CATEGORY_ID).orEmpty()
        categoryName = arguments?.getString(PARAM_CATEGORY_NAME).orEmpty()
        // valueOf throws IllegalArgumentException if the stored name matches no constant.
        type = arguments?.getString(PARAM_TYPE)?.let { EnumRefTagType.valueOf(it) }

        // ALL shares the parent MySubjectFragment's view model, so its state and pages are shared
        // with the parent; any other parent throws.
        mSubjectViewModel = if (type == EnumRefTagType.ALL) {
            val cur = parentFragment as? MySubjectFragment
                ?: throw IllegalStateException("SubSubjectListFragment 必须作为 SubjectListFragment 的子 Fragment 使用")
            cur.getSubjectViewModel()
        } else (independentSubjectViewModel)

        // 检查 ViewModel 的状态，如果标记没有更多数据，则禁用加载更多
        if (mSubjectViewModel.getState<Boolean>("isNoMoreData") == true) {
            // Posted so it runs after the layout pass, and checked again because the view may be
            // gone by then.
            mBinding.swipeRefresh.post {
                if (isViewAttached && view != null) {
                    // 已无更多数据
                    mBinding.swipeRefresh.setNoMoreData(true)
                }
            }
        }

        // 初始化 adapter
        mBinding.rvInspirationList.layoutManager = QuickGridLayoutManager(requireContext(), 3)
        // Converts 4dp to pixels for the grid gaps; for example a display density of 3 gives 12
        // px.
        val spacePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            AppInfoHelper.instance.application.resources.displayMetrics
        ).toInt()
        mBinding.rvInspirationList.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                spacePx,
                false
            )
        )

        adapterHelper = QuickAdapterHelper.Builder(mAdapter).build()
        // The helper's wrapped adapter is attached, and the skeleton in initData binds to it as
        // well.
        mBinding.rvInspirationList.adapter = adapterHelper?.adapter

        // Lets the adapter swap in emptyDataView or errorDataView through stateView.
        mAdapter.isStateViewEnable = true;
    }

    inner class SubSubjectAdapter :
        BaseQuickAdapter<InspRefListItem, SubSubjectAdapter.VH>() {

        override fun onBindViewHolder(holder: VH, position: Int, item: InspRefListItem?) {
            if (item == null) {
                return
            }
            holder.binding.ivMainCover.loadWithOptions(data = item.coverUri)
            holder.binding.viewShadow.isVisible = false
            holder.binding.topRightActionGroup.isVisible = false
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * Reports an exposure each time a card attaches to the window; the bounds check skips
         * NO_POSITION (-1) and stale positions.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val position = holder.bindingAdapterPosition
            if (position >= 0 && items.size > position) {
                val item = items[position]
                TrackingEvents.reportSharedCardExposure(
                    item.id,
                    categoryId,
                    "subject"
                )
            }
        }

        inner class VH(
            parent: ViewGroup,
            val binding: MineItemSubReferenceBinding = MineItemSubReferenceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

    }

    override fun onDestroyView() {
        // Detaches the adapter and refresh callbacks so the surviving views no longer point at
        // this fragment's adapter and lambdas.
        mBinding.rvInspirationList.adapter = null
        mBinding.swipeRefresh.setOnRefreshListener(null)
        mBinding.swipeRefresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }

    // 用于主题分类列表的独立ViewModel
    private val independentSubjectViewModel: MySubjectViewmodel by viewModels()

    private var adapterHelper: QuickAdapterHelper? = null

    /**
     * Built on first use with a 160dp top margin; retry calls initData, which resends the
     * current-token request and binds a new skeleton.
     */
    private val errorDataView: CommonViewError by lazy {
        CommonViewError(mContext).apply {
            val offset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                160f,
                AppInfoHelper.instance.application.resources.displayMetrics
            ).toInt()
            seMarginTop(offset)
            setOnRetryListener {
                initData()
            }
        }
    }

    /**
     * Built on first use with a 40dp top margin and shown only when the first page is empty.
     */
    private val emptyDataView: CommonViewEmpty by lazy {
        CommonViewEmpty(mContext).apply {
            val offset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                AppInfoHelper.instance.application.resources.displayMetrics
            ).toInt()
            seMarginTop(offset)
        }
    }
}
