/*
 * Lists the share elements of one references tab in a two-column grid, paging by a numeric
 * counter. The first load and pull-to-refresh reset the counter to 0, and load-more asks for the
 * current page. The observer replaces the list on page 0, appends otherwise, and only then
 * advances the counter. Whether more pages exist comes from the response's token, not from the
 * counter.
 */
package com.brivetia.inspiration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.setDebouncedOnItemClick
import app.router.ToolRouterHelper
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.inspiration.databinding.FragmentSubjectListBinding
import com.brivetia.inspiration.databinding.ItemSubReferenceBinding
import com.brivetia.inspiration.vm.RefViewmodel
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.InspRefListItem
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.loadAvatar
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.formatCount
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * One tab of the explore references: the share elements of a topic or category, or all of them,
 * page by page, loaded through this tab's own view model; the unfiltered tab loads through the
 * parent ReferencesFragment's, whose first page also posts the tabs.
 */
class SubReferencesFragment : BaseBindingFragment<FragmentSubjectListBinding>() {
    /**
     * Category and topic tabs use a model scoped to this fragment, and ViewModelProvider returns
     * the same instance on each access. Any other type, null included, requires the parent to be a
     * ReferencesFragment, or the cast throws.
     */
    private val mRefViewModel: RefViewmodel
        get() = if (type == EnumRefTagType.CATEGORY || type == EnumRefTagType.TOPIC) ViewModelProvider(this)[RefViewmodel::class.java]
        else (parentFragment as ReferencesFragment).refViewModel
    private val mAdapter = ReferenceAdapter()
    private var tagCode: String = ""
    private var type: EnumRefTagType? = null
    private var page = 0

    override fun initView() {
        tagCode = arguments?.getString(PARAM_TAG_CODE).orEmpty()
        // A missing type stays null; a name that is no enum constant makes valueOf throw.
        type = arguments?.getString(PARAM_TYPE)?.let { EnumRefTagType.valueOf(it) }
        mBinding.rvInspirationList.layoutManager = GridLayoutManager(requireContext(), 2)
        mBinding.rvInspirationList.adapter = mAdapter
    }

    private fun loadData(reset: Boolean) {
        if (reset) page = 0
        // tagCode is sent as categoryCode or topicCode only when the type matches. For any other
        // type both are null and the request is unfiltered.
        mRefViewModel.getShareElementsFeed(
            categoryCode = tagCode.takeIf { type == EnumRefTagType.CATEGORY },
            topicCode = tagCode.takeIf { type == EnumRefTagType.TOPIC },
            page = page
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
                // Opens the share tool for the element's share id, with an empty result callback.
                ToolRouterHelper.openToolForResult<Any?>(requireContext(), "share", null, it.shareId) {}
            }
        }
    }

    override fun initObserver() {
        // The counter advances only on success, so after an error a load-more asks for the same
        // page again. A null or empty token turns off further load-more. Both the refresh and
        // load-more spinners are stopped, whichever one was running.
        mRefViewModel.shareElementsFeedLiveData.observe(viewLifecycleOwner, onSuccess = { result ->
            if (page == 0) mAdapter.submitList(result.mineItems) else mAdapter.addAll(result.mineItems)
            page++
            mBinding.swipeRefresh.setNoMoreData(result.token.isNullOrEmpty())
            mBinding.swipeRefresh.finishRefresh()
            mBinding.swipeRefresh.finishLoadMore()
        }, onError = {
            ToastUtils.showToast(it.msg)
            mBinding.swipeRefresh.finishRefresh()
            mBinding.swipeRefresh.finishLoadMore()
        })
    }

    class ReferenceAdapter : BaseQuickAdapter<InspRefListItem, ReferenceAdapter.VH>() {
        class VH(
            parent: ViewGroup,
            val binding: ItemSubReferenceBinding =
                ItemSubReferenceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, item: InspRefListItem?) {
            /**
             * A null item leaves the holder showing whatever it was bound to before.
             */
            item ?: return
            holder.binding.ivMainCover.loadWithOptions(item.coverUri)
            holder.binding.tvTitle.text = item.title
            holder.binding.tvUserName.text = item.userName
            holder.binding.ivUserAvatar.loadAvatar(item.avatar)
            holder.binding.tvLikeCount.text = formatCount(item.likedCount, "0")
            holder.binding.tvCreateCount.text = formatCount(item.inspedCount, "0")
        }
    }

    companion object {
        private const val PARAM_TAG_CODE = "TAG_CODE"
        private const val PARAM_TAG_NAME = "TAG_NAME"
        private const val PARAM_TYPE = "TYPE"

        fun newInstance(cTagCode: String, cTagName: String, cType: EnumRefTagType? = null) =
            SubReferencesFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_TAG_CODE, cTagCode)
                    putString(PARAM_TAG_NAME, cTagName)
                    // The type is written only when given, so a tab created without one reads back
                    // null and uses the parent's model.
                    cType?.let { putString(PARAM_TYPE, it.name) }
                }
            }
    }
}
