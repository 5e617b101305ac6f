/*
 * Shows template groups as one flat, vertically scrolling list in place of the base fragment's tab
 * and pager layout. initView hides the tabs and pager and wraps the group adapter in a
 * QuickAdapterHelper with a trailing load-state footer. initData asks the view model for the
 * groups, and initObserver receives the result. On success it fills the adapter, ends the
 * swipe-refresh states and marks the footer as done; on error it shows a toast and the error view.
 * Clicking a group title or swiping a group opens that category's template list, and clicking a
 * template opens its details.
 */
package com.brivetia.home.home2

import analytics.Analytics
import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.brivetia.home.CustomLoadMoreAdapter
import com.brivetia.home.base.HomeRootFragment
import com.brivetia.home.details.TemplateDetailsActivity
import com.brivetia.home.template.TemplateListActivity
import com.brivetia.model.template.TemplateConfig
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.R
class HomeRoot2Fragment : HomeRootFragment() {
    private val mTemplateListAdapter by lazy {
        HomeTemplateGroupAdapter()
    }

    /**
     * Built in initView; every later use goes through a safe call, so load-state updates are
     * skipped while it is still null.
     */
    private var helper: QuickAdapterHelper? = null

    override fun initData() {
        super.initData()
        // The groups come back through templateGroupListLiveData, which initObserver watches.
        mTemplateViewmodel.getTemplateGroupsList()
    }

    override fun initListener() {
        super.initListener()
        mTemplateListAdapter.run {
            // The position is the group's index in the outer list; if getItem returns null for it,
            // the click does nothing.
            addOnItemChildClickListener(R.id.flTemplateListTitle) { _, _, position ->

                mTemplateListAdapter.getItem(position)?.let {
                    Analytics.trackEvent("templates_element_click"){
                        put("element_name", "tab_${it.category.name}")
                        put("group_name", "${UserSessionStore.getYouthModeVersion()}")
                        put("position", "home")
                    }
                    TemplateListActivity.start(
                        mContext, it.category.id
                    )
                }
            }
            // The inner template adapter forwards this click, so getItem here yields a
            // TemplateConfig; a null item is ignored.
            setOnItemItemClickListener { adapter, view, position ->
                (adapter.getItem(position) as TemplateConfig?)?.let {
                    Analytics.trackEvent("templates_element_click"){
                        put("element_name", "template_${it.sceneName}")
                        put("group_name", "${UserSessionStore.getYouthModeVersion()}")
                        put("position", "home")
                    }
                    TemplateDetailsActivity.start(mContext, view, it)
                }
            }
            // Unlike the title click, this path sends no analytics event, and a null group passes
            // a null category id.
            setOnSwipeToDetailActionListener { position, data ->
                TemplateListActivity.start(
                    mContext, data?.category?.id
                )
            }
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        with(mTemplateViewmodel.templateGroupListLiveData){
            observe(viewLifecycleOwner, onLoading = {
            }, onSuccess = {
                mTemplateListAdapter.submitList(it.groups)
                showCompleteView()
                mBinding.srlRefreshRoot.finishRefresh()
                mBinding.srlRefreshRoot.finishLoadMore()
                helper?.trailingLoadState = LoadState.NotLoading(true)
            }, onError = {
                ToastUtils.show(it.msg)
                showErrorView()
                mBinding.srlRefreshRoot.finishRefresh()
                mBinding.srlRefreshRoot.finishLoadMore()
            })
        }
    }

    override fun initView() {
        super.initView()
        with(mBinding) {
            // This fragment shows groups in the recycler only, so the base layout's tabs and pager
            // stay hidden.
            tbTemplateTobIndicator.isVisible = false
            vpTemplateList.isVisible = false
            rvTemplateList.isVisible = true

            helper = QuickAdapterHelper.Builder(mTemplateListAdapter).setTrailingLoadStateAdapter(CustomLoadMoreAdapter().apply {
                // The callbacks do nothing, so new data arrives only through initData and refresh.
                setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onFailRetry() {

                    }

                    override fun onLoad() {

                    }

                    override fun isAllowLoading(): Boolean{
                        return true
                    }
                })
            }).build()

            mTemplateListAdapter.isStateViewEnable = true
            // The footer shows no state until the first successful load sets it.
            helper?.trailingLoadState = LoadState.None

            // This must be the helper's combined adapter; setting mTemplateListAdapter directly
            // would leave out the footer.
            rvTemplateList.adapter = helper?.adapter
        }
    }

    override fun refresh() {
        // The swipe-refresh indicator is ended by the observer once the new result or error
        // arrives.
        initData()
    }


    override fun scrollToTop() {
        if(!isViewAttached)
            return
        // The app bar is expanded as well, so the list header is also visible after scrolling to
        // the top.
        mBinding.appBar.setExpanded(true, true)
        mBinding.rvTemplateList.scrollToPosition(0)
    }

    override fun showCompleteView() {
        // Whatever the base does, the tab indicator is hidden again because this layout has no
        // tabs.
        super.showCompleteView()
        mBinding.tbTemplateTobIndicator.isVisible = false
    }

    override fun showErrorView() {
        super.showErrorView()
        mBinding.tbTemplateTobIndicator.isVisible = false
    }


}
