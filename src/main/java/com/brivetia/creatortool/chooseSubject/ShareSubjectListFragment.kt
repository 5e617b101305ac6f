/*
 * Shows one paged, filtered list of shared reference elements whose rows can be opened or ticked
 * for selection. The filter comes from the RefTags argument. Selection lives in ChooseSubjectVM,
 * shared through the grandparent fragment. For the ALL type, the first page comes from
 * ShareSubjectVM.labelResp. Other types start with a fetch through getData, and later pages are
 * requested by the trailing load adapter. Each fetch updates nextPageToken and the adapter, and
 * any change reported on selectedChangeFlow rebinds the affected row.
 */
package com.brivetia.creatortool.chooseSubject

import androidx.compose.runtime.internal.StabilityInferred
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.brivetia.analytics.tracks.RefPage
import com.brivetia.base.ui.BaseFragment
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.R
import com.brivetia.creatortool.adapter.SelectShareSubjectAdapter
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.databinding.FragmentShareSubjectListBinding
import com.brivetia.creatortool.vm.ChooseSubjectVM
import com.brivetia.log.VLog
import com.brivetia.model.EnumRefTagType
import com.brivetia.model.RefTags
import com.brivetia.model.subject.ShareElementWrapper
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.flowCollect
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.withContextMain
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.event.tracking.SubjectEventTracker
import app.router.ToolRouterHelper
import app.click.setDebouncedOnItemClick
import response.getData
import response.isSuccess

