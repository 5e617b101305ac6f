/*
 * Shows one category's templates as a paged list, with a skeleton placeholder, empty and error
 * views and a load-more footer. initView wraps TemplateAdapter in a QuickAdapterHelper whose
 * footer calls loadMore, initData shows the skeleton and asks TemplateViewmodel for the first
 * page, and initObserver either replaces or appends the returned templates and sets the footer
 * state from the reported total. Item and shadowLayout clicks send logged-in users to the template
 * tool and others to ActivityRouter, tracking both paths. The footer state is saved in
 * onDestroyView and restored in initView, so a recreated view keeps it.
 */
package com.brivetia.home

import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.activity.NavigationActivity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.home.databinding.FragmentHomeTemplateListBinding
import com.brivetia.home.databinding.ItemHomeTemplateListBinding
import com.brivetia.model.template.TemplateConfig
import com.brivetia.home.base.HomeRootFragment
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSessionStore
import com.chad.library.adapter4.QuickAdapterHelper
import com.brivetia.R
import analytics.Analytics.Companion.trackEvent
import app.click.setDebouncedOnItemChildClick
import app.click.setDebouncedOnItemClick

@SensorsDataIgnoreTrackAppViewScreen
class HomeTemplateListFragment :
    BaseBindingFragment<FragmentHomeTemplateListBinding>() {

    /**
     * Read once from the arguments set by newInstance; it stays null when absent and is passed to
     * the view model as is.
     */
    private val categoriesId by lazy { arguments?.getString("categoriesId") }

    /**
     * Lives as long as the fragment, not the view, which is why onDestroyView detaches it from the
     * RecyclerView.
     */
    private val mTemplateAdapter by lazy { TemplateAdapter() }

    /**
     * 埋点模板 ID 集合
     */
    private val mTemplateTrackEventList by lazy { mutableListOf<String?>() }

    /**
     * Null until the first onDestroyView, so initView falls back to LoadState.None on the first
     * creation.
     */
    private var trailingLoadState: LoadState? = null
    private val mTemplateViewmodel: TemplateViewmodel by viewModels()
    private var helper: QuickAdapterHelper? = null
    /**
     * Set by initData and cleared on the first success or error, so later pages never touch a
     * hidden skeleton.
     */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null

    /**
     * 160dp is converted to pixels by screen density; at density 3.0 the top margin is 480px.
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

    private val errorDataView by lazy {
        CommonViewError(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    AppInfoHelper.application.resources.displayMetrics
                ).toInt()
            )
            // Retrying reruns initData, so the skeleton shows again and the first page is
            // requested anew.
            setOnRetryListener {
                initData()
            }
        }
    }

    override fun initData() {
        // Binds to the helper's combined adapter, so initView must have built helper first or the
        // footer is lost when the skeleton hides.
        skeletonScreen = Skeleton.bind(mBinding.rvTemplateList)
            .adapter(helper?.adapter)
            .load(R.layout.item_home_template_list)
            .count(10)
            .show()

        // The observer picks replace or append from templatesListPage, not from this flag; refresh
        // passes true and loadMore passes false.
        mTemplateViewmodel.getTemplatesList(categoriesId, true)
    }

    override fun initListener() {
        //Item Click
        mTemplateAdapter.setDebouncedOnItemClick { _, _, position ->
            mTemplateAdapter.getItem(position)?.let { item ->
                if (!UserSessionStore.hasUserLogin()) {
                    // Logged-out users are tracked as a login exposure and routed away; the
                    // template tool never opens for them.
                    trackEvent("login_page_exposure") {
                        put("refer_element", "template_${item.sceneName}")
                    }
                    // Null id, scene or sceneName below are sent as empty strings.
                    ActivityRouter.dispatchToCurrentActivity()
                } else {
                    trackEvent("home_element_click") {
                        put("element_name", "template_${item.sceneName}")
                    }
                    // 模板详情
                    NavigationActivity.startTemplateTool(requireContext(), 
                        item.id ?: "",
                        item.scene ?: "",
                        item.sceneName ?: ""
                    )
                }
            }
        }

        //Item Child Click
        mTemplateAdapter.setDebouncedOnItemChildClick(R.id.shadowLayout) { _, _, position ->
            mTemplateAdapter.getItem(position)?.let { item ->
                if (!UserSessionStore.hasUserLogin()) {
                    // Same flow as the whole-item click, so a change to one branch must be copied
                    // here.
                    trackEvent("login_page_exposure") {
                        put("refer_element", "template_${item.sceneName}")
                    }
                    ActivityRouter.dispatchToCurrentActivity()
                } else {
                    trackEvent("home_element_click") {
                        put("element_name", "template_${item.sceneName}")
                    }
                    // 模板详情
                    NavigationActivity.startTemplateTool(requireContext(), 
                        item.id ?: "",
                        item.scene ?: "",
                        item.sceneName ?: ""
                    )
                }
            }
        }
    }

    override fun initObserver() {
        // Loading needs no handling here because the skeleton or the footer already shows
        // progress.
        mTemplateViewmodel.templatesListLiveData.observe(viewLifecycleOwner, onLoading = {

        }, onSuccess = {
            if (mTemplateViewmodel.templatesListPage == 0) {
                // Replacing the list on page 0 lets refresh drop the old items.
                mTemplateAdapter.submitList(it.templates)
                if (mTemplateAdapter.itemCount == 0) {
                    // The empty view shows only when the first page returns no templates.
                    mTemplateAdapter.stateView = emptyDataView
                }
            } else {
                // Later pages are appended after the current items.
                mTemplateAdapter.addAll(it.templates)
            }

            skeletonScreen?.hide()
            skeletonScreen = null

            if (mTemplateAdapter.itemCount >= it.total) {
                // With total 25 and 20 items shown, NotLoading(false) lets the footer fetch more;
                // at 25 items NotLoading(true) marks the end.
                helper?.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper?.trailingLoadState = LoadState.NotLoading(false)
            }


            (parentFragment as? HomeRootFragment)?.stopRefresh()

        }, onError = {
            skeletonScreen?.hide()
            skeletonScreen = null
            if (mTemplateAdapter.itemCount == 0) {
                // With nothing listed, the error view replaces the list and its retry restarts
                // from initData.
                mTemplateAdapter.stateView = errorDataView
            } else {
                // A failed next page turns the footer to its retry view.
                helper?.trailingLoadState = LoadState.Error(Throwable(it.msg))
            }

            (parentFragment as? HomeRootFragment)?.stopRefresh()

            ToastUtils.showError(it.msg)
        })
    }

    override fun initView() {
        helper =
            QuickAdapterHelper.Builder(
                mTemplateAdapter
            ).setTrailingLoadStateAdapter(CustomLoadMoreAdapter().apply {
                // A normal load and a retry after failure both request the next page the same way.
                setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        loadMore()
                    }

                    override fun onFailRetry() {
                        loadMore()
                    }

                    // Returning true places no extra limit on the footer starting a load.
                    override fun isAllowLoading(): Boolean {
                        return true
                    }
                })
            }).build()
        // Lets the empty and error views set as stateView be shown when the list has no items.
        mTemplateAdapter.isStateViewEnable = true
        helper?.trailingLoadState = trailingLoadState ?: LoadState.None
        // The footer starts the next load when the list scrolls within 4 items of it.
        helper?.trailingLoadStateAdapter?.preloadSize = 4
        // The RecyclerView gets the helper's adapter, not TemplateAdapter, so the footer is shown.
        mBinding.rvTemplateList.adapter = helper?.adapter
    }

    fun loadMore() {
        mTemplateViewmodel.getTemplatesList(categoriesId, false)
    }

    override fun onDestroyView() {
        // Detaching stops the long-lived adapter holding a destroyed RecyclerView.
        mBinding.rvTemplateList.adapter = null
        // Saved here and restored in initView.
        trailingLoadState = helper?.trailingLoadState
        super.onDestroyView()
    }

    inner class TemplateAdapter :
        BaseQuickAdapter<TemplateConfig, TemplateAdapter.VH>() {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            // VH inflates its own row binding from parent through its default parameter.
            return VH(parent)
        }

        inner class VH(
            parent: ViewGroup,
            val binding: ItemHomeTemplateListBinding = ItemHomeTemplateListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        ) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: TemplateConfig?
        ) {
            /**
             * Each id is tracked once per fragment; null ids count as one entry, so only the first
             * null item is tracked.
             */
            if (!mTemplateTrackEventList.contains(item?.id)) {
                mTemplateTrackEventList.add(item?.id)

                trackEvent("home_element_exposure") {
                    put("element_name", "template_${item?.description}")
                }
            }

            /**
             * Missing sizes count as 0: 1920x1080 uses CENTER_CROP, while portrait, square or
             * unknown 0x0 uses CENTER_INSIDE.
             */
            val width = item?.creation?.size?.width ?: 0
            val height = item?.creation?.size?.height ?: 0
            if (width > height) {
                holder.binding.ivHomeTemplateImage.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                holder.binding.ivHomeTemplateImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }

            holder.binding.ivHomeTemplateImage.loadImage(item?.coverGifUrl)
            holder.binding.tvHomeTemplateTitle.text = item?.sceneName
            holder.binding.ivHomeTemplateTag.loadImage(item?.tag)
        }

    }

    /**
     * Requests the first page like initData but without showing the skeleton.
     */
    fun refresh() {
        mTemplateViewmodel.getTemplatesList(categoriesId, true)
    }

    fun scrollToTop(){
        mBinding.rvTemplateList.scrollToPosition(0)
    }

    companion object {
        /**
         * Stores the id under the same key that categoriesId reads back.
         */
        fun newInstance(categoriesId: String?) = HomeTemplateListFragment().apply {
            arguments = Bundle().apply {
                putString("categoriesId", categoriesId)
            }
        }
    }
}
