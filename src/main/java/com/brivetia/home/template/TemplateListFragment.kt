/*
 * Shows one category's templates as a paged list with pull-to-refresh and a load-more footer.
 * initView wraps the adapter in a QuickAdapterHelper, and initData reads that helper, so initView
 * has to run first. initData shows a skeleton and asks the view model for the first page. The
 * LiveData observer either replaces the list when the page is 0 or appends to it, then hides the
 * skeleton, sets the footer's end flag and stops the refresh spinner. The footer state is saved in
 * onDestroyView and handed back to the rebuilt helper in initView.
 */
package com.brivetia.home.template

import analytics.Analytics
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.viewModels
import app.click.setDebouncedOnItemClick
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.home.CustomLoadMoreAdapter
import com.brivetia.R
import com.brivetia.home.databinding.FragmentHomeTemplateList2Binding
import com.brivetia.home.details.TemplateDetailsActivity
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ToastUtils

class TemplateListFragment : BaseBindingFragment<FragmentHomeTemplateList2Binding>() {

    private val mTemplateViewmodel: TemplateViewmodel by viewModels()
    /**
     * This is read lazily from the arguments set by newInstance and is null when missing; it is
     * passed unchanged to every getTemplatesList call.
     */
    private val categoriesId: String? by lazy {
        arguments?.getString("categoriesId")
    }

    companion object {
        fun newInstance(categoriesId: String?) = TemplateListFragment().apply {
            arguments = Bundle().apply {
                putString("categoriesId", categoriesId)
            }
        }
    }

    private val mTemplateAdapter by lazy {
        TemplateListAdapter()
    }

    /**
     * The 160dp top margin is converted to pixels, so a density of 2.0 gives 320px. Retry reruns
     * initData, which shows the skeleton again and reloads the first page.
     */
    private val errorDataView by lazy {
        CommonViewError(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.application.resources.displayMetrics
                ).toInt()
            )
            setOnRetryListener {
                initData()
            }
        }
    }

    /**
     * This view has the same 160dp margin but no retry. It is shown only when page 0 comes back
     * with no items.
     */
    private val emptyDataView by lazy {
        CommonViewEmpty(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.application.resources.displayMetrics
                ).toInt()
            )
        }
    }

    private var skeletonScreen: RecyclerViewSkeletonScreen? = null
    override fun initData() {
        // This shows 10 placeholder rows over the helper's adapter. The field is kept so that the
        // first success or error can hide it.
        skeletonScreen =
            Skeleton.bind(mBinding.rvTemplateList).adapter(helper?.adapter)
                .load(R.layout.item_home_template_list).count(10).show()
        mTemplateViewmodel.getTemplatesList(categoriesId, refresh = true)
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            refresh()
        }
        // getItem can return null for a stale position, and then nothing happens. Otherwise an
        // exposure event and a click event are sent with the same name, and the details screen
        // opens from the clicked view.
        mTemplateAdapter.setDebouncedOnItemClick { _, view, pos ->
            mTemplateAdapter.getItem(pos)?.let { item ->
                Analytics.trackEvent("templates_element_exposure") {
                    put("element_name", "template_${item.sceneName}")
                    put("position", "templates_list")
                }
                Analytics.trackEvent("templates_element_click") {
                    put("element_name", "template_${item.sceneName}")
                    put("position", "templates_list")
                }

                TemplateDetailsActivity.start(mContext, view, item)
            }
        }
    }

    override fun initObserver() {
        mTemplateViewmodel.templatesListLiveData.apply {
            observe(
                viewLifecycleOwner,
                {},
                onSuccess = { it ->
                    if (mTemplateViewmodel.templatesListPage == 0) {
                        mTemplateAdapter.submitList(it.templates)
                        if (mTemplateAdapter.itemCount == 0) {
                            mTemplateAdapter.stateView = emptyDataView
                        }
                    } else {
                        mTemplateAdapter.addAll(it.templates)
                    }


                    skeletonScreen?.hide()
                    skeletonScreen = null
                    if (mTemplateAdapter.itemCount >= it.total) {
                        // The footer reports that all items are loaded once the count reaches the
                        // total. For example, 20 items of 20 gives NotLoading(true).
                        helper?.trailingLoadState =
                            LoadState.NotLoading(
                                true
                            )
                    } else {
                        // With 20 items of 45 the end is not reached, so the footer can still load
                        // the next page.
                        helper?.trailingLoadState =
                            LoadState.NotLoading(
                                false
                            )
                    }
                    mBinding.refreshLayout.finishRefresh()

                },
                onError = {
                    mBinding.refreshLayout.finishRefresh()
                    skeletonScreen?.hide()
                    skeletonScreen = null
                    if (mTemplateAdapter.itemCount == 0) {
                        // Nothing is on screen, so the full-page error view with retry replaces
                        // the list area.
                        mTemplateAdapter.stateView = errorDataView
                    } else {
                        // A failed next page turns the footer to its retry view.
                        helper?.trailingLoadState = LoadState.Error(Throwable(it.msg))
                    }
                    ToastUtils.show(it.msg)
                },
            )
        }
    }

    override fun initView() {
        helper =
            QuickAdapterHelper.Builder(
                mTemplateAdapter
            ).setTrailingLoadStateAdapter(CustomLoadMoreAdapter().apply {
                // Loading and retry after a failure both request the next page, and loading is
                // never blocked here.
                setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        loadMore()
                    }

                    override fun onFailRetry() {
                        loadMore()
                    }

                    override fun isAllowLoading(): Boolean {
                        return true
                    }
                })

            })
            .build().apply {
                // This enables the adapter's state view, which is needed before emptyDataView or
                // errorDataView can appear.
                mTemplateAdapter.isStateViewEnable = true
                // LoadState.None is used the first time the view is created, before any state has
                // been saved.
                this.trailingLoadState = this@TemplateListFragment.trailingLoadState ?: LoadState.None
                // The footer starts loading when 4 items remain before the end, instead of waiting
                // for the last row.
                this.trailingLoadStateAdapter?.preloadSize = 4
            }

        // The RecyclerView gets the helper's combined adapter, not mTemplateAdapter, so the footer
        // is shown.
        mBinding.rvTemplateList.adapter = helper?.adapter
        // The refresh layout's own load-more is turned off because the footer handles paging.
        mBinding.refreshLayout.setEnableLoadMore(false)

    }

    private var helper: QuickAdapterHelper? = null
    private var trailingLoadState: LoadState? = null

    /**
     * With refresh false the view model moves past page 0, so the result is appended.
     */
    fun loadMore() {
        mTemplateViewmodel.getTemplatesList(categoriesId, refresh = false)
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Unlike initData, this shows no skeleton. The list is replaced when the result arrives,
        // and finishRefresh stops the spinner on both success and error.
        mTemplateViewmodel.getTemplatesList(categoriesId, refresh = true)
    }


    override fun onDestroyView() {
        // The adapter is detached before the view is destroyed because it lives as long as the
        // fragment and is attached again to the next view.
        mBinding.rvTemplateList.adapter = null
        // Keeps the helper's load state so the next initView can hand it to the rebuilt
        // helper; LoadState.None is used when nothing was kept.
        trailingLoadState = helper?.trailingLoadState
        super.onDestroyView()
    }


}