@StabilityInferred(parameters = 0)
class ShareSubjectListFragment :
    BaseFragment<FragmentShareSubjectListBinding>(LayoutIds.fragment_share_subject_list) {
    companion object {
        private const val TAG = "SubjectListFragment"
        const val REF_TAG = "refTags"
        /**
         * Stores refTags under REF_TAG so that onCreate can read them back; a fragment built any
         * other way has null refTags.
         */
        fun newInstance(refTags: RefTags): ShareSubjectListFragment {
            val fragment = ShareSubjectListFragment()
            val args = Bundle()
            args.putParcelable(REF_TAG, refTags)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the grandparent fragment so every sibling list shares one selection;
     * requireParentFragment throws if this fragment is not nested two levels deep.
     */
    private val chooseSubjectVM: ChooseSubjectVM by viewModels({ requireParentFragment().requireParentFragment() })


    private val shareSubjectVM: ShareSubjectVM by viewModels({ requireParentFragment() })

    lateinit var helper: QuickAdapterHelper
    var refTags: RefTags? = null
    /**
     * Paging cursor sent with each feed request; null asks for the first page, and getData
     * overwrites it after every successful response.
     */
    private var nextPageToken: String? = null

    /**
     * The lambda lets the adapter ask, for each row, whether its element is currently selected.
     */
    val subjectAdapter =
        SelectShareSubjectAdapter { item -> chooseSubjectVM.isSelected(SubjectImageBean(item.element)) }

    /**
     * Keeps the footer state while the view is gone, because the helper is rebuilt in
     * onViewCreated and would otherwise start from None.
     */
    private var trailingLoadState: LoadState? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            refTags = BundleCompat.getParcelable(it, REF_TAG, RefTags::class.java)
            VLog.d(TAG, "id: $refTags")
        }
    }

    override fun onDestroyView() {
        subjectAdapter.clearOnViewAttachStateChangeListener()
        trailingLoadState = helper.trailingLoadState
        binding.rvList.adapter = null
        super.onDestroyView()
    }

    // loadOnce by lazy
    private val loadDataOnce by lazy {
        VLog.d(TAG, "initLoad: ${refTags}")
        if (EnumRefTagType.ALL == refTags?.type) {
            VLog.d(TAG, "EnumRefTagType.ALL")
            nextPageToken = shareSubjectVM.labelResp?.nextPageToken
            shareSubjectVM.labelResp?.let {
                val data = it.shareElements
                if (data != null) {
                    subjectAdapter.submitList(data)
                    VLog.d(TAG, "submitList: ${data.size}")
                    // This value goes straight into NotLoading. It is true only when the cached
                    // response has no next token and its list is non-empty. For example, an empty
                    // token with 10 items gives true.
                    val hasMore = nextPageToken.isNullOrEmpty() && data.isNotEmpty()
                    helper.trailingLoadState = LoadState.NotLoading(
                        hasMore
                    )
                }
            }
        } else {
            loadData()
        }
    }
    /**
     * Maps an adapter position to its pending exposure job, so re-attaching the same row cancels
     * the earlier job and restarts its delay.
     */
    val jobMap = mutableMapOf<Int, Job?>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvList.setHasFixedSize(true)

        helper = QuickAdapterHelper.Builder(subjectAdapter).setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
            // Always allows loading, so the footer decides only from its state and preloadSize.
            override fun isAllowLoading(): Boolean {
                return true
            }

            override fun onLoad() {
                loadData()
            }

            override fun onFailRetry() {
                loadData()
            }
        }).build()
        // Restores the state saved in onDestroyView, or None when the view is created for the
        // first time.
        helper.trailingLoadState = trailingLoadState ?: LoadState.None
        // With auto load on, the footer calls onLoad once the list is near its end, here 4 items
        // before it.
        helper.trailingLoadStateAdapter?.preloadSize = 4
        helper.trailingLoadStateAdapter?.isAutoLoadMore = true

        binding.rvList.adapter = helper.adapter
        subjectAdapter.addOnViewAttachStateChangeListener(object : BaseQuickAdapter.OnViewAttachStateChangeListener {
            override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            }

            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                val position = holder.bindingAdapterPosition
                jobMap[position]?.cancel()
                jobMap[position] = viewLifecycleOwnerLaunch {
                    // A row must stay attached for 100 ms before its exposure is tracked. The item
                    // is then read at the position captured at attach time.
                    delay(100)
                    val element = subjectAdapter.items[position].element

                    SubjectEventTracker.trackSharedReferenceCardExposure(
                        element.id, RefPage.REFERENCE_ASSET,
                        if (EnumRefTagType.ALL == refTags?.type) "全部" else null
                    )
                    jobMap.remove(position)
                }
            }

        })
        subjectAdapter.setDebouncedOnItemClick { _, _, position ->
            val item = subjectAdapter.getItem(position)
            item?.element?.let { element ->
                SubjectEventTracker.trackSharedReferenceInteraction(element.id, RefPage.REFERENCE_ASSET)
                // Elements created by the signed-in user open with a null version, while everyone
                // else's open with the element's own version.
                val version = if (element.creatorId == UserSessionStore.getUserInfo()?.id) {
                    null
                } else {
                    element.version
                }
                ToolRouterHelper.openToolForResult<Any?>(
                    this@ShareSubjectListFragment.requireContext(),
                    "reference_tool",
                    version,
                    element.id
                ) { }
            }

        }
        subjectAdapter.addOnItemChildClickListener(R.id.flCheck) { _, _, position ->
            val item = subjectAdapter.getItem(position)
            item?.let {
                // toggle returns false when it refuses the change. A success rebinds the row with
                // payload "1", so only the check state redraws.
                if (chooseSubjectVM.toggle(SubjectImageBean(item.element))) {
                    subjectAdapter.notifyItemChanged(position, "1")
                } else {
                    ToastUtils.showToast(StringIds.c_ref_max_choose)
                }
            }
        }
        // Selection changes made elsewhere, for example in a sibling list, reach this list through
        // the shared flow.
        flowCollect {
            chooseSubjectVM.selectedChangeFlow.collect {
                handlePick(it)
            }
        }
        // Reading the lazy value triggers the first load, but only once in the fragment's life.
        loadDataOnce
    }

    private suspend fun handlePick(bean: PickBean) {
        // Matches by element id. Beans that are not SubjectImageBean never match and give -1.
        val index =
            subjectAdapter.items.indexOfFirst { bean is SubjectImageBean && it.element.id == bean.bean.id }
        if (index >= 0 && index < subjectAdapter.getItemCount()) {
            withContextMain(this@ShareSubjectListFragment) {
                subjectAdapter.notifyItemChanged(index, "1")
            }
        }
    }

    /**
     * Returns whether more pages exist together with the page items. A non-success response gives
     * false and an empty list. An exception gives false and null, which leaves the adapter
     * unchanged.
     */
    suspend fun getData(refTags: RefTags?): Pair<Boolean, List<ShareElementWrapper>?> {
        try {
            val service = RetrofitClient.getShareElementService()
            val response = service.getShareElementFeed(
                if (EnumRefTagType.CATEGORY == refTags?.type) refTags.code else null,
                EnumRefTagType.HAS_COLLECTED == refTags?.type,
                EnumRefTagType.HAS_LIKE == refTags?.type,
                "recommend",
                if (EnumRefTagType.TOPIC == refTags?.type) refTags.code else null,
                null,
                0,
                nextPageToken,
                10
            )
            val resp = response
            if (!resp.isSuccess()) {
                return false to emptyList()
            }
            val shareElementResponse = resp.getData()
            nextPageToken = shareElementResponse?.nextPageToken
            // More pages are reported only when the new token is non-empty; a null or empty token
            // ends paging.
            return (!nextPageToken.isNullOrEmpty()) to resp.getData()?.shareElements
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false to null
    }


    fun loadData() {
        viewLifecycleOwnerLaunch {
            val (hasMore, data) = getData(refTags)
            withContextMain(this@ShareSubjectListFragment) {
                data?.let {
                    // The first page replaces the list and later pages are appended, so a list the
                    // ALL cache already filled keeps growing.
                    if (subjectAdapter.getItemCount() == 0) {
                        subjectAdapter.submitList(data)
                    } else {
                        subjectAdapter.addAll(data)
                    }
                    VLog.d(TAG, "addAll: ${data.size}")
                }
                // Runs even when data is null, so the footer always leaves its loading state after
                // each request.
                helper.trailingLoadState = LoadState.NotLoading(!hasMore)
            }
        }
    }

}
