/*
 * Lists share elements for one subject tab in a two-column grid, paging by the token each response
 * returns. A null token stands for the first page: loadData clears it on reset, and the observer
 * replaces the list when it is null and appends otherwise. The observer then stores the new token
 * for the next load-more.
 */
package com.brivetia.inspiration

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.click.setDebouncedOnItemClick
import app.event.tracking.TrackingEvents
import app.router.ToolRouterHelper
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.inspiration.adapter.SubjectWithCreateAdapter
import com.brivetia.inspiration.databinding.FragmentSubjectListBinding
import com.brivetia.inspiration.vm.SubjectViewmodel
import com.brivetia.model.EnumRefTagType
import com.brivetia.utils.ToastUtils

/**
 * One tab of the public subject list: the share elements of a topic or category, or all of them,
 * paged by token. The "all" tab loads through the parent SubjectListFragment's view model, which
 * also posts the topic and category tabs from its first page.
 */
class SubSubjectListFragment : BaseBindingFragment<FragmentSubjectListBinding>() {
    private val ownViewModel by viewModels<SubjectViewmodel>()
    /**
     * lateinit: any access before initView assigns it throws.
     */
    private lateinit var mSubjectViewModel: SubjectViewmodel
    private lateinit var mAdapter: SubjectWithCreateAdapter

    private var categoryId: String = ""
    private var type: EnumRefTagType? = null
    private var pageToken: String? = null

    override fun initView() {
        categoryId = arguments?.getString(PARAM_CATEGORY_ID).orEmpty()
        type = arguments?.getString(PARAM_TYPE)?.let { EnumRefTagType.valueOf(it) }
        // Only the ALL type shares the parent's model; every other type, null and TRENDING
        // included, uses this fragment's own. Without a SubjectListFragment parent, the ALL tab
        // throws at once instead of loading.
        mSubjectViewModel = if (type == EnumRefTagType.ALL) {
            (parentFragment as? SubjectListFragment)?.subjectViewModel
                ?: throw IllegalStateException("SubSubjectListFragment 必须作为 SubjectListFragment 的子 Fragment 使用")
        } else ownViewModel
        mAdapter = SubjectWithCreateAdapter(this, categoryId, arguments?.getString(PARAM_API_TYPE).orEmpty())
        mBinding.rvInspirationList.layoutManager = GridLayoutManager(requireContext(), 2)
        mBinding.rvInspirationList.adapter = mAdapter
    }

    private fun loadData(resetData: Boolean) {
        if (resetData) pageToken = null
        // categoryId is sent as category or topic only for the matching type, and is null
        // otherwise. Only TRENDING sets showAll.
        mSubjectViewModel.getShareElementsFeed(
            pageToken = pageToken,
            category = categoryId.takeIf { type == EnumRefTagType.CATEGORY },
            topic = categoryId.takeIf { type == EnumRefTagType.TOPIC },
            detail = true,
            showAll = type == EnumRefTagType.TRENDING
        )
    }

    override fun initData() {
        loadData(true)
    }

    override fun initListener() {
        mBinding.swipeRefresh.setOnRefreshListener { loadData(true) }
        mBinding.swipeRefresh.setOnLoadMoreListener { loadData(false) }
        mAdapter.setDebouncedOnItemClick { _, _, position ->
            mAdapter.getItem(position)?.let {
                // Opens the share tool with an empty result callback, then reports the click with
                // the item's id.
                ToolRouterHelper.openToolForResult<Any?>(requireContext(), "share", null, it.shareId) {}
                TrackingEvents.reportReferenceClick(it.id, "viewdetail")
            }
        }
    }

    override fun initObserver() {
        // A null or empty token turns off further load-more. Both spinners are stopped on success
        // and on error. An error leaves pageToken unchanged, so a retry repeats the same request.
        mSubjectViewModel.shareElementsFeedLiveData.observe(viewLifecycleOwner, onSuccess = { result ->
            if (pageToken == null) mAdapter.submitList(result.mineItems) else mAdapter.addAll(result.mineItems)
            pageToken = result.token
            mBinding.swipeRefresh.setNoMoreData(result.token.isNullOrEmpty())
            mBinding.swipeRefresh.finishRefresh()
            mBinding.swipeRefresh.finishLoadMore()
        }, onError = {
            ToastUtils.showToast(it.msg)
            mBinding.swipeRefresh.finishRefresh()
            mBinding.swipeRefresh.finishLoadMore()
        })
    }

    companion object {
        private const val PARAM_CATEGORY_ID = "CATEGORY_ID"
        private const val PARAM_CATEGORY_NAME = "CATEGORY_NAME"
        private const val PARAM_TYPE = "TYPE"
        private const val PARAM_API_TYPE = "API_TYPE"

        fun newInstance(
            categoryId: String,
            categoryName: String,
            type: EnumRefTagType? = null,
            apiType: String
        ): SubSubjectListFragment = SubSubjectListFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_CATEGORY_ID, categoryId)
                putString(PARAM_CATEGORY_NAME, categoryName)
                // Omitted when null, so the tab reads its type back as null and uses its own
                // model.
                type?.let { putString(PARAM_TYPE, it.name) }
                putString(PARAM_API_TYPE, apiType)
            }
        }
    }
}
