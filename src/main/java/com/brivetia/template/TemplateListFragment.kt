/*
 * Shows one category's templates as a paged list, with skeleton placeholders until the first
 * response arrives. initData and pull-to-refresh request with true and load-more with false. The
 * observer replaces or appends items depending on the view model's page counter, hides the
 * skeleton and ends the refresh and load-more states. An "isNoMoreData" flag saved in the view
 * model lets initView restore the no-more-data footer when the view is recreated. A tap on an item
 * or on its shadowLayout child logs a click, then opens the template or the login screen.
 */
package com.brivetia.template

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.model.TemplateList.Template
import com.brivetia.navigation.getNavigator
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.template.databinding.FragmentTemplateListBinding
import com.brivetia.template.databinding.ItemTemplateBinding
import com.brivetia.utils.AccountManager
import com.brivetia.utils.AppContext
import com.brivetia.utils.MessageUtils
import com.brivetia.utils.extension.loadImage
import tracker.trackEvent
import click.setOnItemClick
import click.addOnItemChildClick

@SensorsDataIgnoreTrackAppViewScreen
class TemplateListFragment : BaseBindingFragment<FragmentTemplateListBinding>() {

    companion object {
        /**
         * The id goes into the arguments bundle so it survives fragment recreation; a null id is
         * stored and read back as null.
         */
        fun newInstance(categoriesId: String?) = TemplateListFragment().apply {
            arguments = Bundle().apply {
                putString("categoriesId", categoriesId)
            }
        }
    }


    /**
     * Lazy because arguments are only readable once the fragment exists; the value is cached for
     * the fragment's lifetime.
     */
    private val categoriesId: String? by lazy {
        arguments?.getString("categoriesId")
    }

    private val mTemplateAdapter: TemplateAdapter by lazy {
        TemplateAdapter()
    }
    private val mTemplateViewmodel: TemplateViewmodel by viewModels()

    /**
     * Ids already reported by the exposure event. It lives on the fragment, not the view, so
     * rebinding or recreating the view doesn't report again. All null ids share one entry, so only
     * the first item without an id is reported.
     */
    private val mTemplateTrackEventList: MutableList<String?> by lazy {
        mutableListOf()
    }


    /**
     * Set while the placeholders are showing; the first success or error hides it and sets it back
     * to null.
     */
    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Ten item_template placeholders are drawn over the real adapter. The error view's retry also
     * re-runs this, which shows the skeleton again.
     */
    override fun initData() {
        //加载骨架屏
        skeletonScreen = Skeleton.bind(mBinding.rvTemplateList)
            .adapter(mTemplateAdapter)
            .load(R.layout.item_template)
            .count(10)
            .show()
        mTemplateViewmodel.getTemplatesList(categoriesId, true)
    }

    override fun initListener() {
        mBinding.srlTemplateRefresh.setOnRefreshListener {
            mTemplateViewmodel.getTemplatesList(categoriesId, true)
        }
        mBinding.srlTemplateRefresh.setOnLoadMoreListener {
            mTemplateViewmodel.getTemplatesList(categoriesId, false)
        }

        mTemplateAdapter.setOnItemClick { _, _, position ->
            val mTemplate = mTemplateAdapter.getItem(position) ?: return@setOnItemClick
            trackEvent("templates_element_click") {
                put("element_name", "template_${mTemplate.scene_name}")
            }
            // The click is tracked before the login check, so taps by logged-out users are counted
            // too.
            if (!AccountManager.isLoggedIn()) {
                getNavigator()?.navigateToLogin()
                return@setOnItemClick
            }
            getNavigator()?.navigateToTemplate(
                id = mTemplate.id.orEmpty(),
                scene = mTemplate.scene.orEmpty(),
                sceneName = mTemplate.scene_name.orEmpty()
            )
        }
        // Same flow as the item click, for taps on the shadowLayout child view.
        mTemplateAdapter.addOnItemChildClick(R.id.shadowLayout) { _, _, position ->
            val mTemplate = mTemplateAdapter.getItem(position) ?: return@addOnItemChildClick
            trackEvent("templates_element_click") {
                put("element_name", "template_${mTemplate.scene_name}")
            }
            if (!AccountManager.isLoggedIn()) {
                getNavigator()?.navigateToLogin()
                return@addOnItemChildClick
            }
            getNavigator()?.navigateToTemplate(
                id = mTemplate.id.orEmpty(),
                scene = mTemplate.scene.orEmpty(),
                sceneName = mTemplate.scene_name.orEmpty()
            )
        }

    }

