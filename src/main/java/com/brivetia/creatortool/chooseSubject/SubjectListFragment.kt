/*
 * Shows a paged list of subjects for one label id, fetched 10 at a time from the user service,
 * with picked images placed first when the label is empty. The helper's trailing load-state
 * adapter drives paging. Its onLoad and onFailRetry call loadData, which runs getData off the main
 * thread and then, on main, appends items and sets the trailing state. Selection lives in
 * ChooseSubjectVM, which is scoped to the grandparent fragment so sibling lists share it. Both
 * local toggles and changes from its flow refresh rows with the "1" payload.
 */
package com.brivetia.creatortool.chooseSubject

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.brivetia.base.ui.BaseFragment
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.R
import com.brivetia.creatortool.adapter.SelectSubjectAdapter
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.databinding.FragmentSubjectListBinding
import com.brivetia.creatortool.vm.ChooseSubjectVM
import com.brivetia.log.VLog
import com.brivetia.network.RetrofitClient
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.viewLifecycleOwnerMain
import com.brivetia.utils.extension.requestIO
import com.brivetia.utils.extension.withContextMain
import app.click.setDebouncedOnItemClick
import app.router.ToolRouterHelper
import response.data
import response.isSuccess

class SubjectListFragment :
    BaseFragment<FragmentSubjectListBinding>(
        layoutId = LayoutIds.fragment_subject_list,
    ) {
    /**
     * Set only when arguments exist. Instances made by newInstance always have them; otherwise the
     * first loadData would fail on access.
     */
    lateinit var labelId: String
    /**
     * Null for the first request and replaced after each successful response, so a null or empty
     * token marks the last page.
     */
    private var nextPageToken: String? = null
    lateinit var helper: QuickAdapterHelper
    /**
     * Keeps the helper's trailing state across view destruction. A recreated view then resumes,
     * for example at NotLoading with the end reached, instead of starting again at None.
     */
    private var trailingLoadState: LoadState? = null
    private var loadError: Throwable? = null
    /**
     * Owned by the grandparent fragment, so every list under it reads the same selection and pick
     * image list. requireParentFragment throws unless this fragment is nested two levels deep.
     */
    private val chooseSubjectVM by viewModels<ChooseSubjectVM>(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })
    /**
     * The adapter belongs to the fragment, not the view, so its items survive view recreation.
     */
    val subjectAdapter = SelectSubjectAdapter(isSelected = {
        chooseSubjectVM.isSelected(it)
    })

    companion object {
        private const val TAG = "SubjectListFragment"

        fun newInstance(id: String): SubjectListFragment {
            return SubjectListFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
        }
    }

    /**
     * Returns (has more pages, items). A failed response gives (false, empty) and ends pagination;
     * an exception gives (false, null) and is kept in loadError. nextPageToken only advances on success.
     */
    suspend fun getData(id: String): Pair<Boolean, List<PickBean>?> {
        loadError = null
        try {
            val response = RetrofitClient.getUserService().getPersonalElements(
                if (id.isEmpty()) {
                    null
                } else {
                    listOf(id)
                },
                0, nextPageToken, 10, null,
            )
            return if (!response.isSuccess()) {
                return false to emptyList()
            } else {
                nextPageToken = response.data?.nextPageToken
                // More pages exist only when the new token is non-empty: a token of "abc" gives
                // true, while null or "" gives false.
                return nextPageToken.isNullOrEmpty().not() to (response.data?.elements?.map {
                    SubjectImageBean(it)
                }?.toMutableList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            loadError = e
        }
        return false to null
    }

    fun loadData() {
        requestIO {
            val pair = getData(labelId)
            withContextMain(this@SubjectListFragment) {
                // Picked images are prepended only to the first page of the unlabeled list. For
                // example, 3 picked images plus 10 fetched elements give 13 rows; later pages
                // append only the fetched elements.
                if (subjectAdapter.items.isEmpty() && labelId == "") {
                    subjectAdapter.addAll(if (chooseSubjectVM.showImg) {
                        chooseSubjectVM.pickImageList
                    } else {
                        null
                    }.orEmpty() + pair.second.orEmpty())
                } else {
                    // After an exception the list is null and nothing is added.
                    pair.second?.let {
                        subjectAdapter.addAll(it)
                    }
                }
                // An error takes priority so the footer offers a retry. Otherwise a false first
                // value marks the end of pagination.
                helper.trailingLoadState = loadError?.let { LoadState.Error(it) }
                    ?: LoadState.NotLoading(endOfPaginationReached = !pair.first)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            labelId = requireArguments().getString("id") ?: ""
            VLog.d(TAG, "id: $labelId")
        }
    }

    override fun onDestroyView() {
        subjectAdapter.clearOnViewAttachStateChangeListener()
        // Saved before the view goes, because helper is rebuilt in the next onViewCreated.
        trailingLoadState = helper.trailingLoadState
        // Detaching lets the RecyclerView go without the fragment-held adapter still being bound
        // to it.
        binding.rvList.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            rvList.setHasFixedSize(true)
        }
        helper = QuickAdapterHelper.Builder(subjectAdapter).setTrailingLoadStateAdapter(
            object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {
                    loadData()
                }

                // Loading is never blocked, so every trailing trigger calls loadData.
                override fun isAllowLoading(): Boolean = true

                override fun onFailRetry() {
                    loadData()
                }
            }).build().apply {
            this.trailingLoadState = this@SubjectListFragment.trailingLoadState
                ?: LoadState.None
            // The next page is requested once the list scrolls within 4 items of its end.
            this.trailingLoadStateAdapter?.preloadSize = 4
            this.trailingLoadStateAdapter?.isAutoLoadMore = true
        }
        binding.rvList.adapter = helper.adapter

        // 设置 item 点击监听器
        subjectAdapter.setDebouncedOnItemClick { adapter, view, position ->
            val data = subjectAdapter.getItem(position)
            if (data is SubjectImageBean) {
                ToolRouterHelper.openToolForResult<Any?>(
                    requireContext(),
                    "reference_tool",
                    if (data.bean.creatorId != UserSessionStore.getUserInfo()?.id) {
                        data.bean.version
                    } else {
                        null
                    },
                    data.bean.id
                ) { _ ->
                }
            }
        }
        subjectAdapter.addOnItemChildClickListener(R.id.flCheck) { adapter, view, position ->
            val data = subjectAdapter.getItem(position)
            if (data != null) {
                // A false result shows the maximum-choice toast; a true result rebinds just this
                // row via the "1" payload.
                val select = chooseSubjectVM.toggle(data)
                if (select) {
                    subjectAdapter.notifyItemChanged(position, "1")
                } else {
                    ToastUtils.show(StringIds.c_ref_max_choose)
                }
            }
        }
        viewLifecycleOwnerMain {
            // Rows are matched by class and then by identity: the originUri string for picked
            // images and the id for subjects. A miss gives -1, which the range check below skips.
            chooseSubjectVM.selectedChangeFlow.collect { bean ->
                val indexOfFirst = subjectAdapter.items.indexOfFirst { data ->
                    data::class.java == bean::class.java && when (data) {
                        is PickImageBean -> data.bean.originUri?.toString() == (bean as PickImageBean).bean.originUri?.toString()
                        is SubjectImageBean -> data.bean.id == (bean as SubjectImageBean).bean.id
                    }
                }
                if (indexOfFirst in 0..<subjectAdapter.itemCount) {
                    withContextMain(this@SubjectListFragment) {
                        subjectAdapter.notifyItemChanged(indexOfFirst, "1")
                    }
                }
            }
        }
        // Reading the lazy value runs loadData on the first onViewCreated only. Later view
        // recreations reuse the adapter's items and the saved trailing state.
        loadDataOnce
    }

    // Loads the first page only once per fragment instance
    private val loadDataOnce by lazy {
        loadData()
    }
}
