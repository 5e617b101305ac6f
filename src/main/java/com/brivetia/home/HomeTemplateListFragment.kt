package com.brivetia.home

import Ou3007ou3007o.u3007O8O00oou3007_2
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.loadState.O8u3007oO8u300788_2
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ethanhua.skeleton.u3007O8
import com.ethanhua.skeleton.u3007o0u3007o0 as Skeleton
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseFrameFragment2
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.main.databinding.FragmentHomeTemplateListBinding
import com.brivetia.main.databinding.ItemHomeTemplateListBinding
import com.brivetia.model.TemplateList
import com.brivetia.navigation.`O8〇oO8〇88` as navigator
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.utils.Ooo_2
import com.brivetia.utils.extension.`〇o〇0O〇0O` as loadImage
import com.brivetia.utils.u3007o0u3007o0
import com.brivetia.utils.u3007o8OOoO0_2
import o8u3007.`O8〇oO8〇88` as trackEvent
import ooO0808.`〇Ooo` as setOnItemChildClick
import ooO0808.`〇o0〇o0` as setOnItemClick

@SensorsDataIgnoreTrackAppViewScreen
class HomeTemplateListFragment :
    BaseFrameFragment2<FragmentHomeTemplateListBinding>() {

    private val categoriesId by lazy { arguments?.getString("categoriesId") }

    private val mTemplateAdapter by lazy { TemplateAdapter() }

    /**
     * 埋点模板 ID 集合
     */
    private val mTemplateTrackEventList by lazy { mutableListOf<String?>() }

    private var trailingLoadState: O8u3007oO8u300788_2? = null
    private val mTemplateViewmodel: TemplateViewmodel by viewModels()
    private var helper: com.chad.library.adapter4.O8u3007oO8u300788_2? = null
    private var skeletonScreen: u3007O8? = null

    private val emptyDataView by lazy {
        CommonViewEmpty(mContext).apply {
            // 160dp is converted to pixels, e.g. 320 px at a density of 2.0.
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    u3007o0u3007o0.`〇O`().resources.displayMetrics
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
                    u3007o0u3007o0.`〇O`().resources.displayMetrics
                ).toInt()
            )
            // Retry repeats the whole first load, including the skeleton.
            setOnRetryListener {
                initData()
            }
        }
    }

    override fun initData() {
        // The skeleton wraps the helper's adapter, so helper must already be built by initView.
        skeletonScreen = Skeleton.`O8〇oO8〇88`(mBinding.rvTemplateList)
            .`〇00oOOo`(helper?.`〇O8`())
            .`oo0〇OO〇O8`(u30078.u3007Ooo_2.item_home_template_list)
            .`OO〇8`(10)
            .`O〇80Oo0O`()

        // true requests the first page; loadMore passes false for the next one.
        mTemplateViewmodel.getTemplatesList(categoriesId, true)
    }

    override fun initListener() {
        //Item Click
        mTemplateAdapter.setOnItemClick { _, _, position ->
            mTemplateAdapter.getItem(position)?.let { item ->
                if (!u3007o8OOoO0_2.`〇O8O00oo〇`()) {
                    trackEvent("login_page_exposure") {
                        put("refer_element", "template_${item.scene_name}")
                    }
                    u3007O8O00oou3007_2.`〇oO`(this@HomeTemplateListFragment)
                } else {
                    trackEvent("home_element_click") {
                        put("element_name", "template_${item.scene_name}")
                    }
                    // 模板详情
                    navigator(this@HomeTemplateListFragment)?.OoO08o(
                        item.id ?: "",
                        item.scene ?: "",
                        item.scene_name ?: ""
                    )
                }
            }
        }

        //Item Child Click
        mTemplateAdapter.setOnItemChildClick(u30078.O8u3007oO8u300788_2.shadowLayout) { _, _, position ->
            mTemplateAdapter.getItem(position)?.let { item ->
                if (!u3007o8OOoO0_2.`〇O8O00oo〇`()) {
                    trackEvent("login_page_exposure") {
                        put("refer_element", "template_${item.scene_name}")
                    }
                    u3007O8O00oou3007_2.`〇oO`(this@HomeTemplateListFragment)
                } else {
                    trackEvent("home_element_click") {
                        put("element_name", "template_${item.scene_name}")
                    }
                    // 模板详情
                    navigator(this@HomeTemplateListFragment)?.OoO08o(
                        item.id ?: "",
                        item.scene ?: "",
                        item.scene_name ?: ""
                    )
                }
            }
        }
    }

    override fun initObserver() {
        mTemplateViewmodel.templatesListLiveData.observe(viewLifecycleOwner, before = {

        }, success = {
            if (mTemplateViewmodel.templatesListPage == 0) {
                mTemplateAdapter.submitList(it.templates)
                if (mTemplateAdapter.itemCount == 0) {
                    mTemplateAdapter.stateView = emptyDataView
                }
            } else {
                mTemplateAdapter.addAll(it.templates)
            }

            skeletonScreen?.`O8〇oO8〇88`()
            skeletonScreen = null

            if (mTemplateAdapter.itemCount >= it.total) {
                helper?.`〇o〇0O〇0O`(O8u3007oO8u300788_2.u3007O8(true))
            } else {
                helper?.`〇o〇0O〇0O`(O8u3007oO8u300788_2.u3007O8(false))
            }


            (parentFragment as? HomeRootFragment)?.stopRefresh()

        }, error = {
            skeletonScreen?.`O8〇oO8〇88`()
            skeletonScreen = null
            if (mTemplateAdapter.itemCount == 0) {
                mTemplateAdapter.stateView = errorDataView
            }

            (parentFragment as? HomeRootFragment)?.stopRefresh()

            Ooo_2.`〇O8`(it.`〇O8`())
        })
    }

    override fun initView() {
        helper =
            com.chad.library.adapter4.O8u3007oO8u300788_2.u3007O8(
                mTemplateAdapter
            ).`〇O8`(CustomLoadMoreAdapter().apply {
                setOnLoadMoreListener(object : TrailingLoadStateAdapter.O8u3007oO8u300788_2 {
                    override fun `〇Ooo`() {
                        loadMore()
                    }

                    override fun `〇O8`() {
                        loadMore()
                    }

                    override fun `O8〇oO8〇88`(): Boolean {
                        return true
                    }
                })
            }).`O8〇oO8〇88`()
        mTemplateAdapter.isStateViewEnable = true
        helper?.`〇o〇0O〇0O`(trailingLoadState ?: O8u3007oO8u300788_2.u3007Ooo_2.`〇Ooo`)
        // The next page is requested while 4 items are still left, before the end is reached.
        helper?.`〇O`()?.preloadSize = 4
        // The list gets the helper's adapter, not mTemplateAdapter, so the trailing load view is
        // attached.
        mBinding.rvTemplateList.adapter = helper?.`〇O8`()
    }

    fun loadMore() {
        mTemplateViewmodel.getTemplatesList(categoriesId, false)
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes away, so the RecyclerView releases its
        // adapter.
        mBinding.rvTemplateList.adapter = null
        // Keeps the trailing load state across view recreation; initView restores it instead of
        // the default state.
        trailingLoadState = helper?.Oo0()
        super.onDestroyView()
    }

    inner class TemplateAdapter :
        BaseQuickAdapter<TemplateList.Template, TemplateAdapter.VH>() {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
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
            item: TemplateList.Template?
        ) {
            /**
             * Each template ID is reported for exposure once per fragment instance. The list is
             * never cleared, so a refresh does not report it again. Items with a null ID share one
             * entry, so only the first of them is reported.
             */
            if (!mTemplateTrackEventList.contains(item?.id)) {
                mTemplateTrackEventList.add(item?.id)

                trackEvent("home_element_exposure") {
                    put("element_name", "template_${item?.description}")
                }
            }

            val width = item?.creation?.size?.width ?: 0
            val height = item?.creation?.size?.height ?: 0
            /**
             * Only landscape sizes are cropped. Square sizes and missing sizes (both default to 0)
             * use CENTER_INSIDE, e.g. 1280x720 crops and 720x1280 does not.
             */
            if (width > height) {
                holder.binding.ivHomeTemplateImage.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                holder.binding.ivHomeTemplateImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }

            holder.binding.ivHomeTemplateImage.loadImage(item?.creation?.coverGif)
            holder.binding.tvHomeTemplateTitle.text = item?.scene_name
            holder.binding.ivHomeTemplateTag.loadImage(item?.tag)
        }

    }

    fun refresh() {
        mTemplateViewmodel.getTemplatesList(categoriesId, true)
    }

    fun scrollToTop(){
        mBinding.rvTemplateList.scrollToPosition(0)
    }

    companion object {
        /**
         * categoriesId goes in arguments so it survives fragment recreation. A missing value
         * reaches the view model as null.
         */
        fun newInstance(categoriesId: String?) = HomeTemplateListFragment().apply {
            arguments = Bundle().apply {
                putString("categoriesId", categoriesId)
            }
        }
    }
}