    override fun initObserver() {
        mTemplateViewmodel.templatesListLiveData.observe(viewLifecycleOwner, doOnStart = {

        }, doOnSuccess = {
            if (mTemplateViewmodel.templatesListPage == 0) {
                mTemplateAdapter.submitList(it.templates)
                // The empty view appears only when the first page has no items.
                if (mTemplateAdapter.itemCount == 0) {
                    mTemplateAdapter.stateView = emptyDataView
                }
            } else {
                mTemplateAdapter.addAll(it.templates)
            }

            if (mTemplateAdapter.itemCount >= it.total) {
                mTemplateViewmodel.saveState("isNoMoreData", true)
                //完成拉载没有更多状态
                mBinding.srlTemplateRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mTemplateViewmodel.saveState("isNoMoreData", false)
            }
            skeletonScreen?.hide()
            skeletonScreen = null
            mBinding.srlTemplateRefresh.finishRefresh()
            mBinding.srlTemplateRefresh.finishLoadMore()

        }, doOnError = {
            if (mTemplateAdapter.itemCount == 0) {
                mTemplateAdapter.stateView = errorDataView
            }
            skeletonScreen?.hide()
            skeletonScreen = null
            MessageUtils.toast(it.errorMessage())
            mBinding.srlTemplateRefresh.finishRefresh()
            mBinding.srlTemplateRefresh.finishLoadMore()
        })
    }

    /**
     * 160 dp is converted to px with rounding. At density 2.75 that gives 160 * 2.75 + 0.5 =
     * 440.5, which becomes 440.
     */
    private val errorDataView by lazy {
        CommonViewError(mContext).apply {
            val topDp = 160
            val scale = AppContext.instance.resources.displayMetrics.density
            val px = (topDp * scale + 0.5f).toInt()
            seMarginTop(px)
            setOnRetryListener {
                initData()
            }
        }
    }

    /**
     * Same top offset as the error view, but with no retry.
     */
    private val emptyDataView by lazy {
        CommonViewEmpty(mContext).apply {
            val topDp = 160
            val scale = AppContext.instance.resources.displayMetrics.density
            val px = (topDp * scale + 0.5f).toInt()
            seMarginTop(px)
        }
    }

    override fun initView() {
        if (mTemplateViewmodel.getState<Boolean>("isNoMoreData") == true) {
            // Posted so it runs after the current layout pass; the check skips it if the view is
            // gone by then.
            mBinding.srlTemplateRefresh.post {
                if (isViewAttached && view != null) {
                    mBinding.srlTemplateRefresh.setNoMoreData(true)
                }
            }
        }
        mBinding.rvTemplateList.adapter = mTemplateAdapter
        // Lets the adapter show stateView (the empty or error view) in place of items.
        mTemplateAdapter.isStateViewEnable = true
    }

    inner class TemplateAdapter : BaseQuickAdapter<Template, TemplateAdapter.VH>() {

        inner class VH(parent: ViewGroup, val binding:
        ItemTemplateBinding = ItemTemplateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        ) : RecyclerView.ViewHolder(binding.root)


        override fun onBindViewHolder(holder: VH, position: Int, item: Template?) {
            /**
             * Exposure is reported the first time an id is bound, not on every scroll back into
             * view.
             */
            if (!mTemplateTrackEventList.contains(item?.id)) {
                //模板曝光事件埋点
                mTemplateTrackEventList.add(item?.id)
                trackEvent("templates_element_exposure") {
                    put("element_name", "template_${item?.scene_name}")
                }
            }

            /**
             * Missing size data falls back to 0 x 0, which takes the portrait branch.
             */
            val width = item?.creation?.size?.width ?: 0
            val height = item?.creation?.size?.height ?: 0
            /**
             * Wider-than-tall covers are cropped to fill; square or tall covers are fitted inside.
             */
            if (width > height) {
                //横版
                holder.binding.ivTemplateImage.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                //竖版
                holder.binding.ivTemplateImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            holder.binding.ivTemplateImage.loadImage(item?.creation?.coverGif)
            holder.binding.tvTemplateName.text = item?.scene_name
            holder.binding.ivTemplateTag.loadImage(item?.tag)
        }
        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int
        ): VH = VH(parent)
    }


    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view; detaching it drops the old
        // RecyclerView's hold on it.
        mBinding.rvTemplateList.adapter = null
        // The skeleton was bound to the destroyed RecyclerView, so it isn't kept.
        skeletonScreen = null
        super.onDestroyView()
    }
}
